/*
 * Turns a course-order list response into a list of OrderModel objects and reports server error
 * codes through ErrorUtils when the request fails. dealData walks from the response to its data
 * block and then to the entry list, and builds one model per non-null entry. Each string field is
 * filled from the entry, or with "" when the value is null or empty, so readers need no null
 * checks. Every order also gets a status label derived from its status code and the fixed product
 * type "train".
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.TrainOrderListDTO;
import com.lorravex.greencredit.model.OrderModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:课程订单列表返回json转为bean
 */

public class TrainOrderListTranslator extends HttpHandlerDecorator<TrainOrderListDTO, List<OrderModel>> {

    /**
     * Returns null, not an empty list, when the response is null, its data block is null, or its
     * list is null or empty, so a caller must check for null before iterating.
     */
    @Override
    public List<OrderModel> dealData(TrainOrderListDTO data) {
        if (data != null) {
            TrainOrderListDTO.Content content = data.getData();
            if (content != null) {
                List<TrainOrderListDTO.TrainOrderContent> contentList = content.getList();
                if (contentList != null && contentList.size() > 0) {
                    List<OrderModel> orderModelList = new ArrayList<>();
                    // Null entries are skipped, so the result can be shorter than the input: a
                    // list of three entries whose second is null yields two models, in the
                    // original order.
                    for (int i = 0; i < contentList.size(); i++) {
                        TrainOrderListDTO.TrainOrderContent trainOrderContent = contentList.get(i);
                        if (trainOrderContent != null) {
                            // A fresh model per entry; each string field set below takes the
                            // entry's value, or "" when that value is null or empty.
                            OrderModel orderModel = new OrderModel();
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
                                // Status "0" maps to the 待付款 label and "2" to the 已付款 label; any
                                // other non-empty code, for example "1", falls through to the 已关闭
                                // label.
                                if (trainOrderContent.getStatus().equals("0")) {
                                    orderModel.setStatusStr("待付款");
                                } else if (trainOrderContent.getStatus().equals("2")) {
                                    orderModel.setStatusStr("已付款");
                                } else {
                                    orderModel.setStatusStr("已关闭");
                                }
                            } else {
                                // Only status is cleared on this branch; statusStr is not set and
                                // keeps whatever default OrderModel gives it.
                                orderModel.setStatus("");
                            }
                            //订单金额
                            if (!TextUtils.isEmpty(trainOrderContent.getPrice())) {
                                orderModel.setPrice(trainOrderContent.getPrice());
                            } else {
                                orderModel.setPrice("");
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
                                // The contact name is written into the model's productName field,
                                // so readers of productName on these orders get the contact name.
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
                            // A null or empty thumbnail map is replaced by a new empty HashMap, so
                            // setThumbnail never receives null; a non-empty map is handed over as
                            // returned by the entry.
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
                            //产品类型
                            orderModel.setProductType("train");
                            // Every model carries the product type "train" set just above,
                            // whatever the entry contains, before it is appended in input order.
                            orderModelList.add(orderModel);
                        }
                    }
                    return orderModelList;
                }
            }
        }
        return null;
    }

    /**
     * The base handler runs first. Then, only when the response has a data block with a non-empty
     * code, that code and the block's title go to ErrorUtils.getMsg; a null response or a missing
     * data block gets only the base handling.
     */
    @Override
    public void onRequestError(TrainOrderListDTO data) {
        super.onRequestError(data);
        if (data != null && data.getData() != null) {
            String resultCode = data.getData().getCode();
            if (!TextUtils.isEmpty(resultCode)) {
                ErrorUtils.getMsg(resultCode, data.getData().getTitle());
            }
        }
    }
}
