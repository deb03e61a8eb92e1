/*
 * Maps one service-order detail response into an OrderModel. It covers ids, organization, price,
 * snapshot, timestamps, status, user, platform and cellphone fields, plus a member-account map.
 * dealData defaults null or empty strings to "" and wraps the single service thumbnail string into
 * a one-entry map under the key "identify". It turns the status code into a display label with the
 * same rules as the list translator. The result is null only when the response or its content is
 * null. onRequestError runs the inherited handler, then hands a non-empty code and its title to
 * ErrorUtils.getMsg.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.ServiceOrderDTO;
import com.lorravex.greencredit.model.OrderModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.HashMap;
import java.util.Map;

public class ServiceOrderTranslator extends HttpHandlerDecorator<ServiceOrderDTO, OrderModel> {

    @Override
    public OrderModel dealData(ServiceOrderDTO data) {
        if (data != null) {
            ServiceOrderDTO.Content content = data.getData();
            if (content != null) {
                OrderModel myServiceOrderModel = new OrderModel();
                // Every isEmpty branch treats null and "" the same way, storing "" in the model.
                if (!TextUtils.isEmpty(content.getId())) {
                    myServiceOrderModel.setId(content.getId());
                } else {
                    myServiceOrderModel.setId("");
                }
                // The DTO's number field is stored as the model's order number.
                if (!TextUtils.isEmpty(content.getNumber())) {
                    myServiceOrderModel.setOrderNumber(content.getNumber());
                } else {
                    myServiceOrderModel.setOrderNumber("");
                }
                if (!TextUtils.isEmpty(content.getOrganizationName())) {
                    myServiceOrderModel.setOrganizationName(content.getOrganizationName());
                } else {
                    myServiceOrderModel.setOrganizationName("");
                }
                if (!TextUtils.isEmpty(content.getOrganizationLogo())) {
                    myServiceOrderModel.setOrganizationLogo(content.getOrganizationLogo());
                } else {
                    myServiceOrderModel.setOrganizationLogo("");
                }
                if (!TextUtils.isEmpty(content.getPrice())) {
                    myServiceOrderModel.setPrice(content.getPrice());
                } else {
                    myServiceOrderModel.setPrice("");
                }
                if (!TextUtils.isEmpty(content.getSnapshot())) {
                    myServiceOrderModel.setSnapshot(content.getSnapshot());
                } else {
                    myServiceOrderModel.setSnapshot("");
                }
                if (!TextUtils.isEmpty(content.getPaymentTime())) {
                    myServiceOrderModel.setPaymentTime(content.getPaymentTime());
                } else {
                    myServiceOrderModel.setPaymentTime("");
                }
                if (!TextUtils.isEmpty(content.getCreateTime())) {
                    myServiceOrderModel.setCreateTime(content.getCreateTime());
                } else {
                    myServiceOrderModel.setCreateTime("");
                }
                // The detail DTO carries the thumbnail as one string, so it is wrapped in a new
                // map under the key "identify", the map shape the model holds. For example,
                // "abc.png" becomes {identify=abc.png}, while null or "" becomes an empty map.
                if (!TextUtils.isEmpty(content.getServiceThumbnail())) {
                    Map<String, String> thumbnailMap = new HashMap<>();
                    thumbnailMap.put("identify", content.getServiceThumbnail());
                    myServiceOrderModel.setThumbnail(thumbnailMap);
                } else {
                    myServiceOrderModel.setThumbnail(new HashMap<>());
                }
                // Here the electronic report is a single string, defaulted by the same
                // null-or-empty rule.
                if (!TextUtils.isEmpty(content.getElectronicReport())) {
                    myServiceOrderModel.setElectronicReport(content.getElectronicReport());
                } else {
                    myServiceOrderModel.setElectronicReport("");
                }
                // Status "0" gets the label 待付款, "2" gets 已付款, and any other non-empty code falls
                // to 已关闭. isEmpty has already excluded null, so equals is never called on null.
                if (!TextUtils.isEmpty(content.getStatus())) {
                    myServiceOrderModel.setStatus(content.getStatus());
                    if (content.getStatus().equals("0")) {
                        myServiceOrderModel.setStatusStr("待付款");
                    } else if (content.getStatus().equals("2")) {
                        myServiceOrderModel.setStatusStr("已付款");
                    } else {
                        myServiceOrderModel.setStatusStr("已关闭");
                    }
                } else {
                    // An empty or null status sets status to "" and no label, so statusStr keeps
                    // the value the new model started with.
                    myServiceOrderModel.setStatus("");
                }
                if (!TextUtils.isEmpty(content.getStatusTime())) {
                    myServiceOrderModel.setStatusTime(content.getStatusTime());
                } else {
                    myServiceOrderModel.setStatusTime("");
                }
                // The DTO's service name is stored as the model's product name. Unlike the list
                // translator, no product type is set here.
                if (!TextUtils.isEmpty(content.getServiceName())) {
                    myServiceOrderModel.setProductName(content.getServiceName());
                } else {
                    myServiceOrderModel.setProductName("");
                }
                if (!TextUtils.isEmpty(content.getUserName())) {
                    myServiceOrderModel.setUserName(content.getUserName());
                } else {
                    myServiceOrderModel.setUserName("");
                }
                if (!TextUtils.isEmpty(content.getTransactionPlatform())) {
                    myServiceOrderModel.setTransactionPlatform(content.getTransactionPlatform());
                } else {
                    myServiceOrderModel.setTransactionPlatform("");
                }
                if (!TextUtils.isEmpty(content.getCellphone())) {
                    myServiceOrderModel.setCellphone(content.getCellphone());
                } else {
                    myServiceOrderModel.setCellphone("");
                }
                if (!TextUtils.isEmpty(content.getCancelTime())) {
                    myServiceOrderModel.setCancelTime(content.getCancelTime());
                } else {
                    myServiceOrderModel.setCancelTime("");
                }
                // The member-account map holds Object values. Null or empty becomes a fresh
                // HashMap, so the model's map is never null.
                Map<String, Object> accountMap = content.getMemberAccount();
                if (accountMap != null && accountMap.size() > 0) {
                    myServiceOrderModel.setMemberAccount(accountMap);
                } else {
                    myServiceOrderModel.setMemberAccount(new HashMap<>());
                }
                return myServiceOrderModel;
            }
        }
        // Only a null response or null content leads here; once content exists, a model is always
        // returned.
        return null;
    }

    @Override
    public void onRequestError(ServiceOrderDTO data) {
        // The inherited handler runs first, and the code lookup follows only for a non-empty code.
        super.onRequestError(data);
        if (data != null && data.getData() != null) {
            String code = data.getData().getCode();
            if (!TextUtils.isEmpty(code)) {
                ErrorUtils.getMsg(code, data.getData().getTitle());
            }
        }
    }
}
