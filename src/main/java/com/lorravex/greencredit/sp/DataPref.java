/*
 * Persists two models as Gson JSON strings in the "data" preference file, which BasePref resolves
 * from the @PrefName annotation. Each save serializes and commits synchronously. Each read returns
 * null when nothing is stored, and otherwise deserializes the saved JSON back into its model.
 */
package com.lorravex.greencredit.sp;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lorravex.greencredit.model.OSSModel;
import com.lorravex.greencredit.model.RepairModel;
import com.lorravex.greencredit.utils.BasePref;

@PrefName(PrefNames.data)
public class DataPref extends BasePref {

    //图片上传的配置
    private final static String OSS_DATA ="ossData";

    //报名支付
    private final static String REPAIR_MODEL = "repairModel";

    /**
     * Hides BasePref.clear and removes both stored models in one commit.
     */
    public static void clear() {
        edit().clear().commit();
    }

    public static void save(OSSModel ossModel) {
        Gson gson = new Gson();
        String json = gson.toJson(ossModel);
        edit().putString(OSS_DATA, json).commit();
    }

    public static OSSModel readOssModel() {
        String json = getPref().getString(OSS_DATA, null);
        // A missing key yields null here and an empty string is treated the same, so neither
        // reaches Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        Gson gson = new Gson();
        return gson.fromJson(json, OSSModel.class);
    }



    public static void saveRepairModel(RepairModel repairModel) {
        Gson gson = new Gson();
        String json = gson.toJson(repairModel);
        Log.e("OSSModel",json);
        edit().putString(REPAIR_MODEL, json).commit();
    }

    public static RepairModel readRepairModel() {
        String json = getPref().getString(REPAIR_MODEL, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        Gson gson = new Gson();
        return gson.fromJson(json, RepairModel.class);
    }
}
