/*
 * Screen for one repair record's commitment step: it loads the record's commitment-book image and
 * a downloadable voucher document, lets the user replace the image with a photo, and saves the
 * result. A picked photo flows from onActivityResult through compressor and uploadImage into
 * setUploadImageModel, all working on the single uploadModel field. The model's time tag ties an
 * upload result to the current pick. request() reads that same model: it submits the file name
 * either loaded from the server or given to the new photo, and refuses while a picked photo has no
 * uploaded URL. download() fetches the voucher whose address and name loadData stored, and then
 * opens it in another app.
 */
package com.lorravex.greencredit.module.fix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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
import com.lorravex.greencredit.network.repair.RepairRecordsApi;
import com.lorravex.greencredit.utils.FileUtils;
import com.lorravex.greencredit.utils.ImageSelector;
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

/**
 * 描述：做承诺
 */
public class PromiseActivity extends BaseActivity implements View.OnClickListener {
    private CommonHeaderView       commonHeader;
    private SimpleDraweeView       promiseBook;
    private TextView               download;
    private TextView               commit;
    /**
     * Holds the one commitment-book image: fileUrl is the name that gets submitted, filePath is
     * set only for a locally picked photo, and url is set only after that photo's upload succeeds.
     */
    private UploadModel            uploadModel;
    /**
     * Request code passed to the picker; onActivityResult checks it so only this screen's own pick
     * replaces the model.
     */
    private final int              UPLOAD_PROMISE = 1001;
    private String                 repairId;
    /**
     * Full download URL of the voucher, built in loadData; it stays null until that request
     * succeeds.
     */
    private String                 voucher;
    /**
     * Name the voucher is saved under and later looked up by after download; taken from the
     * server's voucher entry.
     */
    private String                 voucherFileName;

