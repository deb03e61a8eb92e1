/*
 * Uploads local files or base64-encoded images with the OSS SDK and reports progress, success and
 * failure through one registered listener. A lazily created singleton holds the listener, while
 * the SDK client and its configuration sit in static fields. If init has not been called,
 * uploadFile builds the client on first use from the settings saved in DataPref. asyncPutImage
 * uploads a file from disk, and asyncBitmapImage decodes base64 into PNG bytes; both then go
 * through uploadFile.
 */
package com.lorravex.greencredit.network.oss;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.melmemex.common.Commons;
import com.melmemex.common.network.HttpCallback;
import com.lorravex.greencredit.httptranslator.OssTranslator;
import com.lorravex.greencredit.model.OSSModel;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.sp.DataPref;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class OssApi {

    /**
     * volatile is needed for the double-checked locking in getInstance, so that no other thread
     * can see a partly constructed instance.
     */
    private static volatile OssApi ossUtils;
    private static final String ENDPOINT = "http://oss-cn-beijing.aliyuncs.com";
    private static OSSPlainTextAKSKCredentialProvider ossPlainTextAKSKCredentialProvider;
    private static OSS oss;
    private static ClientConfiguration conf;

    private String mCallbackAddress = "http://oss-demo.aliyuncs.com:23450";

    /**
     * 获取retrofit
     */
    static OssService getRetrofit() {
        return Http.retrofit().create(OssService.class);
    }

    public static void ossResponse(OssTranslator httpHandler) {
        getRetrofit().ossResponse().enqueue(new HttpCallback<>(httpHandler));
    }

    /**
     * The outer check avoids locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating their own instance.
     */
    public static OssApi getInstance() {
        if (ossUtils == null) {
            synchronized (OssApi.class) {
                if (ossUtils == null) {
                    ossUtils = new OssApi();
                }
            }
        }
        return ossUtils;
    }


    /**
     * Replaces the static client and configuration, so each later upload uses the newest client.
     * Connect and socket timeouts are 15 000 ms each, at most 5 requests run at once, and a failed
     * request is retried up to 2 times.
     */
    public void init(final String accessKeyId, final String accessKeySecret, String endPoint) {
        // 初始化默认配置。
        conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();
        // 初始化一个OSSClient
        ossPlainTextAKSKCredentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        oss = new OSSClient(Commons.getContext(), endPoint, ossPlainTextAKSKCredentialProvider, conf);
    }

    public void asyncPutImage(final UploadModel model, String action) {
        if (model == null) return;
        // Returns without calling any listener method when the file URL is empty or the file at
        // getFilePath does not exist, so the caller sees neither success nor failure.
        if (TextUtils.isEmpty(model.getFileUrl())) {
            return;
        }
        File file = new File(model.getFilePath());
        if (!file.exists()) {
            return;
        }
        PutObjectRequest put = new PutObjectRequest(Http.getOssBucket(), model.getRequestUrl(), model.getFilePath());
        uploadFile(put, model, action);
    }

    public void asyncBitmapImage(final UploadModel model, String action) {
        if (model == null) return;
        if (TextUtils.isEmpty(model.getFileUrl())) {
            return;
        }
        // Here getFilePath holds base64 image data, not a path; the data is decoded to a Bitmap
        // and then re-encoded as PNG bytes.
        byte[] bytes = getBitmapByte(base64ToBitmap(model.getFilePath()));

        PutObjectRequest put = new PutObjectRequest(Http.getOssBucket(), model.getRequestUrl(), bytes);
        uploadFile(put, model, action);
    }

    /**
     * Shared by both upload paths: ensures a client exists, then attaches metadata, a CRC64 check,
     * the action variable and a progress listener before starting the asynchronous put.
     */
    private void uploadFile(PutObjectRequest put, final UploadModel model, String action) {
        if (oss == null) {
            // The upload settings the splash saved from api/utils/ossResponse.
            OSSModel ossModel = DataPref.readOssModel();
            // The saved signature is passed as the access key secret, and the saved host is passed
            // as the endpoint.
            init(ossModel.getAccessid(), ossModel.getSignature(), ossModel.getHost());
        }
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/octet-stream");
        put.setMetadata(metadata);

        // 设置crc校验。
        put.setCRC64(OSSRequest.CRC64Config.YES);

        // 回调的自定义参数，注意：key必须以x:开始
        HashMap<String, String> callbackVars = new HashMap<>();
        callbackVars.put("x:action", action);
        put.setCallbackVars(callbackVars);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                int percent = (int) (currentSize * 100 / totalSize);
                // Multiplying before dividing keeps integer division from truncating to 0; for
                // example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                if (onUploadCallBack != null) onUploadCallBack.onProgress(model, percent);
                Log.e("OssApi onProgress", "" + percent);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String uploadFilePath = request.getUploadFilePath();
                String objectKey = request.getObjectKey();
                String imagePath = model.getFilePath();
                String fileUrl = model.getFileUrl();
                // Called directly on the SDK's callback thread rather than posted to the main
                // looper as failures are, so a listener that updates views has to switch threads
                // itself.
                if (onUploadCallBack != null) onUploadCallBack.onUploadCallBack(model);
                Log.e("OssApi Time", "Time = " + model.getTime());
                Log.e("OssApi imagePath", " imagePath =" + imagePath + " uploadFilePath = " + uploadFilePath);
                Log.e("OssApi imagePath", " fileUrl = " + fileUrl + " objectKey = " + objectKey);
            }

            // Either exception may be null, because client-side and service errors arrive
            // separately; both branches only log before the listener is told.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    clientExcepion.toString();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    serviceException.toString();

                }
                // Told on the main thread, where the screens show the failure and end their wait.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (onUploadCallBack != null) onUploadCallBack.onUploadFailure(model);
                });
            }
        });
    }

    //base64字符串转Bitmap
    public Bitmap base64ToBitmap(String base64Data) {
        // BitmapFactory returns null when the decoded bytes are not an image it can read.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public byte[] getBitmapByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * A single listener serves every upload; because callbacks read this field only when they
     * fire, replacing it also redirects uploads already in progress.
     */
    private OnUploadCallback onUploadCallBack;

    public interface OnUploadCallback {
        void onProgress(UploadModel model, int percent);

        void onUploadCallBack(UploadModel model);

        void onUploadFailure(UploadModel model);
    }

    /**
     * Returns the singleton field rather than this; the two are the same object only when this
     * instance came from getInstance.
     */
    public OssApi setResultCallBack(OnUploadCallback callback) {
        onUploadCallBack = callback;
        return ossUtils;
    }
}
