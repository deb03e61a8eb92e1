/*
 * Turns an OSSDTO response into an OSSModel whose seven string fields are never null: dealData
 * copies each field from the payload and puts "" in place of a null or empty value. It returns
 * null when the DTO or its data payload is missing, so callers must handle a null model.
 * onRequestError lets the inherited handler run first, then passes the payload's code and title to
 * ErrorUtils when a code is present.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.OSSDTO;
import com.lorravex.greencredit.model.OSSModel;
import com.lorravex.greencredit.network.ErrorUtils;

public class OssTranslator extends HttpHandlerDecorator<OSSDTO, OSSModel> {
    @Override
    public OSSModel dealData(OSSDTO dto) {
        // Both the DTO and its payload must be present; if either is missing the result is null
        // rather than a partly filled model.
        if (dto == null) return null;
        OSSDTO.Content content = dto.getData();
        if (content == null) return null;
        OSSModel model = new OSSModel();
        String accessId = content.getAccessid();
        // TextUtils.isEmpty is true for null and for "", so a null accessid, for example, is
        // stored as "".
        if(!TextUtils.isEmpty(accessId)){
            model.setAccessid(accessId);
        }else{
            model.setAccessid("");
        }
        String dir = content.getDir();
        if(!TextUtils.isEmpty(dir)){
            model.setDir(content.getDir());
        }else{
            model.setDir("");
        }
        String expire = content.getExpire();
        if(!TextUtils.isEmpty(expire)){
            model.setExpire(expire);
        }else{
            model.setExpire("");
        }
        String host = content.getHost();
        if(!TextUtils.isEmpty(host)){
            model.setHost(host);
        }else{
            model.setHost("");
        }
        String policy = content.getPolicy();
        if(!TextUtils.isEmpty(policy)){
            model.setPolicy(policy);
        }else{
            model.setPolicy("");
        }
        String signature = content.getSignature();
        if(!TextUtils.isEmpty(signature)){
            model.setSignature(signature);
        }else{
            model.setSignature("");
        }
        String publicStr = content.getPublicBucket();
        if(!TextUtils.isEmpty(publicStr)){
            model.setPublicBucket(publicStr);
        }else{
            model.setPublicBucket("");
        }
        return model;
    }

    @Override
    public void onRequestError(OSSDTO dto) {
        // The base-class handling runs before the payload is inspected for an error code.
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
