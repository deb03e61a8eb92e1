/*
 * Builds a ProofModel from a ProofDTO payload and normalizes every field, so callers get "" for
 * missing strings, a new empty ArrayList for a missing or empty list and a new empty HashMap for a
 * missing or empty map. A null DTO or payload yields null. The error hook calls the base handler
 * first, then forwards a non-empty code and the title to ErrorUtils.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.ProofDTO;
import com.lorravex.greencredit.model.ProofModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProofTranslator extends HttpHandlerDecorator<ProofDTO, ProofModel> {

    @Override
    public ProofModel dealData(ProofDTO dto) {
        if (dto == null) return null;
        ProofDTO.Content content = dto.getData();
        if (content == null) return null;
        ProofModel model = new ProofModel();
        String enterpriseName = content.getEnterpriseName();
        if(!TextUtils.isEmpty(enterpriseName)){
            model.setEnterpriseName(enterpriseName);
        }else{
            model.setEnterpriseName("");
        }
        List<String> trainingProofList = content.getTrainingProof();
        // An empty list from the payload is replaced as well, so the DTO's list reaches the model
        // only when it has entries; a list of two proofs, for example, is handed to the setter as
        // it is.
        if(trainingProofList != null && trainingProofList.size() > 0){
            model.setTrainingProof(trainingProofList);
        }else{
            model.setTrainingProof(new ArrayList<>());
        }

        String examReport = content.getExamReport();
        if(!TextUtils.isEmpty(examReport)){
            model.setExamReport(examReport);
        }else{
            model.setExamReport("");
        }
        List<String> proofList = content.getRepairableDishonestyInfo();
        if(proofList != null && proofList.size() > 0){
            model.setRepairableDishonestyInfo(proofList);
        }else{
            model.setRepairableDishonestyInfo(new ArrayList<>());
        }
        Map<String,String> enterprise = content.getEnterprise();
        // The enterprise map follows the same rule: null or size 0 becomes a fresh HashMap.
        if(enterprise != null && enterprise.size() > 0){
            model.setEnterprise(enterprise);
        }else{
            model.setEnterprise(new HashMap<>());
        }
        return model;
    }

    @Override
    public void onRequestError(ProofDTO dto) {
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
