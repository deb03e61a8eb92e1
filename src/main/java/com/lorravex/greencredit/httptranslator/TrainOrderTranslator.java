/*
 * Converts a single course-order detail response into one OrderModel and forwards server error
 * codes to ErrorUtils when the request fails. It fills the same order fields as the list
 * translator, plus transaction platform, snapshot and a member-account map. Each null or empty
 * value is replaced by "" or by a new empty map. Status codes become display labels, and product
 * type is fixed to "train".
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.TrainOrderDTO;
import com.lorravex.greencredit.model.OrderModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:课程订单详情返回json转为bean
 */

public class TrainOrderTranslator extends HttpHandlerDecorator<TrainOrderDTO, OrderModel> {

    /**
     * Returns null when the response is null or carries no data block. The model is created before
     * that check but is returned only when the block exists, so a response without data never
     * yields a blank model.
     */
    @Override
    public OrderModel dealData(TrainOrderDTO data) {
        if (data != null) {
            TrainOrderDTO.Content trainOrderContent = data.getData();
            OrderModel orderModel = new OrderModel();
            if (trainOrderContent != null) {
                //订单ID
                if (!TextUtils.isEmpty(trainOrderContent.getId())) {
                    orderModel.setId(trainOrderContent.getId());
                } else {
                    orderModel.setId("");
                }
                //订单编号
                if (!TextUtils.isEmpty(trainOrderContent.getNumber())) {
                    orderModel.setOrderNumber(trainOrderContent.getNumber());
                } else {
                    orderModel.setOrderNumber("");
                }
                //订单状态
                if (!TextUtils.isEmpty(trainOrderContent.getStatus())) {
                    orderModel.setStatus(trainOrderContent.getStatus());
                    // Status "0" gives the 待付款 label and "2" gives 已付款; any other non-empty code,
                    // such as "1" or "3", gives 已关闭.
                    if (trainOrderContent.getStatus().equals("0")) {
                        orderModel.setStatusStr("待付款");
                    } else if (trainOrderContent.getStatus().equals("2")) {
                        orderModel.setStatusStr("已付款");
                    } else {
                        orderModel.setStatusStr("已关闭");
                    }
                } else {
                    // Only status is cleared here; statusStr is left at the model's default.
                    orderModel.setStatus("");
                }
                //订单金额
                if (!TextUtils.isEmpty(trainOrderContent.getPrice())) {
                    orderModel.setPrice(trainOrderContent.getPrice());
                } else {
                    orderModel.setPrice("");
                }
                //交易平台
                if (!TextUtils.isEmpty(trainOrderContent.getTransactionPlatform())) {
                    orderModel.setTransactionPlatform(trainOrderContent.getTransactionPlatform());
                } else {
                    orderModel.setTransactionPlatform("");
                }
                //付款时间
                if (!TextUtils.isEmpty(trainOrderContent.getPaymentTime())) {
                    orderModel.setPaymentTime(trainOrderContent.getPaymentTime());
                } else {
                    orderModel.setPaymentTime("");
                }
                //订单创建时间
                if (!TextUtils.isEmpty(trainOrderContent.getCreateTime())) {
                    orderModel.setCreateTime(trainOrderContent.getCreateTime());
                } else {
                    orderModel.setCreateTime("");
                }
                //联系人名字
                if (!TextUtils.isEmpty(trainOrderContent.getContactsName())) {
                    // The contact name is stored in the productName field of the model.
                    orderModel.setProductName(trainOrderContent.getContactsName());
                } else {
                    orderModel.setProductName("");
                }
                // 产品ID
                if (!TextUtils.isEmpty(trainOrderContent.getCourseId())) {
                    orderModel.setProductId(trainOrderContent.getCourseId());
                } else {
                    orderModel.setProductId("");
                }
                // 图片id
                Map<String, String> thumbnail = trainOrderContent.getThumbnail();
                // A null or empty thumbnail map becomes a new empty HashMap, so setThumbnail is
                // never given null.
                if (thumbnail != null && thumbnail.size() > 0) {
                    orderModel.setThumbnail(thumbnail);
                } else {
                    orderModel.setThumbnail(new HashMap<String, String>());
                }
                // 订单发起者
                if (!TextUtils.isEmpty(trainOrderContent.getOrganizationName())) {
                    orderModel.setOrganizationName(trainOrderContent.getOrganizationName());
                } else {
                    orderModel.setOrganizationName("");
                }
                // 订单接收者
                if (!TextUtils.isEmpty(trainOrderContent.getUserName())) {
                    orderModel.setUserName(trainOrderContent.getUserName());
                } else {
                    orderModel.setUserName("");
                }
                //客户手机
                if (!TextUtils.isEmpty(trainOrderContent.getCellphone())) {
                    orderModel.setCellphone(trainOrderContent.getCellphone());
                } else {
                    orderModel.setCellphone("");
                }
                //订单取消时间
                if (!TextUtils.isEmpty(trainOrderContent.getCancelTime())) {
                    orderModel.setCancelTime(trainOrderContent.getCancelTime());
                } else {
                    orderModel.setCancelTime("");
                }
                // 订单快照
                if (!TextUtils.isEmpty(trainOrderContent.getSnapshot())) {
                    orderModel.setSnapshot(trainOrderContent.getSnapshot());
                } else {
                    orderModel.setSnapshot("");
                }
                // 会员账户信息
                Map<String, Object> memberAccount = trainOrderContent.getMemberAccount();
                // Member-account data stays a generic String-to-Object map; a null or empty map is
                // swapped for a new empty HashMap so readers can look up keys without a null
                // check.
                if (memberAccount != null && memberAccount.size() > 0) {
                    orderModel.setMemberAccount(memberAccount);
                } else {
                    orderModel.setMemberAccount(new HashMap<String, Object>());
                }
                //产品类型
                orderModel.setProductType("train");
                // Reached only when the data block is present; product type has already been fixed
                // to "train" for every detail result.
                return orderModel;
            }
        }
        return null;
    }

    /**
     * The base handler runs first. ErrorUtils.getMsg then receives the code and title only when
     * the response and its data block are non-null and the code is non-empty.
     */
    @Override
    public void onRequestError(TrainOrderDTO data) {
        super.onRequestError(data);
        if (data != null && data.getData() != null) {
            String resultCode = data.getData().getCode();
            if (!TextUtils.isEmpty(resultCode)) {
                ErrorUtils.getMsg(resultCode, data.getData().getTitle());
            }
        }
    }
}
