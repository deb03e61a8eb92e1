/*
 * Turns a wallet recharge response into a WalletRechargeModel and reports failed requests.
 * dealData copies the balance, expenditure total and recharge total, puts an empty string in place
 * of any null or empty value, and returns null when the response or its data part is missing.
 * onRequestError lets the parent handle the failure first, then passes the data's code and title
 * to ErrorUtils.getMsg.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.WalletRechargeDTO;
import com.lorravex.greencredit.model.WalletRechargeModel;
import com.lorravex.greencredit.network.ErrorUtils;

public class WalletRechargeTranslator extends HttpHandlerDecorator<WalletRechargeDTO,WalletRechargeModel> {

    @Override
    public WalletRechargeModel dealData(WalletRechargeDTO dto) {
        if (null!=dto){
            WalletRechargeDTO.Content content=dto.getData();

            if (null!=content){
                WalletRechargeModel model=new WalletRechargeModel();
                // TextUtils.isEmpty is true for both null and "", so each of the three model
                // fields ends up non-null.
                if (!TextUtils.isEmpty(content.getAndroidAccountBalance())) {
                    model.setAndroidAccountBalance(content.getAndroidAccountBalance());
                }else {
                    model.setAndroidAccountBalance("");
                }

                if (!TextUtils.isEmpty(content.getExpenditureTotal())) {
                    model.setExpenditureTotal(content.getExpenditureTotal());
                }else {
                    model.setExpenditureTotal("");
                }
                if (!TextUtils.isEmpty(content.getRechargeTotal())) {
                    model.setRechargeTotal(content.getRechargeTotal());
                }else {
                    model.setRechargeTotal("");
                }

                return model;
            }

        }
        // Reached when dto or dto.getData() is null, so callers must handle a null model.
        return null;
    }

    @Override
    public void onRequestError(WalletRechargeDTO response) {
        super.onRequestError(response);
        // getData() is read again for the code and title, so both null checks must pass first, and
        // an empty code skips the lookup.
        if (null!=response && null!=response.getData()){
            String msg=response.getData().getCode();
            if (!TextUtils.isEmpty(msg)){
                ErrorUtils.getMsg(msg,response.getData().getTitle());
            }
        }
    }
}
