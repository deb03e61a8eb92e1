/*
 * Holds the logged-in user in a static field loaded from UserPref when the class is first used.
 * saveUser and clear update that field and the stored copy together. Logged-out state is a null
 * model: getUserId then returns null, while the other getters return "".
 */
package com.lorravex.greencredit.utils;

import com.lorravex.greencredit.model.UserModel;
import com.lorravex.greencredit.sp.UserPref;

/**
 * 用户数据操作类
 */
public class UserUtils {


    private static UserModel userModel = UserPref.read();

    /**
     * 保存用户信息
     * @param userModel 保存
     */
    public static void saveUser(UserModel userModel) {
        UserUtils.userModel = userModel;
        UserPref.save(userModel);
    }

    /**
     * 用户退出
     */
    public static void clear() {
        userModel = null;
        UserPref.clear();
    }

    /**
     * 是否登录
     */
    public static boolean isLogin() {
        return userModel != null;
    }

    public static boolean isPersonAuth(){
        // Only the exact string "1" counts as authenticated; a missing user gives false.
        return null != userModel && "1".equals(userModel.getIsPersonAuth());
    }

    public static boolean isEnterprise(){
        return null != userModel && "1".equals(userModel.getIsEnterprise());
    }

    /**
     * 获取用户信息
     */
    public static UserModel getUser() {
        return userModel;
    }

    /**
     * 获取用户id
     */
    public static String getUserId() {
        return null != userModel ? userModel.getId() : null;
    }

    public static String getJwt() {
        return null != userModel ? userModel.getJwt() : "";
    }

    public static String getHeaderImage() {
        return null != userModel ? userModel.getAvatar() : "";
    }

    public static String getNickName() {
        return null != userModel ? userModel.getNickName() : "";
    }

    public static String getUserName() {
        // Returns the cellphone number, which serves as the user name.
        return null != userModel ? userModel.getCellphone() : "";
    }
}
