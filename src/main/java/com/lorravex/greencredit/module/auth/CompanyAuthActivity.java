/*
 * Collects a company logo and a business licence photo, uploads both, and starts licence
 * recognition. Each image view opens an image picker. onActivityResult builds an UploadModel for
 * the chosen file, shows a preview and starts the upload, compressing the licence first. Upload
 * callbacks find their model by its time string. Once both models exist the next button is
 * enabled; it sends the licence file name for recognition and opens the claim screen with the
 * recognised fields plus both file names.
 */
package com.lorravex.greencredit.module.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.ToastUtils;
import com.melmemex.common.utils.UIUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.httptranslator.BusinessLicenseTranslator;
import com.lorravex.greencredit.model.CompanyModel;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.auth.AuthApi;
import com.lorravex.greencredit.network.oss.OssApi;
import com.lorravex.greencredit.network.oss.UploadModel;
import com.lorravex.greencredit.utils.FileUtils;
import com.lorravex.greencredit.utils.ImageSelector;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CompanyAuthActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes passed to the picker, so onActivityResult can tell which image a result
     * belongs to.
     */
    private final int UPLOAD_LOGO = 1001;
    private final int UPLOAD_BUSINESS_LICENSE = 1002;
    private CommonHeaderView commonHeader;
    private SimpleDraweeView uploadLogo;
    /**
     * Created when a logo is picked; its time string matches upload callbacks back to it.
     */
    private UploadModel uploadLogoModel;
    private SimpleDraweeView uploadBusinessLicense;
    private UploadModel uploadBusinessLicenseModel;
    private TextView next;
    private ImageView help;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands this activity to the shared ActivityManager before the base class setup runs.
        ActivityManager.getManager().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_auth);
        commonHeader = findViewById(R.id.common_header);
        uploadLogo = findViewById(R.id.upload_logo);
        uploadBusinessLicense = findViewById(R.id.upload_business_license);
        next = findViewById(R.id.next);
        help = findViewById(R.id.help);
        initHeader();
        initListener();

        // Both image views get 55% of the screen width and a height of three quarters of that; a
        // 1080 px screen gives 594 by 445.
        int width = (int)(UIUtils.getScreenWidth() * 0.55);
        int height = (int)(width * 0.75f);
        // The cast needs the views' parent to be a RelativeLayout; the params are changed in place
        // before the first layout pass, so the new size applies when the screen is first drawn.
        RelativeLayout.LayoutParams logoLayoutParams = (RelativeLayout.LayoutParams)uploadLogo.getLayoutParams();
        logoLayoutParams.width = width;
        logoLayoutParams.height = height;

        RelativeLayout.LayoutParams businessLicenseLayoutParams = (RelativeLayout.LayoutParams)uploadBusinessLicense.getLayoutParams();
        businessLicenseLayoutParams.width = width;
        businessLicenseLayoutParams.height = height;
    }

    private void initHeader() {
        commonHeader.setTitle("企业实名认证");
    }

    /**
     * The next button is left out on purpose; it only gets this listener in onActivityResult, once
     * both images have been chosen.
     */
    private void initListener() {
        help.setOnClickListener(this);
        uploadBusinessLicense.setOnClickListener(this);
        uploadLogo.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_business_license:
                // The picker opens only when requestPermission returns true; otherwise this click
                // does nothing more.
                if (ImageSelector.requestPermission(this)) {
                    ImageSelector.takePhoto(this, UPLOAD_BUSINESS_LICENSE);
                }
                break;
            case R.id.upload_logo:
                if (ImageSelector.requestPermission(this)) {
                    ImageSelector.takePhoto(this, UPLOAD_LOGO);
                }
                break;
            case R.id.help:
                NavigationUtils.startAuthManualActivity(this);
                break;
            case R.id.next:
                request();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, for example from a cancelled picker, leaves every model and view as it
        // was.
        if (data != null) {
            Matisse.obtainResult(data);
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && paths.size() > 0) {
                String path = paths.get(0);
                // Object name made from the current milliseconds plus a random 0–99, so 5000 ms
                // with 42 gives "5042". It names the stored file and also serves as the key that
                // matches upload callbacks.
                String requestCode_1 = String.valueOf(System.currentTimeMillis() +(int)(Math.random()*100));
                FileUtils.getExtensionName(paths.get(0));
                // The logo is uploaded as picked, while the licence goes through compressor first
                // and is uploaded from its success callback.
                if (requestCode == UPLOAD_LOGO && resultCode == RESULT_OK) {
                    uploadLogoModel = new UploadModel();
                    uploadLogoModel.setFilePath(path);
                    // The request URL is the OSS directory plus the name with ".png", whatever the
                    // picked file's type. The file URL keeps only the name; it later gets the OSS
                    // base URL prepended and is sent for recognition.
                    uploadLogoModel.setRequestUrl(Http.getOssDirectory() + requestCode_1 + ".png");
                    uploadLogoModel.setFileUrl(requestCode_1 + ".png");
                    uploadLogoModel.setTime(requestCode_1);

                    uploadLogo.setImageURI(Uri.fromFile(new File(path)));

                    uploadImage(uploadLogoModel);
                } else if (requestCode == UPLOAD_BUSINESS_LICENSE && resultCode == RESULT_OK) {
                    uploadBusinessLicenseModel = new UploadModel();
                    uploadBusinessLicenseModel.setFilePath(path);
                    uploadBusinessLicenseModel.setRequestUrl(Http.getOssDirectory() + requestCode_1 + ".png");
                    uploadBusinessLicenseModel.setFileUrl(requestCode_1 + ".png");
                    uploadBusinessLicenseModel.setTime(requestCode_1);

                    uploadBusinessLicense.setImageURI(Uri.fromFile(new File(path)));

                    compressor(uploadBusinessLicenseModel);
                }
                Log.e("OnActivityResult ", String.valueOf(Matisse.obtainOriginalState(data)));

                // The button is enabled as soon as both models have been created, which can be
                // before their uploads report success.
                if (uploadLogoModel != null && uploadBusinessLicenseModel != null) {
                    next.setBackgroundResource(R.drawable.app_color_btn_bg_shape);
                    next.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * 图片压缩 上传
     *
     * @param uploadModel
     */
    private void compressor(UploadModel uploadModel) {
        // Compresses the picked licence with Luban and then uploads the result. Paths for which
        // apply returns false, such as empty paths or GIF files, are not compressed.
        Luban.with(this)
                .load(new File(uploadModel.getFilePath()))
                .ignoreBy(1000)/*放弃略小于1000k的图片压缩*/
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path) && !(path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The path of the model this compression was started for is swapped for
                        // the compressed file before uploading, so the upload sends the smaller copy.
                        uploadModel.setFilePath(file.getAbsolutePath());
                        uploadImage(uploadModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure no upload starts, but the licence model stays assigned, so
                        // the next button can still become enabled.
                        ToastUtils.showToastMessage("图片处理失败，请重新选择");
                    }
                }).launch();
    }

    private void uploadImage(UploadModel uploadModel) {
        // The loading indicator shown here is dismissed only in onUploadCallBack and
        // onUploadFailure.
        showProgressLoading();
        // The callback is set on the shared OssApi instance just before asyncPutImage. The
        // UploadModel it returns is passed to setUploadImageModel, which decides by its time
        // string which model it belongs to.
        OssApi.getInstance().setResultCallBack(new OssApi.OnUploadCallback() {
            @Override
            public void onUploadCallBack(UploadModel uploadModel) {
                setUploadImageModel(uploadModel);
                dismissProgressLoading();
            }

            @Override
            public void onUploadFailure(UploadModel uploadModel) {
                dismissProgressLoading();
                ToastUtils.showToastMessage("上传失败");
            }

            @Override
            public void onProgress(UploadModel tag, int progress) {
                Log.e("progress = ", "progress = " + progress);
            }
        }).asyncPutImage(uploadModel, "image");
    }

    /**
     * Compares the returned time string with the logo model first, then with the licence model. It
     * marks the matching model uploaded and stores its full URL; a time string matching neither
     * changes nothing.
     */
    private void setUploadImageModel(UploadModel uploadModel) {
        String time = uploadModel.getTime();
        if (uploadLogoModel != null && time.equals(uploadLogoModel.getTime())) {
            uploadLogoModel.setUpload(true);
            uploadLogoModel.setUrl(Http.getOSSUrl() + uploadModel.getFileUrl());

            Log.e("uploadModel.getUrl()", "uploadImageModel.getUrl() = " + uploadModel.getUrl());
        } else if (uploadBusinessLicenseModel != null && time.equals(uploadBusinessLicenseModel.getTime())) {
            uploadBusinessLicenseModel.setUpload(true);
            uploadBusinessLicenseModel.setUrl(Http.getOSSUrl() + uploadModel.getFileUrl());

            Log.e("uploadModel.getUrl()", "uploadImageModel.getUrl() = " + uploadBusinessLicenseModel.getUrl());
        }
    }

    /**
     * Runs only from the next button, which gets its listener once both models exist, so the
     * licence and logo models are non-null here.
     */
    private void request() {
        Map<String, Object> params = new HashMap<>();

        Map<String, Object> certParams = new HashMap<>();
        // Both the name and identify entries carry the uploaded licence file name, such as
        // "5042.png", not the full URL.
        certParams.put("name", uploadBusinessLicenseModel.getFileUrl());
        certParams.put("identify", uploadBusinessLicenseModel.getFileUrl());

        params.put("businessLicense", certParams);

        showProgressLoading();

        AuthApi.recognizeBusinessLicense(params, new BusinessLicenseTranslator() {
            @Override
            public void onRequestFinish() {
                // The loading indicator started above is dismissed here, so it also goes away when
                // the request fails.
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(CompanyModel companyModel) {
                super.onRequestSuccess(companyModel);
                // A null result leaves the user on this screen with no further message.
                if (companyModel != null) {
                    // The claim model combines the two uploaded file names with the name, capital,
                    // credit code, legal person and establish date recognised from the licence.
                    CompanyModel claimModel = new CompanyModel();
                    claimModel.setLogo(uploadLogoModel.getFileUrl());
                    claimModel.setBusinessLicense(uploadBusinessLicenseModel.getFileUrl());

                    claimModel.setName(companyModel.getName());
                    claimModel.setCapital(companyModel.getCapital());
                    claimModel.setUnifiedSocialCreditCode(companyModel.getUnifiedSocialCreditCode());
                    claimModel.setLegalPerson(companyModel.getLegalPerson());
                    claimModel.setEstablishDate(companyModel.getEstablishDate());

                    NavigationUtils.startCompanyClaimActivity(CompanyAuthActivity.this, claimModel);
                }
            }
        });
    }
}
