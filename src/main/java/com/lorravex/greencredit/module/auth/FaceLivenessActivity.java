// Stand-in for the face liveness capture screen: this build has no device camera.
package com.lorravex.greencredit.module.auth;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.melmemex.common.base.BaseActivity;
import com.lorravex.greencredit.R;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * "开始检测" completes a detection at once and hands onLivenessCompletion a plain picture as the
 * best face crop ("bestImage0", base64 PNG). onRefreshView shows the prompt, reset() allows
 * another try and stop() ends detection.
 */
public class FaceLivenessActivity extends BaseActivity {

    /**
     * True once a detection has completed, until reset().
     */
    protected boolean mIsCompletion = false;

    private TextView tip;
    private TextView start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_liveness);
        tip = findViewById(R.id.face_tip);
        start = findViewById(R.id.face_start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detect();
            }
        });
    }

    private void detect() {
        setStartEnabled(false);
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(getResources().getColor(R.color.screens_a_stand_in_bg));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        HashMap<String, String> base64ImageCrop = new HashMap<>();
        base64ImageCrop.put("bestImage0", Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
        mIsCompletion = true;
        onLivenessCompletion(FaceStatusEnum.OK, "活体检测成功", base64ImageCrop);
    }

    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageCrop) {
        onRefreshView(status, message);
    }

    protected void onRefreshView(FaceStatusEnum status, String message) {
        tip.setText(message);
    }

    protected void reset() {
        mIsCompletion = false;
        setStartEnabled(true);
    }

    protected void stop() {
        setStartEnabled(false);
    }

    private void setStartEnabled(boolean enabled) {
        start.setEnabled(enabled);
        start.setBackgroundColor(getResources().getColor(enabled ? R.color.screens_a_accent : R.color.screens_a_divider));
    }
}
