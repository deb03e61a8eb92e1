/*
 * Caches the current UserModel as Gson JSON in the "user" file; read returns null when nothing is
 * stored.
 */
package com.lorravex.greencredit.sp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorravex.greencredit.model.UserModel;
import com.lorravex.greencredit.utils.BasePref;

@PrefName(PrefNames.user)
public class UserPref extends BasePref {

    private final static String KEY_USER_JSON = "user_json";

    public static void save(UserModel userModel) {
        Gson gson = new Gson();
        String json = gson.toJson(userModel);
        edit().putString(KEY_USER_JSON, json).commit();
    }

    public static UserModel read() {
        String json = getPref().getString(KEY_USER_JSON, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        Gson gson = new Gson();
        return gson.fromJson(json, UserModel.class);
    }

    /**
     * Uses apply, so the file is emptied in memory at once and written to disk asynchronously,
     * unlike the commit calls that write before returning.
     */
    public static void clear() {
        edit().clear().apply();
    }
}
