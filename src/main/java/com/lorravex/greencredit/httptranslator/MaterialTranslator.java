/*
 * Reads the isMaterial and isReport flags from a material response into a MaterialModel, using ""
 * for null or empty values, and returns null when the DTO or its data is null. onRequestError runs
 * the superclass handling, then passes a non-empty error code and the title to ErrorUtils.getMsg.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.MaterialDTO;
import com.lorravex.greencredit.model.MaterialModel;
import com.lorravex.greencredit.network.ErrorUtils;

public class MaterialTranslator extends HttpHandlerDecorator<MaterialDTO,MaterialModel> {
    @Override
    public MaterialModel dealData(MaterialDTO s) {
        if(null != s){
            MaterialDTO.Content content = s.getData();
            if(null!= content){
                MaterialModel model = new MaterialModel();

                // The flags stay as strings and are not parsed, so "" is what a consumer sees for
                // an absent flag.
                String isMaterial = content.getIsMaterial();
                if(!TextUtils.isEmpty(isMaterial)){
                    model.setIsMaterial(isMaterial);
                }else {
                    model.setIsMaterial("");
                }

                String isReport = content.getIsReport();
                if(!TextUtils.isEmpty(isReport)){
                    model.setIsReport(isReport);
                }else {
                    model.setIsReport("");
                }
                return model;
            }
        }
        return null;
    }

    @Override
    public void onRequestError(MaterialDTO s) {
        super.onRequestError(s);
        // A null DTO or null data ends after the superclass handling.
        if(null == s || null == s.getData()){
            return;
        }
        String code = s.getData().getCode();
        if(!TextUtils.isEmpty(code)){
            ErrorUtils.getMsg(code,s.getData().getTitle());
        }
    }
}
