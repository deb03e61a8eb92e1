/*
 * Turns a wallet recharge list response into a list of WalletListModel. dealData walks the
 * response's data list in order and builds one model per non-null entry, copying id, amount, name
 * and amountFormat or setting each to an empty string. It returns null when the response, its data
 * or the list is missing or empty. onRequestError lets the parent handle the failure first, then
 * passes the data's code and title to ErrorUtils.getMsg.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.WalletRechargeListDTO;
import com.lorravex.greencredit.model.WalletListModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

public class WalletTranslator extends HttpHandlerDecorator<WalletRechargeListDTO,List<WalletListModel>> {

    @Override
    public List<WalletListModel> dealData(WalletRechargeListDTO dto) {
        if (null!=dto){
            WalletRechargeListDTO.Content content=dto.getData();

            if (null!=content){
                List<WalletRechargeListDTO.WalletRechargeContent> data=content.getList();
                // An empty list gives null, not an empty list, so callers see the same result for
                // no records as for a missing response.
                if (null!=data && data.size()>0){
                    List<WalletListModel> datas=new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        WalletRechargeListDTO.WalletRechargeContent member=data.get(i);
                        // Null entries are skipped without a placeholder, so the output can be
                        // shorter than the input: [a, null, b] yields two models, and indexes no
                        // longer line up with the source list.
                        if (null!=member){
                            WalletListModel model=new WalletListModel();

                            // Each of the four fields is set to "" when null or empty, so the
                            // models never hold null strings.
                            if (!TextUtils.isEmpty(member.getId())){
                                model.setId(member.getId());
                            }else {
                                model.setId("");
                            }

                            if (!TextUtils.isEmpty(member.getAmount())){
                                model.setAmount(member.getAmount());
                            }else {
                                model.setAmount("");
                            }

                            if (!TextUtils.isEmpty(member.getName())){
                                model.setName(member.getName());
                            }else {
                                model.setName("");
                            }

                            if (!TextUtils.isEmpty(member.getAmountFormat())){
                                model.setAmountFormat(member.getAmountFormat());
                            }else {
                                model.setAmountFormat("");
                            }

                            datas.add(model);
                        }
                    }

                    return datas;
                }
            }

        }
        // A list holding only null entries does not reach this return; it yields an empty
        // ArrayList instead.
        return null;
    }

    @Override
    public void onRequestError(WalletRechargeListDTO response) {
        super.onRequestError(response);
        // Code and title both come from getData(), so both checks must pass before the empty-code
        // test.
        if (null!=response && null!=response.getData()){
            String msg=response.getData().getCode();
            if (!TextUtils.isEmpty(msg)){
                ErrorUtils.getMsg(msg,response.getData().getTitle());
            }
        }
    }
}
