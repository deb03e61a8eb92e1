/*
 * Collects a training authorization letter as an image and saves it for the given training. It
 * first loads any voucher already on file, which the user can download and open. The user can also
 * pick a new photo, which is compressed and uploaded to OSS before request() saves the reference
 * and moves on to the certification screen. The uploadModel field carries the state across these
 * steps: loadData seeds its fileUrl, onActivityResult replaces it with a new model keyed by a time
 * stamp, compression swaps in the compressed path, and a matching upload callback sets its url.
 */
package com.lorravex.greencredit.module.exam;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.DownloadUtil;
import com.melmemex.common.utils.ToastUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.FixMaterialsTranslator;
import com.lorravex.greencredit.model.FixMaterialsModel;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.oss.OssApi;
import com.lorravex.greencredit.network.oss.UploadModel;
import com.lorravex.greencredit.network.train.TrainApi;
import com.lorravex.greencredit.utils.FileUtils;
import com.lorravex.greencredit.utils.ImageSelector;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.PermissionUtils;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AdditionalInformationActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private TextView next;
    private SimpleDraweeView uploadProof;
    //信用培训授权委托书
    private final int UPLOAD_PROOF = 1001;
    /**
     * Current letter image; request() reads its fileUrl, filePath and url to decide whether the
     * form can be submitted.
     */
    private UploadModel uploadModel = new UploadModel();
    private TextView download;
    private String trainId;
    private String repairRecordId;
    private String enterpriseCode;
    /**
     * Full OSS URL of the voucher returned by loadData, and the file name the download is saved
     * under.
     */
    private String voucher;
    private String voucherFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_information);
        commonHeader = findViewById(R.id.common_header);
        next = findViewById(R.id.next);
        uploadProof = findViewById(R.id.upload_proof);
        download = findViewById(R.id.download);
        // The three ids come from the launching intent; trainId keys both the proof lookup and the
        // save, and all three are passed on after a successful save.
        trainId = getIntent().getStringExtra("trainId");
        repairRecordId = getIntent().getStringExtra("repairRecordId");
        enterpriseCode = getIntent().getStringExtra("enterpriseCode");
        initHeader();
        initListener();
        loadData();
    }

    private void initHeader() {
        commonHeader.getTitleTextView().setText("补充信息");
    }

    private void initListener() {
        next.setOnClickListener(this);
        uploadProof.setOnClickListener(this);
        download.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                request();
                break;
            case R.id.upload_proof:
                // The picker only opens when requestPermission reports the permission is already
                // held.
                if (ImageSelector.requestPermission(this)) {
                    ImageSelector.takePhoto(this, UPLOAD_PROOF);
                }
                break;
            case R.id.download:
                // Without write permission the request is shown and nothing is downloaded; the
                // user has to tap again once it is granted.
                if (!PermissionUtils.hasSDCardWritePermission()) {
                    PermissionUtils.requestWriteExternalStoragePermission(this);
                    return;
                }
                download();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker can return no data, and an empty selection is ignored as well.
        if (null == data) {
            return;
        }
        Matisse.obtainResult(data);
        List<String> pathList = Matisse.obtainPathResult(data);
        if (pathList == null || pathList.size() <= 0) {
            return;
        }
        String itemPath = pathList.get(0);
        // The stamp is the current millisecond time plus a random 0 to 99 added numerically, so
        // 5000 plus 37 gives "5037"; it names the file as "5037.png" and is later used to match
        // the upload callback to this model.
        String stamp = String.valueOf(System.currentTimeMillis() + ((int) (Math.random() * 100)));
        FileUtils.getExtensionName(pathList.get(0));
        String fileName = stamp + ".png";

        if (requestCode == UPLOAD_PROOF && resultCode == Activity.RESULT_OK) {
            // A new model replaces the old one, so callbacks for an earlier upload no longer match
            // its time in setUploadImageModel.
            uploadModel = new UploadModel();
            uploadModel.setFilePath(itemPath);
            uploadModel.setRequestUrl(Http.getOssDirectory() + fileName);
            uploadModel.setFileUrl(fileName);
            uploadModel.setTime(stamp);
            // The local file is previewed at once, before compression or upload has finished.
            uploadProof.setImageURI(Uri.fromFile(new File(itemPath)));

            compressor(uploadModel);
        }

        //选择图片后，设置提交按钮，允许提交
        if (uploadModel != null) {
            next.setBackgroundResource(R.drawable.app_color_btn_bg_shape);
            next.setOnClickListener(this);
        }
    }

    /**
     * Luban compresses the chosen file on its own schedule and reports back through the listener,
     * which then starts the upload with the compressed file.
     */
    private void compressor(UploadModel uploadModel) {
        Luban.with(this)
                .load(new File(uploadModel.getFilePath()))
                .ignoreBy(1000)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Writes to the model this compression was started for, before
                        // uploading it.
                        uploadModel.setFilePath(file.getAbsolutePath());
                        uploadImage(uploadModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing fileUrl makes request() refuse to submit until another image is
                        // picked.
                        uploadModel.setFileUrl(null);
                        ToastUtils.showToastMessage("图片处理失败，请重新选择");
                    }
                }).launch();
    }

    private void uploadImage(UploadModel uploadModel) {
        // The loading indicator is dismissed only in onUploadCallBack and onUploadFailure.
        showProgressLoading();
        // The callback is set on the shared OssApi instance just before asyncPutImage, so it
        // receives this upload's result.
        OssApi.getInstance().setResultCallBack(new OssApi.OnUploadCallback() {
            @Override
            public void onUploadCallBack(UploadModel uploadImageModel) {
                setUploadImageModel(uploadImageModel);
                dismissProgressLoading();
            }

            @Override
            public void onUploadFailure(UploadModel uploadImageModel) {
                // Cleared as a failed compression clears it, so request() does not wait for it.
                uploadImageModel.setFileUrl(null);
                dismissProgressLoading();
                ToastUtils.showToastMessage("上传失败");
            }

            @Override
            public void onProgress(UploadModel uploadImageModel, int progress) {
                Log.e("progress = ", "progress = " + progress);
            }
        }).asyncPutImage(uploadModel, "image");
    }

    /**
     * Only applies the result when its time stamp equals the current model's, so a late reply from
     * an older pick does not mark the newer image as uploaded; the stored url is the OSS base URL
     * plus the uploaded file name.
     */
    private void setUploadImageModel(UploadModel uploadImageModel) {
        String uploadTime = uploadImageModel.getTime();
        if (uploadModel != null && uploadTime.equals(uploadModel.getTime())) {
            uploadModel.setUpload(true);
            uploadModel.setUrl(Http.getOSSUrl() + uploadImageModel.getFileUrl());
            Log.e("uploadModel.getUrl()", "uploadImageModel.getUrl() = " + uploadImageModel.getUrl());
        }
    }

    private void loadData() {
        // Fetches the voucher already saved for this training; its identify becomes uploadModel's
        // fileUrl, so the user can submit without picking a new image.
        TrainApi.getProof(trainId, new FixMaterialsTranslator() {
            @Override
            public void onRequestSuccess(FixMaterialsModel model) {
                super.onRequestSuccess(model);
                String identify = model.getVoucher().get("identify");
                if (!TextUtils.isEmpty(identify)) {
                    uploadProof.setImageURI(Http.getOSSUrl() + identify, uploadProof);
                }
                String voucher1 = model.getVoucher().get("identify");
                voucherFileName = model.getVoucher().get("name");
                // voucher and voucherFileName are what download() fetches and saves.
                voucher = Http.getOSSUrl() + voucher1;
                uploadModel.setFileUrl(identify);
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }
        });
    }

    private void download() {
        // The button stays disabled until the download either succeeds or fails, so a second tap
        // cannot start a parallel download.
        download.setEnabled(false);
        showProgressLoading();
        Log.e("download", "download = " + DownloadUtil.getDownloadFilePath(voucherFileName));
        DownloadUtil.get().download(voucher, voucherFileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                dismissProgressLoading();
                download.setEnabled(true);
                File filePath = DownloadUtil.getDownloadFilePath(voucherFileName);
                ToastUtils.showToastMessage("文件已保存至" + filePath.getAbsolutePath());
                // Opens the saved file as a Word document in another app, with read access granted
                // on the URI; if no app can handle it, a toast is shown instead of crashing.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileUtils.getUriForFile(AdditionalInformationActivity.this, filePath);
                intent.setDataAndType(uri, "application/msword");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToastMessage("未找到可打开该文件的应用");
                }
            }

            @Override
            public void onDownloading(int progress) {
                Log.e("onDownloading", "onDownloading = " + progress);
            }

            @Override
            public void onDownloadFailed() {
                dismissProgressLoading();
                download.setEnabled(true);
            }
        });
    }

    private void request() {
        // An empty fileUrl means no image was loaded or picked, or the last compression or upload
        // failed.
        if (TextUtils.isEmpty(uploadModel.getFileUrl())) {
            ToastUtils.showToastMessage("信用培训授权委托书不能为空");
            return;
        }
        // A local file path with no url yet means the picked image is still compressing or
        // uploading; a voucher loaded from the server has no local path and passes this check.
        if (!TextUtils.isEmpty(uploadModel.getFilePath()) && TextUtils.isEmpty(uploadModel.getUrl())) {
            ToastUtils.showToastMessage("图片正在上传，请稍后");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        // The same fileUrl value is sent as both the name and the identify of authLetter.
        map.put("name", uploadModel.getFileUrl());
        map.put("identify",uploadModel.getFileUrl());
        params.put("authLetter", map);
        TrainApi.saveProof(trainId, params, new FixMaterialsTranslator() {
            @Override
            public void onRequestSuccess(FixMaterialsModel model) {
                super.onRequestSuccess(model);
                // On success this screen is closed and replaced by the certification screen, which
                // receives all three ids.
                NavigationUtils.startGetCertificationActivity(AdditionalInformationActivity.this, trainId, repairRecordId, enterpriseCode);
                finish();
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }
        });
    }

}
