/*
 * Turns a service-order list response into a list of OrderModel objects, each marked as a report
 * product. dealData walks the content's list in index order and skips null entries. It copies each
 * order's fields with "" or empty-map defaults, derives a display label from the status code and
 * fixes the product type to "report". It returns null, not an empty list, when the response, the
 * content or its list is null, or when the list has no entries. onRequestError runs the inherited
 * handler, then forwards a non-empty code and its title to ErrorUtils.getMsg.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.ServiceOrderListDTO;
import com.lorravex.greencredit.model.OrderModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceOrderListTranslator extends HttpHandlerDecorator<ServiceOrderListDTO, List<OrderModel>> {

    @Override
    public List<OrderModel> dealData(ServiceOrderListDTO data) {
        if (data != null) {
            ServiceOrderListDTO.Content content = data.getData();
            if (content != null) {
                List<ServiceOrderListDTO.ServiceOrderContent> contentList = content.getList();
                // A list with zero entries falls through to the final return null, so null covers
                // both an empty order list and absent data.
                if (contentList != null && contentList.size() > 0) {
                    List<OrderModel> myServiceOrderModelList = new ArrayList<>();
                    // Output keeps the response order, and null entries produce no model. For
                    // example, the list [a, null, b] yields two models, for a and b.
                    for (int i = 0; i < contentList.size(); i++) {
                        ServiceOrderListDTO.ServiceOrderContent serviceOrderContent = contentList.get(i);
                        if (serviceOrderContent != null) {
                            OrderModel myServiceOrderModel = new OrderModel();
                            // TextUtils.isEmpty treats null and "" alike, so each of these string
                            // fields ends as "" when the DTO has nothing.
                            if (!TextUtils.isEmpty(serviceOrderContent.getId())) {
                                myServiceOrderModel.setId(serviceOrderContent.getId());
                            } else {
                                myServiceOrderModel.setId("");
                            }
                            // The DTO's number field becomes the model's order number; further
                            // down, serviceName becomes the product name.
                            if (!TextUtils.isEmpty(serviceOrderContent.getNumber())) {
                                myServiceOrderModel.setOrderNumber(serviceOrderContent.getNumber());
                            } else {
                                myServiceOrderModel.setOrderNumber("");
                            }
                            if (!TextUtils.isEmpty(serviceOrderContent.getOrganizationName())) {
                                myServiceOrderModel.setOrganizationName(serviceOrderContent.getOrganizationName());
                            } else {
                                myServiceOrderModel.setOrganizationName("");
                            }
                            if (!TextUtils.isEmpty(serviceOrderContent.getPrice())) {
                                myServiceOrderModel.setPrice(serviceOrderContent.getPrice());
                            } else {
                                myServiceOrderModel.setPrice("");
                            }
                            if (!TextUtils.isEmpty(serviceOrderContent.getSnapshot())) {
                                myServiceOrderModel.setSnapshot(serviceOrderContent.getSnapshot());
                            } else {
                                myServiceOrderModel.setSnapshot("");
                            }
                            if (!TextUtils.isEmpty(serviceOrderContent.getPaymentTime())) {
                                myServiceOrderModel.setPaymentTime(serviceOrderContent.getPaymentTime());
                            } else {
                                myServiceOrderModel.setPaymentTime("");
                            }
                            if (!TextUtils.isEmpty(serviceOrderContent.getCreateTime())) {
                                myServiceOrderModel.setCreateTime(serviceOrderContent.getCreateTime());
                            } else {
                                myServiceOrderModel.setCreateTime("");
                            }
                            // Status "0" gets the label 待付款, "2" gets 已付款, and any other non-empty
                            // code, such as "1" or "3", falls to 已关闭. equals cannot meet a null
                            // here because isEmpty has already ruled that out.
                            if (!TextUtils.isEmpty(serviceOrderContent.getStatus())) {
                                myServiceOrderModel.setStatus(serviceOrderContent.getStatus());
                                if (serviceOrderContent.getStatus().equals("0")) {
                                    myServiceOrderModel.setStatusStr("待付款");
                                } else if (serviceOrderContent.getStatus().equals("2")) {
                                    myServiceOrderModel.setStatusStr("已付款");
                                } else {
                                    myServiceOrderModel.setStatusStr("已关闭");
                                }
                            } else {
                                // With a null or empty status, only the status is set to "" and
                                // setStatusStr is not called, so the label keeps the model's
                                // initial value.
                                myServiceOrderModel.setStatus("");
                            }
                            // A null or empty thumbnail map becomes a fresh HashMap, so each
                            // model's thumbnail is non-null.
                            Map<String, String> thumbnailMap = serviceOrderContent.getThumbnail();
                            if (thumbnailMap != null && thumbnailMap.size() > 0) {
                                myServiceOrderModel.setThumbnail(thumbnailMap);
                            } else {
                                myServiceOrderModel.setThumbnail(new HashMap<>());
                            }
                            if (!TextUtils.isEmpty(serviceOrderContent.getServiceName())) {
                                myServiceOrderModel.setProductName(serviceOrderContent.getServiceName());
                            } else {
                                myServiceOrderModel.setProductName("");
                            }
                            // Every model built from this list gets product type "report",
                            // whatever the DTO entry contains.
                            myServiceOrderModel.setProductType("report");
                            myServiceOrderModelList.add(myServiceOrderModel);
                        }
                    }
                    return myServiceOrderModelList;
                }
            }
        }
        // Reached for a null response, null content, a null list or an empty list.
        return null;
    }

    @Override
    public void onRequestError(ServiceOrderListDTO data) {
        super.onRequestError(data);
        if (data != null && data.getData() != null) {
            String code = data.getData().getCode();
            if (!TextUtils.isEmpty(code)) {
                ErrorUtils.getMsg(code, data.getData().getTitle());
            }
        }
    }
}
