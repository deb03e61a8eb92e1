/*
 * Builds a UserModel from a user-profile response, taking the token from UserUtils rather than
 * from the response body. It copies the id, avatar, phone, nickname, masked phone and enterprise
 * flag. It also sets the real-name fields and a verification flag from the nested naturalPerson
 * map. Error responses go to the base handler and then forward the code and title to ErrorUtils.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.UserDTO;
import com.lorravex.greencredit.model.UserModel;
import com.lorravex.greencredit.network.ErrorUtils;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.utils.UserUtils;

import java.util.Map;

public class UserInfoTranslator extends HttpHandlerDecorator<UserDTO, UserModel> {

    @Override
    public UserModel dealData(UserDTO data) {
        if (data != null) {
            UserDTO.Content content = data.getData();
            if (content != null) {
                // The token is read from UserUtils.getJwt at conversion time, so the model carries
                // whatever token that call returns, not one from this response.
                String jwt = UserUtils.getJwt();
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
                // Avatar is set only when the map is non-empty. A non-empty identify value is
                // appended to Http.getOSSUrl() to form the URL, so a base B and identify X give B
                // followed by X. An empty identify gives "", and a null or empty map leaves avatar
                // at the model's default. The casts require identify to hold a String.
                if (avatar != null && avatar.size() > 0) {
                    if (!TextUtils.isEmpty((CharSequence) avatar.get("identify"))) {
                        userModel.setAvatar(Http.getOSSUrl() + (String) avatar.get("identify"));
                    } else {
                        userModel.setAvatar("");
                    }
                }

                //手机号
                if (!TextUtils.isEmpty(content.getCellphone())) {
                    userModel.setCellphone(content.getCellphone());
                } else {
                    userModel.setCellphone("");
                }
                //昵称
                if (!TextUtils.isEmpty(content.getNickName())) {
                    userModel.setNickName(content.getNickName());
                } else {
                    userModel.setNickName("");
                }
                // The masked phone number is handled separately from the full number; each falls
                // back to "" on its own.
                if (!TextUtils.isEmpty(content.getCellphoneMask())) {
                    userModel.setCellphoneMask(content.getCellphoneMask());
                } else {
                    userModel.setCellphoneMask("");
                }


                //自然人
                Map<String, String> naturalPerson = content.getNaturalPerson();
                // A non-empty naturalPerson map marks the user with "1" even when realName,
                // gender, birthday, address and cardId inside it are all empty. A null or empty
                // map sets "0" and leaves those five fields unset.
                if (naturalPerson != null && naturalPerson.size() > 0) {
                    //姓名
                    if (!TextUtils.isEmpty(naturalPerson.get("realName"))) {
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
                    userModel.setIsPersonAuth("0");
                }

                //是否企业
                if (!TextUtils.isEmpty(content.getIsEnterprise())) {
                    // The enterprise flag is copied as the raw string, with no mapping to a
                    // boolean.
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
     * The base handler runs first; ErrorUtils.getMsg is called only when the data block is present
     * and its code is non-empty.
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