    /**
     * Creating the model here lets loadData's callback and request() use it before any photo is
     * picked.
     */
    public PromiseActivity() {
        uploadModel = new UploadModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promise);
        commonHeader = findViewById(R.id.common_header);
        promiseBook = findViewById(R.id.promise_book);
        download = findViewById(R.id.download);
        commit = findViewById(R.id.commit);
        // Key of the record, sent with both the load and the save call; null if the starting
        // intent lacks the extra.
        repairId = getIntent().getStringExtra("repairId");
        initHeader();
        initListener();
        loadData();
    }

    private void initHeader() {
        commonHeader.setTitle("做承诺");
    }

    private void initListener() {
        promiseBook.setOnClickListener(this);
        download.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.promise_book:
                // The camera opens only when requestPermission reports that the permission is
                // already granted.
                if (ImageSelector.requestPermission(PromiseActivity.this)) {
                    ImageSelector.takePhoto(PromiseActivity.this, UPLOAD_PROMISE);
                }
                break;
            case R.id.download:
                // When write permission is missing, only the permission request is made here; the
                // download needs another tap.
                if (!PermissionUtils.hasSDCardWritePermission()) {
                    PermissionUtils.requestWriteExternalStoragePermission(PromiseActivity.this);
                } else {
                    download();
                }
                break;
            case R.id.commit:
                request();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick can return no intent, in which case nothing changes.
        if (data == null) {
            return;
        }
        Matisse.obtainResult(data);
        List<String> mPaths = Matisse.obtainPathResult(data);
        if (mPaths == null || mPaths.size() <= 0) {
            return;
        }
        String path = mPaths.get(0);
        // The name is the current millis plus a random 0 to 99, e.g. 5000 ms and 42 give "5042",
        // so the object is stored as "5042.png"; the same string becomes the time tag.
        String newFileName = String.valueOf(System.currentTimeMillis() + (int) (Math.random() * 100));
        FileUtils.getExtensionName(mPaths.get(0));
        // Only a successful result for this screen's request code replaces the model.
        if (requestCode == UPLOAD_PROMISE && resultCode == RESULT_OK) {
            // A fresh model drops the file name loaded from the server, so from here on the new
            // photo's name is the one submitted.
            uploadModel = new UploadModel();
            uploadModel.setFilePath(path);
            uploadModel.setRequestUrl(Http.getOssDirectory() + newFileName + ".png");
            uploadModel.setFileUrl(newFileName + ".png");
            uploadModel.setTime(newFileName);
            // The preview shows the original local file at once; compression and upload follow
            // afterwards.
            promiseBook.setImageURI(Uri.fromFile(new File(path)));
            compressor(uploadModel);
        }
        // Restyles the commit button as active and attaches the click listener again.
        if (uploadModel != null) {
            commit.setBackgroundResource(R.drawable.app_color_btn_bg_shape);
            commit.setOnClickListener(this);
        }
    }

    private void compressor(final UploadModel imageFile) {
        // Luban leaves files under 1000 KB uncompressed; onSuccess receives the resulting file
        // either way.
        Luban.with(PromiseActivity.this)
                .load(new File(imageFile.getFilePath()))
                .ignoreBy(1000)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs, in any letter case, are passed through without
                        // compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        imageFile.setFilePath(file.getAbsolutePath());
                        uploadImage(imageFile);
                    }

                    // On a compression error no upload runs, so filePath stays set while url stays
                    // empty, and request() keeps refusing with the not-uploaded toast until
                    // another photo is picked.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        ToastUtils.showToastMessage("图片压缩失败，请重新选择");
                    }
                }).launch();


    }

    private void uploadImage(UploadModel uploadImageModel) {
        // The loading indicator is dismissed only in onUploadCallBack and onUploadFailure.
        showProgressLoading();
        // The callback is registered on the instance returned by getInstance() right before
        // asyncPutImage starts this upload.
        OssApi.getInstance().setResultCallBack(new OssApi.OnUploadCallback() {
            @Override
            public void onUploadCallBack(UploadModel imageModel) {
                // Marks the model as uploaded first, then hides the loading indicator.
                setUploadImageModel(imageModel);
                dismissProgressLoading();
            }

            @Override
            public void onUploadFailure(UploadModel imageModel) {
                // Without a file name the failed pick no longer waits as an upload in request().
                imageModel.setFileUrl(null);
                dismissProgressLoading();
                ToastUtils.showToastMessage("上传失败");
            }

            @Override
            public void onProgress(UploadModel uploadImageModel, int currentSize) {
                Log.e("progress = ", "progress = " + currentSize);
            }
        }).asyncPutImage(uploadImageModel, "image");
    }

    //上传完成后标记当前图片已上传
    private void setUploadImageModel(UploadModel uploadImageModel) {
        // The returned time tag must equal the current model's, so a result for an earlier pick
        // that has since been replaced leaves the new model untouched.
        String time = uploadImageModel.getTime();
        if (uploadModel != null && time.equals(uploadModel.getTime())) {
            uploadModel.setUpload(true);
            // The public address is the OSS base URL plus the stored name, e.g. base + "5042.png";
            // request() treats a non-empty url as upload done.
            uploadModel.setUrl(Http.getOSSUrl() + uploadImageModel.getFileUrl());
            Log.e("uploadModel.getUrl()", "uploadImageModel.getUrl() = " + uploadImageModel.getUrl());
        }
    }

    private void loadData() {
        RepairRecordsApi.repairRecordsPromise(repairId, new FixMaterialsTranslator() {
            @Override
            public void onRequestSuccess(FixMaterialsModel data) {
                super.onRequestSuccess(data);
                // Shows the stored commitment-book image only when the server returned an identify
                // value for it.
                String mediaObjectIdentify = data.getCommitmentBook().get("identify");
                if (!TextUtils.isEmpty(mediaObjectIdentify)) {
                    promiseBook.setImageURI(Http.getOSSUrl() + mediaObjectIdentify, promiseBook);
                }
                String vouchermediaObjectIdentify = data.getVoucher().get("identify");
                voucherFileName = data.getVoucher().get("name");
                // The voucher URL is the OSS base URL followed by the voucher's identify value.
                voucher = Http.getOSSUrl() + vouchermediaObjectIdentify;
                // Storing the identify as fileUrl lets commit resubmit the existing image without
                // a new pick; filePath stays empty, so the upload check in request() is passed.
                uploadModel.setFileUrl(mediaObjectIdentify);
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }
        });
    }

    private void request() {
        // Empty when nothing was loaded or picked, or after a failed upload cleared the name.
        if (TextUtils.isEmpty(uploadModel.getFileUrl())) {
            ToastUtils.showToastMessage("材料一不能为空");
            return;
        }
        // A local photo whose url is still empty has not finished uploading, e.g. it is mid-upload
        // or its compression failed.
        if (!TextUtils.isEmpty(uploadModel.getFilePath()) && TextUtils.isEmpty(uploadModel.getUrl())) {
            ToastUtils.showToastMessage("图片尚未上传完成");
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> commitmentBookMap = new HashMap<>();
        // The same stored file name is sent as both name and identify.
        commitmentBookMap.put("name", uploadModel.getFileUrl());
        commitmentBookMap.put("identify", uploadModel.getFileUrl());
        params.put("commitmentBook", commitmentBookMap);

        RepairRecordsApi.repairRecordsPromiseSave(repairId, params, new FixMaterialsTranslator() {
            @Override
            public void onRequestSuccess(FixMaterialsModel data) {
                super.onRequestSuccess(data);
                // The screen closes only after the save succeeds.
                finish();
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }
        });
    }

    private void download() {
        // The button stays disabled until the download succeeds or fails, so another tap cannot
        // start a second download meanwhile.
        download.setEnabled(false);
        showProgressLoading();
        Log.e("download", "download = " + DownloadUtil.getDownloadFilePath(voucherFileName));
        DownloadUtil.get().download(voucher, voucherFileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                dismissProgressLoading();
                download.setEnabled(true);
                File downloadFile = DownloadUtil.getDownloadFilePath(voucherFileName);
                ToastUtils.showToastMessage("文件已保存至" + downloadFile.getAbsolutePath());
                // Opens the saved file in another app as a Word document, granting read access to
                // the URI from FileUtils.getUriForFile; if no app can handle it, only a toast
                // appears.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileUtils.getUriForFile(PromiseActivity.this, downloadFile), "application/msword");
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
                // Failure just restores the button and hides the indicator, with no message shown.
                dismissProgressLoading();
                download.setEnabled(true);
            }
        });
    }
}
