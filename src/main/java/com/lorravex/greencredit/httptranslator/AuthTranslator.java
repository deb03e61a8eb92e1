/*
 * Maps an ID-card recognition response onto a UserModel and turns recognition failures into
 * messages for the user. dealData copies name, card number, birthday and address, using "" in
 * place of any null or empty value. It takes gender from the "show" entry of the gender map and
 * copies confidence unchanged. It returns null only when the response or its data part is null.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.melmemex.common.utils.ToastUtils;
import com.lorravex.greencredit.dto.AuthDTO;
import com.lorravex.greencredit.model.UserModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.Map;

/**
 * Description 法人身份证识别
 */
public class AuthTranslator extends HttpHandlerDecorator<AuthDTO, UserModel> {
    @Override
    public UserModel dealData(AuthDTO dto) {
        if (dto != null) {
            AuthDTO.Content content = dto.getData();
            if (content != null) {
                UserModel userModel = new UserModel();
                if (!TextUtils.isEmpty(content.getRealName())) {
                    userModel.setRealName(content.getRealName());
                } else {
                    userModel.setRealName("");
                }
                if (!TextUtils.isEmpty(content.getCardId())) {
                    userModel.setCardId(content.getCardId());
                } else {
                    userModel.setCardId("");
                }
                if (!TextUtils.isEmpty(content.getBirthday())) {
                    userModel.setBirthday(content.getBirthday());
                } else {
                    userModel.setBirthday("");
                }
                if (!TextUtils.isEmpty(content.getAddress())) {
                    userModel.setAddress(content.getAddress());
                } else {
                    userModel.setAddress("");
                }
                // Gender arrives as a map and only its "show" value is kept; a missing or empty
                // map gives "".
                Map<String, String> gender = content.getGender();
                if (gender != null && gender.size() > 0) {
                    userModel.setGender(gender.get("show"));
                } else {
                    userModel.setGender("");
                }
                userModel.setConfidence(content.getConfidence());
                return userModel;
            }
        }
        return null;
    }

    @Override
    public void onRequestError(AuthDTO data) {
        // The decorator's own error handling always runs first, before any code-specific message
        // below.
        super.onRequestError(data);
        if (data != null && data.getData() != null) {
            String code = data.getData().getCode();
            if (!TextUtils.isEmpty(code)) {
                // Codes "0" and "IMAGE_FORMAT_ERROR" show a fixed toast asking for a
                // second-generation PRC resident ID card, and "ID_CARD_FORMAT_ERROR" shows the
                // server's title. Both return early, so ErrorUtils is reached only for other
                // non-empty codes.
                if ("0".equals(code) || "IMAGE_FORMAT_ERROR".equals(code)) {
                    ToastUtils.showToastMessage("请使用中华人民共和国二代居民身份证");
                    return;
                } else if ("ID_CARD_FORMAT_ERROR".equals(code)) {
                    ToastUtils.showToastMessage(data.getData().getTitle());
                    return;
                }
                ErrorUtils.getMsg(code, data.getData().getTitle());
            }
        }
    }
}
