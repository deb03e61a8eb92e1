/*
 * Shows a splash image, starts a background fetch whose result is saved to DataPref, and then
 * checks permissions before moving on. On first launch it asks for the full permission set, and
 * after that only for the permissions still missing; when nothing is needed it goes straight to
 * process(). process() posts message 0 after DEFAULT_TIME milliseconds. handleMessage then opens
 * the main screen if the guide flag is set, or the guide screen if it is not, and closes this one.
 * Any activity result rechecks missing permissions and either proceeds or shows the dialog again
 * with SETTING_REQUEST_CODE.
 */
package com.lorravex.greencredit.module.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.melmemex.common.base.BaseActivity;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.OssTranslator;
import com.lorravex.greencredit.model.OSSModel;
import com.lorravex.greencredit.network.oss.OssApi;
import com.lorravex.greencredit.sp.DataPref;
import com.lorravex.greencredit.sp.PermissionPref;
import com.lorravex.greencredit.sp.SettingPref;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.PermissionUtils;

/**
 * 应用欢迎页面
 */
public class AppStartActivity extends BaseActivity implements Handler.Callback {
    /**
     * Delay in milliseconds between process() and the navigation in handleMessage.
     */
    public static final int DEFAULT_TIME = 1000;
    public static final int SETTING_REQUEST_CODE = 1002;
    /**
     * Created by process() and cleared in onDestroy, where pending message 0 is removed so
     * navigation does not fire after the screen is gone.
     */
    private static Handler handler;
    private ImageView image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_splash);
        image = findViewById(R.id.image);
        image.setBackgroundResource(getAppIcon());
        // The fetch starts before the permission check and is not waited for; navigation follows
        // the timer whether or not the fetch has finished.
        loadData();
        judgePermission();
    }

    /**
     * 权限判断和申请
     */
    private void judgePermission() {

            String[] requestPermissions;
            if (PermissionPref.isFirstRequestPermission()) {
                requestPermissions = PermissionUtils.getRequestPermissions();
            } else {
                requestPermissions = PermissionUtils.getNeedRequestPermissions();
            }
            // A null array means nothing needs requesting, so startup continues at once.
            if (requestPermissions == null) {
                process();
            } else {
                // The state is saved before the request, so later launches take the other branch
                // and ask only for what is still missing.
                PermissionPref.saveRequestPermissionState();
                // This request code must match the check in onRequestPermissionsResult.
                PermissionUtils.requestPermissions(this, requestPermissions, 10086);
            }


    }

    /**
     * 启动应用的内部处理方法
     */
    private void process() {
        handler = new Handler(this);
        handler.sendEmptyMessageDelayed(0, DEFAULT_TIME);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Startup continues whatever the user granted; grantResults is not read.
        if (requestCode == 10086) {
            PermissionUtils.getNeedRequestPermissions();
            process();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String[] strings = PermissionUtils.getNeedRequestPermissions();
        if (strings == null) {
            process();
        } else {
            PermissionUtils.showNeedPermissionsDialog(this, strings, SETTING_REQUEST_CODE);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Only message 0 leads to navigation, and every message is reported as handled.
        if (msg.what == 0) {
            //首次启动逻辑处理
            if (SettingPref.getIsScanGuide()){
                NavigationUtils.startMainActivity(this);
            }else {
                NavigationUtils.startGuideActivity(this);
            }
            // Finishing removes the splash, so going back from the next screen does not return
            // here.
            finish();
        }
        return true;
    }

    private void loadData(){
        OssApi.ossResponse(new OssTranslator(){
            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
               dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(OSSModel data) {
                super.onRequestSuccess(data);
                // Only a successful response is written to DataPref.
                DataPref.save(data);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // handler only exists once process() has run
        if (handler != null) {
            handler.removeMessages(0);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Public and non-final, so a subclass can return a different splash drawable.
     */
    public int getAppIcon() {
        return R.drawable.splash;
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }
}
