/*
 * Shows a company authentication success screen that counts down for three seconds and then
 * returns to the user's company screen. It uses the same handler loop as the face-recognition
 * success screen: each message bumps the shared count and queues the next, and message 2 navigates
 * and finishes. onDestroy drops any step still queued.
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

public class CompanyAuthSuccessActivity extends BaseActivity implements Handler.Callback {
    public static final int DEFAULT_TIME = 1000;
    private CommonHeaderView commonHeader;
    private int count = 0;
    private Handler handler;
    private TextView time;
    /**
     * Passed through unchanged to startMyCompanyActivity when the countdown ends.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_auth_success);
        commonHeader = findViewById(R.id.common_header);
        time = findViewById(R.id.time);
        handler = new Handler(this);
        handler.sendEmptyMessageDelayed(count, DEFAULT_TIME);
        // Defaults to 1 when the Intent has no "index" extra. It is read after the first message
        // is queued, but it is set before that message can run, because the message waits a second
        // on the same main thread.
        index = getIntent().getIntExtra("index", 1);
        initHeader();
    }

    private void initHeader() {
        commonHeader.setTitle("企业认证");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Trace: after 1 s count becomes 1 and the text reads 2 seconds, after 2 s it reads 1, and
        // after 3 s message 2 opens my-company with index.
        switch (msg.what) {
            case 0:
            case 1:
                count++;
                time.setText((3 - count) + "秒后自动返回我的企业");
                handler.sendEmptyMessageDelayed(count, DEFAULT_TIME);
                break;
            case 2:
                NavigationUtils.startMyCompanyActivity(this, index);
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
