/*
 * Maps an organization list response into OrganizationModel items, one per element and in order,
 * each with id, name, logo and URL, where null or empty strings become "". A missing DTO, data or
 * list, or an empty list, yields null. onRequestError runs the superclass handling, then passes a
 * non-empty error code and the title to ErrorUtils.getMsg.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.OrganizationDTO;
import com.lorravex.greencredit.model.OrganizationModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

public class OrganizationTranslator extends HttpHandlerDecorator<OrganizationDTO,List<OrganizationModel>> {
    @Override
    public List<OrganizationModel> dealData(OrganizationDTO s) {
        if(null != s){
            OrganizationDTO.Content content = s.getData();
            if(null != content){
                List<OrganizationDTO.OrganizationContent> organizationDTOList = content.getList();
                // Only a non-null, non-empty list is converted; an empty list returns null, not an
                // empty list.
                if(null != organizationDTOList && organizationDTOList.size() > 0){
                    List<OrganizationModel> models = new ArrayList<>();

                    // Each field reads organizationDTOList.get(i) again. For example, an entry
                    // with name "X" and no logo gives name "X" and logo "".
                    for(int i = 0; i < organizationDTOList.size(); i++){
                        OrganizationModel model = new OrganizationModel();
                        if(!TextUtils.isEmpty(organizationDTOList.get(i).getId())){
                            model.setId(organizationDTOList.get(i).getId());
                        }else {
                            model.setId("");
                        }
                        if(!TextUtils.isEmpty(organizationDTOList.get(i).getName())){
                            model.setName(organizationDTOList.get(i).getName());
                        }else {
                            model.setName("");
                        }
                        if(!TextUtils.isEmpty(organizationDTOList.get(i).getLogo())){
                            model.setLogo(organizationDTOList.get(i).getLogo());
                        }else {
                            model.setLogo("");
                        }
                        // The URL is stored as received, with no prefix added, unlike the image
                        // values in NewsHttpTranslator.
                        if(!TextUtils.isEmpty(organizationDTOList.get(i).getUrl())){
                            model.setUrl(organizationDTOList.get(i).getUrl());
                        }else {
                            model.setUrl("");
                        }
                        models.add(model);
                    }
                    return models;
                }
            }
        }
        return null;
    }

    @Override
    public void onRequestError(OrganizationDTO s) {
        super.onRequestError(s);
        // A null DTO or null data ends after the superclass handling, with no code lookup.
        if(null == s || null == s.getData()){
            return;
        }
        String code = s.getData().getCode();
        if(!TextUtils.isEmpty(code)){
            ErrorUtils.getMsg(code,s.getData().getTitle());
        }
    }
}
