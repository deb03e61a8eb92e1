/*
 * Runs the settings screen, which shows the stored user's phone number and the current cache size
 * and reacts to three rows. The security row opens the security settings screen, and the cache row
 * asks for confirmation before deleting the cache directories. The logout row sends an empty
 * device address to the server, wipes the stored user and closes the screen. View binding, title,
 * listeners and displayed data are all set up in onCreate.
 */
package com.lorravex.greencredit.module.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.ToastUtils;
import com.melmemex.common.widget.dialog.MYAlertDialog;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.UserInfoTranslator;
import com.lorravex.greencredit.model.UserModel;
import com.lorravex.greencredit.network.login.LoginApi;
import com.lorravex.greencredit.utils.CacheUtils;
import com.lorravex.greencredit.utils.FileUtils;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.UserUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private TextView name;
    private RelativeLayout securitySetting;
    private RelativeLayout clearCache;
    private TextView dataSize;
    private TextView loginOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        commonHeader = findViewById(R.id.common_header);
        name = findViewById(R.id.name);
        securitySetting = findViewById(R.id.security_setting);
        clearCache = findViewById(R.id.clear_cache);
        dataSize = findViewById(R.id.data_size);
        loginOut = findViewById(R.id.login_out);

        initHeader();
        initListener();
        initViewData();
    }

    private void initHeader() {
        commonHeader.setTitle("设置");
    }

    private void initListener() {
        securitySetting.setOnClickListener(this);
        clearCache.setOnClickListener(this);
        loginOut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // clear_cache only opens a confirmation dialog; nothing is deleted until its positive
        // button is pressed.
        switch (v.getId()) {
            case R.id.security_setting:
                NavigationUtils.startSecuritySettingActivity(this);
                break;
            case R.id.clear_cache:
                clearAllCache();
                break;
            case R.id.login_out:
                loadOut();
                break;
            default:
                break;
        }

    }

    /**
     * Shows the full, unmasked phone number when a user is stored and leaves the name view as it
     * is otherwise; the cache size text comes already formatted from CacheUtils.
     */
    private void initViewData() {
        UserModel model = UserUtils.getUser();
        if (model != null) {
            name.setText(model.getCellphone());
        }

        String dateSizeText = CacheUtils.getTotalCacheSize(this);
        dataSize.setText(dateSizeText);
    }


    /**
     * Sends an empty device address, then clears the stored user and finishes without checking the
     * request's result.
     */
    private void loadOut() {
        updateDeviceAddress("");
        UserUtils.clear();
        finish();
    }

    /**
     * 清除app缓存
     */
    public void clearAllCache() {
        MYAlertDialog dialog = new MYAlertDialog(this);
        dialog.setCancelable(false).
                setMessage("清楚缓存？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The internal cache directory is always deleted; the external one only
                        // when external storage reports MEDIA_MOUNTED.
                        FileUtils.deleteFile(getCacheDir());
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            FileUtils.deleteFile(getApplicationContext().getExternalCacheDir());
                        }
                        clearCache.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 200);
                        // The label is set to a fixed zero value rather than recomputed through
                        // CacheUtils.
                        dataSize.setText("0.00M");
                        ToastUtils.showToastMessage(R.string.clear_cache_success);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setTitle("提示");
        dialog.show();
    }

    private void updateDeviceAddress(String deviceAddress) {

        // deviceAddress is the only parameter sent; the onRequestFinish override hides the
        // progress indicator and the success override defers to the UserInfoTranslator base.
        Map<String, String> params = new HashMap<>();
        params.put("deviceAddress", deviceAddress);
        LoginApi.updateDeviceAddress(params, new UserInfoTranslator() {
            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(UserModel response) {
                super.onRequestSuccess(response);
            }
        });
    }
}
