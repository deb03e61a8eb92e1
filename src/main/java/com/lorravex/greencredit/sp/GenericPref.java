/*
 * Holds the channel code, the time it was stored, a flag saying a channel was ever applied, and
 * the recent land account, all in the "generic" preference file. ChannelUtil drives the channel
 * entries: it saves them once and later clears them when they age out.
 */
package com.lorravex.greencredit.sp;

import com.lorravex.greencredit.utils.BasePref;

@PrefName(PrefNames.Generic)
public class GenericPref extends BasePref {
    /**
     * Writes code, current time in milliseconds and the applied flag in a single commit, so the
     * three are stored together.
     */
    public static void saveChannelCode(String code){
        edit().putString(Key.ChannelCode, code)
                .putLong(Key.ChannelUpdateTime, System.currentTimeMillis())
                .putBoolean(Key.ChannelCodeAlreadyApply, true).commit();
    }

    /**
     * Leaves the applied flag set, so isChannelCodeAlreadyApply stays true after clearing.
     */
    public static void clearChannelCode(){
        edit().remove(Key.ChannelCode).remove(Key.ChannelUpdateTime).commit();
    }

    public static String getChannelCode(){
        return getPref().getString(Key.ChannelCode, null);
    }

    /**
     * Returns 0 when no time is stored.
     */
    public static long getChannelUpdateTime(){
        return getPref().getLong(Key.ChannelUpdateTime, 0);
    }
    public static boolean isChannelCodeAlreadyApply(){
        return getPref().getBoolean(Key.ChannelCodeAlreadyApply, false);
    }

    //我的产品登陆账号缓存
    public static void saveRecentLandAccount(String account){
        edit().putString(Key.MYRecentLandAccount,account).commit();
    }
    public static String getRecentLandAccount(){
        return getPref().getString(Key.MYRecentLandAccount,"");
    }

    private interface Key {
        String ChannelCode = "channel_code";
        String ChannelUpdateTime ="channel_update_time";
        String ChannelCodeAlreadyApply="channel_already_apply";
        String MYRecentLandAccount = "my_recent_land_account";

    }
}
