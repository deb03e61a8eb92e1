// Stand-in for Baidu's face collection screen (no liveness camera here): one photo from the system camera, handed on base64-encoded as "bestImage0".
package com.baidu.idl.face.platform.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class FaceDetectActivity extends Activity {
    private static final int REQUEST_PHOTO = 0x0FA1;
    private static final int REQUEST_CAMERA_PERMISSION = 0x0FA2;
    private static final String TIP = "请正对手机，拍一张清晰的正脸照片";

    /** Set once a photo has been collected; reset() clears it for another try. */
    protected boolean mIsCompletion;
    private boolean mStopped;
    private TextView tipView;
    private ImageView photoView;
    private Button captureButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = dp(24);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(0xFFFFFFFF);
        tipView = new TextView(this);
        tipView.setTextColor(0xFF333333);
        tipView.setTextSize(16);
        tipView.setGravity(Gravity.CENTER);
        layout.addView(tipView);
        photoView = new ImageView(this);
        photoView.setBackgroundColor(0xFFE0E0E0);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(dp(200), dp(200));
        photoParams.topMargin = pad;
        photoParams.bottomMargin = pad;
        layout.addView(photoView, photoParams);
        captureButton = new Button(this);
        captureButton.setText("拍照");
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
        layout.addView(captureButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button close = new Button(this);
        close.setText("返回");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        tipView.setText(TIP);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void capture() {
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        openCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without the permission the camera still opens when the app doesn't declare it.
        if (requestCode == REQUEST_CAMERA_PERMISSION) openCamera();
    }

    private void openCamera() {
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO);
        } catch (ActivityNotFoundException e) {
            tipView.setText("没有可用的相机");
        } catch (SecurityException e) {
            tipView.setText("需要相机权限才能拍照");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || mIsCompletion || mStopped) return;
        // With no output file given, the system camera returns only a small thumbnail in "data".
        // So the image handed on is that thumbnail, not a face crop chosen by detection as in
        // Baidu's screen.
        Object photo = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        if (!(photo instanceof Bitmap)) {
            tipView.setText("没有取得照片，请重拍");
            return;
        }
        Bitmap bitmap = (Bitmap) photo;
        photoView.setImageBitmap(bitmap);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        HashMap<String, String> base64ImageCrop = new HashMap<>();
        base64ImageCrop.put("bestImage0", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        mIsCompletion = true;
        captureButton.setEnabled(false);
        // Here the status is always OK. Baidu's screen can also report failures such as a
        // detection timeout through this callback.
        onDetectCompletion(FaceStatusEnum.OK, "采集成功", base64ImageCrop);
    }

    /** The collected photo: "bestImage0" holds it as base64 JPEG. Shows the message as the tip. */
    public void onDetectCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageCrop) {
        onRefreshView(status, message);
    }

    protected void onRefreshView(FaceStatusEnum status, String message) {
        tipView.setText(message);
    }

    /** Starts over, keeping the last tip: the photo is dropped and a new one can be taken. */
    protected void reset() {
        mIsCompletion = false;
        mStopped = false;
        photoView.setImageDrawable(null);
        captureButton.setEnabled(true);
    }

    /** Ends collection on this screen: no further photo can be taken. */
    protected void stop() {
        mStopped = true;
        captureButton.setEnabled(false);
    }
}
