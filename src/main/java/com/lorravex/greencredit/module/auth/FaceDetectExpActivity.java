/*
 * Face capture screen that keeps the SDK detection activity's behaviour and only adds toast
 * feedback when detection ends. A success toast appears when the status is OK and the base class
 * has set mIsCompletion. A timeout toast appears for any of the three timeout statuses.
 */
package com.lorravex.greencredit.module.auth;

import android.os.Bundle;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.melmemex.common.utils.ToastUtils;

import java.util.HashMap;

/**
 * 人脸采集
 */

public class FaceDetectExpActivity extends FaceDetectActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDetectCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageCrop) {
        // The base handler runs first, so the mIsCompletion check below sees the value it leaves;
        // statuses other than OK and the three timeouts show no toast.
        super.onDetectCompletion(status, message, base64ImageCrop);
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            ToastUtils.showToastMessage("人脸图像采集.采集成功");
        } else if (status == FaceStatusEnum.Error_DetectTimeout || status == FaceStatusEnum.Error_LivenessTimeout || status ==
                FaceStatusEnum.Error_Timeout) {
            ToastUtils.showToastMessage("人脸图像采集.采集超时");
        }
    }
}
