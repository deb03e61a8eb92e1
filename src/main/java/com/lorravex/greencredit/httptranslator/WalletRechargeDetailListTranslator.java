/*
 * Turns a wallet recharge history response into a list of WalletRechargeDetailModel records, one
 * per non-null entry, and forwards server error codes to ErrorUtils when the request fails.
 * dealData walks from the response to its data block and then to the entry list. It copies each
 * string field, replacing null or empty values with "". It also copies a reference map, which is
 * replaced by a new empty map when null or empty. Trade type and transaction platform are each
 * kept in both their plain and formatted forms.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.WalletRechargeListDetailDTO;
import com.lorravex.greencredit.model.WalletRechargeDetailModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletRechargeDetailListTranslator extends HttpHandlerDecorator<WalletRechargeListDetailDTO, List<WalletRechargeDetailModel>> {

    /**
     * Returns null, not an empty list, when the response, its data block, or its entry list is
     * null, or when the list is empty; callers must handle null before iterating.
     */
    @Override
    public List<WalletRechargeDetailModel> dealData(WalletRechargeListDetailDTO data) {
        if (data != null) {
            WalletRechargeListDetailDTO.Content content = data.getData();
            if (content != null) {
                List<WalletRechargeListDetailDTO.WalletRechargeListDetailContent> contentList = content.getList();
                if (contentList != null && contentList.size() > 0) {
                    List<WalletRechargeDetailModel> walletRechargeDetailModelList = new ArrayList<>();
                    // Null entries are skipped without a placeholder: four entries with the first
                    // and third null produce two models, in their original order.
                    for (int i = 0; i < contentList.size(); i++) {
                        WalletRechargeListDetailDTO.WalletRechargeListDetailContent walletRechargeListDetailContent = contentList.get(i);
                        if (walletRechargeListDetailContent != null) {
                            // A fresh model per entry; every string field below takes the entry's
                            // value, or "" when that value is null or empty.
                            WalletRechargeDetailModel walletRechargeDetailModel = new WalletRechargeDetailModel();
                            //ID
                            if (!TextUtils.isEmpty(walletRechargeListDetailContent.getId())) {
                                walletRechargeDetailModel.setId(walletRechargeListDetailContent.getId());
                            } else {
                                walletRechargeDetailModel.setId("");
                            }
                            //交易时间
                            if (!TextUtils.isEmpty(walletRechargeListDetailContent.getTradeTime())) {
                                walletRechargeDetailModel.setTradeTime(walletRechargeListDetailContent.getTradeTime());
                            } else {
                                walletRechargeDetailModel.setTradeTime("");
                            }
                            //交易类型
                            if (!TextUtils.isEmpty(walletRechargeListDetailContent.getTradeType())) {
                                walletRechargeDetailModel.setTradeType(walletRechargeListDetailContent.getTradeType());
                            } else {
                                walletRechargeDetailModel.setTradeType("");
                            }
                            //交易类型格式化过的
                            if (!TextUtils.isEmpty(walletRechargeListDetailContent.getTradeTypeFormat())) {
                                walletRechargeDetailModel.setTradeTypeFormat(walletRechargeListDetailContent.getTradeTypeFormat());
                            } else {
                                walletRechargeDetailModel.setTradeTypeFormat("");
                            }
                            //交易金额
                            if (!TextUtils.isEmpty(walletRechargeListDetailContent.getTradeMoney())) {
                                // The trade amount is carried as a string exactly as received,
                                // with no numeric parsing or formatting.
                                walletRechargeDetailModel.setTradeMoney(walletRechargeListDetailContent.getTradeMoney());
                            } else {
                                walletRechargeDetailModel.setTradeMoney("");
                            }
                            //债务方名称
                            if (!TextUtils.isEmpty(walletRechargeListDetailContent.getDebtor())) {
                                walletRechargeDetailModel.setDebtor(walletRechargeListDetailContent.getDebtor());
                            } else {
                                walletRechargeDetailModel.setDebtor("");
                            }
                            //债权方名称
                            if (!TextUtils.isEmpty(walletRechargeListDetailContent.getCreditor())) {
                                walletRechargeDetailModel.setCreditor(walletRechargeListDetailContent.getCreditor());
                            } else {
                                walletRechargeDetailModel.setCreditor("");
                            }
                            //交易类型格式化过的
                            if (!TextUtils.isEmpty(walletRechargeListDetailContent.getTradeTypeFormat())) {
                                walletRechargeDetailModel.setTradeTypeFormat(walletRechargeListDetailContent.getTradeTypeFormat());
                            } else {
                                walletRechargeDetailModel.setTradeTypeFormat("");
                            }

                            //交易平台
                            if (!TextUtils.isEmpty(walletRechargeListDetailContent.getTransactionPlatform())) {
                                // The plain platform value and its formatted form are copied
                                // separately, so one can be "" while the other is filled.
                                walletRechargeDetailModel.setTransactionPlatform(walletRechargeListDetailContent.getTransactionPlatform());
                            } else {
                                walletRechargeDetailModel.setTransactionPlatform("");
                            }

                            //交易平台格式化过的
                            if (!TextUtils.isEmpty(walletRechargeListDetailContent.getTransactionPlatformFormat())) {
                                walletRechargeDetailModel.setTransactionPlatformFormat(walletRechargeListDetailContent.getTransactionPlatformFormat());
                            } else {
                                walletRechargeDetailModel.setTransactionPlatformFormat("");
                            }

                            //客户手机
                            if (!TextUtils.isEmpty(walletRechargeListDetailContent.getCellphone())) {
                                walletRechargeDetailModel.setCellphone(walletRechargeListDetailContent.getCellphone());
                            } else {
                                walletRechargeDetailModel.setCellphone("");
                            }

                            // 关联信息
                            Map<String, Object> reference = walletRechargeListDetailContent.getReference();
                            // A null or empty reference map becomes a new empty HashMap, so
                            // setReference never receives null; a non-empty map is handed over as
                            // returned by the entry.
                            if (reference != null && reference.size() > 0) {
                                walletRechargeDetailModel.setReference(reference);
                            } else {
                                walletRechargeDetailModel.setReference(new HashMap<String, Object>());
                            }

                            // Appended after all fields are set, keeping the response order.
                            walletRechargeDetailModelList.add(walletRechargeDetailModel);

                        }
                    }
                    return walletRechargeDetailModelList;
                }
            }
        }
        return null;
    }

    /**
     * The base handler runs first; ErrorUtils.getMsg receives the code and title only when the
     * response has a data block with a non-empty code.
     */
    @Override
    public void onRequestError(WalletRechargeListDetailDTO data) {
        super.onRequestError(data);
        if (data != null && data.getData() != null) {
            String resultCode = data.getData().getCode();
            if (!TextUtils.isEmpty(resultCode)) {
                ErrorUtils.getMsg(resultCode, data.getData().getTitle());
            }
        }
    }
}
