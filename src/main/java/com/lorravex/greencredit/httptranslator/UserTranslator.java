/*
 * Builds a UserModel from a user response that carries its own token, copied straight from the
 * response body. The id, avatar, nickname, phone, masked phone and enterprise flag are copied as
 * well. The nested naturalPerson map supplies real name, gender, birthday, address and card
 * number, and it decides the personal verification flag. Error responses go to the base handler
 * and then to ErrorUtils when a code is present.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.UserDTO;
import com.lorravex.greencredit.model.UserModel;
import com.lorravex.greencredit.network.ErrorUtils;
import com.lorravex.greencredit.network.Http;

import java.util.Map;

public class UserTranslator extends HttpHandlerDecorator<UserDTO, UserModel> {

    @Override
    public UserModel dealData(UserDTO data) {
        if (data != null) {
            UserDTO.Content content = data.getData();
            if (content != null) {
                // The token is taken from the response without any empty check, so a null or empty
                // token is passed to setJwt unchanged.
                String jwt = content.getJwt();
                UserModel userModel = new UserModel();
                //Token
                userModel.setJwt(jwt);
                //用户ID
                if (!TextUtils.isEmpty(content.getId())) {
                    userModel.setId(content.getId());
                } else {
                    userModel.setId("");
                }

                //头像
                Map avatar = content.getAvatar();
                // A non-empty identify is appended to Http.getOSSUrl() to form the avatar URL; an
                // empty identify gives "", and a null or empty map leaves avatar unset. The casts
                // require identify to hold a String.
                if (avatar != null && avatar.size() > 0) {
                    if (!TextUtils.isEmpty((CharSequence) avatar.get("identify"))) {
                        userModel.setAvatar(Http.getOSSUrl() + (String) avatar.get("identify"));
                    } else {
                        userModel.setAvatar("");
                    }
                }

                //昵称
                if (!TextUtils.isEmpty(content.getNickName())) {
                    userModel.setNickName(content.getNickName());
                } else {
                    userModel.setNickName("");
                }

                //手机号
                if (!TextUtils.isEmpty(content.getCellphone())) {
                    userModel.setCellphone(content.getCellphone());
                } else {
                    userModel.setCellphone("");
                }
                // The masked and full phone numbers fall back to "" independently of each other.
                if (!TextUtils.isEmpty(content.getCellphoneMask())) {
                    userModel.setCellphoneMask(content.getCellphoneMask());
                } else {
                    userModel.setCellphoneMask("");
                }


                //自然人
                Map<String, String> naturalPerson = content.getNaturalPerson();
                // A null or empty map counts as not verified here.
                if (naturalPerson != null && naturalPerson.size() > 0) {

                    //姓名
                    if (!TextUtils.isEmpty(naturalPerson.get("realName"))) {
                        // Each of the five personal fields falls back to "" on its own; the
                        // verification flag is still set to "1" afterward, even when all five are
                        // empty.
                        userModel.setRealName(naturalPerson.get("realName"));
                    } else {
                        userModel.setRealName("");
                    }
                    //性别
                    if (!TextUtils.isEmpty(naturalPerson.get("gender"))) {
                        userModel.setGender(naturalPerson.get("gender"));
                    } else {
                        userModel.setGender("");
                    }
                    //生日
                    if (!TextUtils.isEmpty(naturalPerson.get("birthday"))) {
                        userModel.setBirthday(naturalPerson.get("birthday"));
                    } else {
                        userModel.setBirthday("");
                    }
                    //地址
                    if (!TextUtils.isEmpty(naturalPerson.get("address"))) {
                        userModel.setAddress(naturalPerson.get("address"));
                    } else {
                        userModel.setAddress("");
                    }
                    //身份证号
                    if (!TextUtils.isEmpty(naturalPerson.get("cardId"))) {
                        userModel.setCardId(naturalPerson.get("cardId"));
                    } else {
                        userModel.setCardId("");
                    }

                    //实名认证状态
                    userModel.setIsPersonAuth("1");
                } else {
                    // Personal fields stay unset when naturalPerson is null or empty.
                    userModel.setIsPersonAuth("0");
                }

                //是否企业
                if (!TextUtils.isEmpty(content.getIsEnterprise())) {
                    // The enterprise flag is stored as the raw string from the response.
                    userModel.setIsEnterprise(content.getIsEnterprise());
                } else {
                    userModel.setIsEnterprise("");
                }

                return userModel;
            }
        }
        return null;
    }

    /**
     * The base handler runs first; the code and title reach ErrorUtils only when the data block
     * exists and its code is non-empty.
     */
    @Override
    public void onRequestError(UserDTO data) {
        super.onRequestError(data);
        if (data != null && data.getData() != null) {
            String resultCode = data.getData().getCode();
            if (!TextUtils.isEmpty(resultCode)) {
                ErrorUtils.getMsg(resultCode, data.getData().getTitle());
            }
        }
    }
}
