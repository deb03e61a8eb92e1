/*
 * Copies the id and five material fields of a fix-materials response into a FixMaterialsModel.
 * Failed responses get the superclass handling first, then a non-empty error code and the title go
 * to ErrorUtils.getMsg.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.FixMaterialsDTO;
import com.lorravex.greencredit.model.FixMaterialsModel;
import com.lorravex.greencredit.network.ErrorUtils;

public class FixMaterialsTranslator extends HttpHandlerDecorator<FixMaterialsDTO,FixMaterialsModel> {
    @Override
    public FixMaterialsModel dealData(FixMaterialsDTO s) {
        // A null DTO or null data returns null.
        if(null != s){
            FixMaterialsDTO.Content content = s.getData();
            if(null != content){
                FixMaterialsModel model = new FixMaterialsModel();
                // No substitution of "" for null or empty values happens here; each getter's value
                // goes straight to the matching setter.
                model.setId(content.getId());
                model.setPhotocopy(content.getPhotocopy());
                model.setPenaltyMaterials(content.getPenaltyMaterials());
                model.setCommitmentBook(content.getCommitmentBook());
                model.setVoucher(content.getVoucher());
                model.setAuthLetter(content.getAuthLetter());
                return model;
            }
        }
        return null;
    }

    @Override
    public void onRequestError(FixMaterialsDTO s) {
        super.onRequestError(s);
        // Without a DTO or its data, only the superclass handling runs.
        if(null == s || null == s.getData()){
            return;
        }
        String code = s.getData().getCode();
        if(!TextUtils.isEmpty(code)){
            ErrorUtils.getMsg(code,s.getData().getTitle());
        }
    }
}
