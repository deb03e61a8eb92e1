/*
 * Converts a ServiceOrderListDTO payload into a list of ServiceOrderModel objects, one per entry
 * and in order. An absent or empty entry list yields an empty list, while a missing DTO or payload
 * still yields null. Each of the thirteen string fields becomes "" when null or empty, and the
 * service content and thumbnail maps are set only when they have entries. The error hook runs the
 * base handler, then forwards a non-empty code and the payload title to ErrorUtils.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.ServiceOrderListDTO;
import com.lorravex.greencredit.model.ServiceOrderModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportListTranslator extends HttpHandlerDecorator<ServiceOrderListDTO,List<ServiceOrderModel>>{
    @Override
    public List<ServiceOrderModel> dealData(ServiceOrderListDTO dto) {
        // A missing DTO or payload returns null, so callers must handle both null and an empty
        // list.
        if (dto == null) return null;
        ServiceOrderListDTO.Content content = dto.getData();
        if (content == null) return null;
        List<ServiceOrderListDTO.ServiceOrderContent> contentList = content.getList();
        // The list is created before the emptiness check so that the early return below hands back
        // this empty list rather than null.
        List<ServiceOrderModel> serviceOrderModelList = new ArrayList<>();
        // For example, a payload with an empty order list returns a list of size 0.
        if(contentList == null || contentList.size() <= 0){
            return serviceOrderModelList;
        }
        // Every entry gets one model, so three orders give three models in the same order.
        for(int i = 0; i < contentList.size(); i++){
            ServiceOrderListDTO.ServiceOrderContent serviceOrderContent = contentList.get(i);
            ServiceOrderModel model = new ServiceOrderModel();
            String orderId = serviceOrderContent.getId();
            // The same string rule applies to every field below: TextUtils.isEmpty covers both
            // null and "", and both are stored as "".
            if(!TextUtils.isEmpty(orderId)){
                model.setId(orderId);
            }else{
                model.setId("");
            }
            String number = serviceOrderContent.getNumber();
            if(!TextUtils.isEmpty(number)){
                model.setNumber(number);
            }else{
                model.setNumber("");
            }
            String organizationName = serviceOrderContent.getOrganizationName();
            if(!TextUtils.isEmpty(organizationName)){
                model.setOrganizationName(organizationName);
            }else{
                model.setOrganizationName("");
            }
            // price is kept as the server's string and is not parsed as a number.
            String price = serviceOrderContent.getPrice();
            if(!TextUtils.isEmpty(price)){
                model.setPrice(price);
            }else{
                model.setPrice("");
            }
            String snapshot = serviceOrderContent.getSnapshot();
            if(!TextUtils.isEmpty(snapshot)){
                model.setSnapshot(snapshot);
            }else{
                model.setSnapshot("");
            }
            // statusTime and createTime are copied as strings without any date parsing.
            String statusTime = serviceOrderContent.getStatusTime();
            if(!TextUtils.isEmpty(statusTime)){
                model.setStatusTime(statusTime);
            }else{
                model.setStatusTime("");
            }
            String createTime = serviceOrderContent.getCreateTime();
            if(!TextUtils.isEmpty(createTime)){
                model.setCreateTime(createTime);
            }else{
                model.setCreateTime("");
            }
            String serviceThumbnail = serviceOrderContent.getServiceThumbnail();
            if(!TextUtils.isEmpty(serviceThumbnail)){
                model.setServiceThumbnail(serviceThumbnail);
            }else{
                model.setServiceThumbnail("");
            }
            String electronicReport = serviceOrderContent.getElectronicReport();
            if(!TextUtils.isEmpty(electronicReport)){
                model.setElectronicReport(electronicReport);
            }else{
                model.setElectronicReport("");
            }
            String organizationLogo = serviceOrderContent.getOrganizationLogo();
            if(!TextUtils.isEmpty(organizationLogo)){
                model.setOrganizationLogo(organizationLogo);
            }else{
                model.setOrganizationLogo("");
            }

            String serviceName = serviceOrderContent.getServiceName();
            if(!TextUtils.isEmpty(serviceName)){
                model.setServiceName(serviceName);
            }else{
                model.setServiceName("");
            }

            String userName = serviceOrderContent.getUserName();
            if(!TextUtils.isEmpty(userName)){
                model.setUserName(userName);
            }else{
                model.setUserName("");
            }

            String reportName = serviceOrderContent.getReportName();
            if(!TextUtils.isEmpty(reportName)){
                model.setReportName(reportName);
            }else{
                model.setReportName("");
            }
            Map<String,String> serviceContentMap = serviceOrderContent.getServiceContent();
            // The two maps are copied only when they hold entries; a null or empty map leaves the
            // model's starting value.
            if(serviceContentMap != null && serviceContentMap.size() > 0){
                model.setServiceContent(serviceContentMap);
            }
            Map<String,String> thumbnailMap = serviceOrderContent.getThumbnail();
            if(thumbnailMap != null && thumbnailMap.size() > 0){
                model.setThumbnail(thumbnailMap);
            }
            serviceOrderModelList.add(model);
        }
        // The list holds one model for each entry of the payload list.
        return serviceOrderModelList;
    }

    @Override
    public void onRequestError(ServiceOrderListDTO dto) {
        // Base handling runs first; ErrorUtils is called only when there is a payload with a
        // non-empty code.
        super.onRequestError(dto);
        if (dto != null) {
            if (dto.getData() != null) {
                String code = dto.getData().getCode();
                if (!TextUtils.isEmpty(code)) {
                    ErrorUtils.getMsg(code, dto.getData().getTitle());
                }
            }
        }
    }
}
