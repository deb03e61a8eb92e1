/*
 * Shows a face-recognition success screen that counts down and then moves on to company
 * authentication by itself. onCreate queues the first delayed message. handleMessage advances the
 * shared count and queues a message whose what equals the new count. Message 2 opens the company
 * auth screen and finishes this one, and onDestroy drops any step still queued.
 */
package com.lorravex.greencredit.module.auth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

/**
 * 认证成功页
 */

public class AuthSuccessActivity extends BaseActivity implements Handler.Callback {
    /**
     * Delay in milliseconds between countdown steps, so the full countdown takes three seconds.
     */
    public static final int DEFAULT_TIME = 1000;
    private CommonHeaderView commonHeader;
    /**
     * Countdown step, which is also the what of the next queued message.
     */
    private int count = 0;
    private Handler handler;
    private TextView time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_success);
        commonHeader = findViewById(R.id.common_header);
        time = findViewById(R.id.time);
        handler = new Handler(this);
        handler.sendEmptyMessageDelayed(count, DEFAULT_TIME);
        initHeader();
    }

    private void initHeader() {
        commonHeader.setTitle("人脸识别");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Trace: after 1 s what is 0, so count becomes 1 and the text reads 2 seconds. After 2 s
        // what is 1, so count becomes 2 and it reads 1. After 3 s message 2 navigates.
        switch (msg.what) {
            case 0:
            case 1:
                count++;
                time.setText((3 - count) + "秒后自动跳转至企业认证");
                handler.sendEmptyMessageDelayed(count, DEFAULT_TIME);
                break;
            case 2:
                NavigationUtils.startCompanyAuthActivity(this);
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // drop every pending countdown step, not only the first one
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
