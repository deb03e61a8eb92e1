// Stand-in for the ID-card capture screen: this build has no device camera.
package com.lorravex.greencredit.module.baidu.ui.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.melmemex.common.base.BaseActivity;
import com.lorravex.greencredit.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * "拍照" writes a plain picture of card proportions to the "outputFilePath" extra and returns
 * RESULT_OK with the "contentType" extra handed back, as the capture screen does. Back returns
 * RESULT_CANCELED.
 */
public class CameraActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        findViewById(R.id.take_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
    }

    private void takePicture() {
        Bitmap bitmap = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(getResources().getColor(R.color.screens_a_stand_in_bg));
        try (FileOutputStream out = new FileOutputStream(getIntent().getStringExtra("outputFilePath"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        } finally {
            bitmap.recycle();
        }
        Intent data = new Intent();
        data.putExtra("contentType", getIntent().getStringExtra("contentType"));
        setResult(RESULT_OK, data);
        finish();
    }
}
