/*
 * Real-name ID card screen: the user photographs each side of the card, the photos are uploaded,
 * and the card is recognised. Tapping a side stamps a new timestamp, then opens CameraActivity
 * with an output file named after that stamp. On return, an UploadModel is built for that side,
 * the image is previewed, compressed and uploaded. The complete button only gets its click
 * handling once both models exist. It sends both file names for recognition and passes the
 * returned identity fields, plus the photo names, on to the ID card screen. idCardFrontTime and
 * idCardBackTime tie each side's saved file, upload name and upload callback together.
 */
package com.lorravex.greencredit.module.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.ToastUtils;
import com.melmemex.common.utils.UIUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.httptranslator.AuthTranslator;
import com.lorravex.greencredit.model.UserModel;
import com.lorravex.greencredit.module.baidu.ui.camera.CameraActivity;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.auth.AuthApi;
import com.lorravex.greencredit.network.oss.OssApi;
import com.lorravex.greencredit.network.oss.UploadModel;
import com.lorravex.greencredit.utils.ImageSelector;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PersonalAuthActivity extends BaseActivity implements View.OnClickListener{
    private CommonHeaderView commonHeader;
    private SimpleDraweeView idCardFront;
    private SimpleDraweeView idCardBack;
    private ImageView help;
    private TextView complete;

    // 身份证正面拍摄标志
    private String idCardFrontTime;
    // 身份证背面拍摄标志
    private String idCardBackTime;

    /**
     * Created in onActivityResult; their existence, not their upload flag, is what enables the
     * complete button.
     */
    private UploadModel idCardFrontModel;
    private UploadModel idCardBackModel;

    /**
     * Passed to startActivityForResult, but onActivityResult picks the side from the contentType
     * extra instead.
     */
    private int ID_CARD_FRONT = 10084; //身份证正面
    private int ID_CARD_BACK = 10088;  //身份证反面
    /**
     * "back" selects the back stamp and any other value the front one, so setTime must run first
     * for the path to match the current capture.
     */
    public File getSaveFile(Context context,String url) {
        if ("back".equals(url)) {
            return new File(context.getFilesDir(), idCardBackTime + ".png");
        }
        return new File(context.getFilesDir(), idCardFrontTime + ".png");
    }

    /**
     * Each call replaces the side's stamp, so retaking a photo gives it a new file and upload
     * name.
     */
    private void setTime(String url){
        String time = String.valueOf(System.currentTimeMillis() + (int)(Math.random() * 100));
        if ("back".equals(url)) {
            idCardBackTime = time;
        }else{
            idCardFrontTime = time;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getManager().addActivity(this);
        setContentView(R.layout.activity_personal_auth);
        commonHeader= findViewById(R.id.common_header);
        idCardFront= findViewById(R.id.idcard_front);
        idCardBack= findViewById(R.id.idcard_back);
        help= findViewById(R.id.help);
        complete= findViewById(R.id.complete);


        initHeader();
        initView();
        initListener();
    }

    private void initView(){
        // Width is the screen minus 65dp, and height keeps a 1.58 ratio truncated to int; for
        // example, 1015px wide gives 642px high.
        int imageW = UIUtils.getScreenWidth()-UIUtils.dp2px(65.0F);
        int imageH= (int) (imageW/1.58);
        idCardFront.getLayoutParams().width = imageW;
        idCardFront.getLayoutParams().height = imageH;

        idCardBack.getLayoutParams().width = imageW;
        idCardBack.getLayoutParams().height = imageH;
    }

    private void initHeader(){
        commonHeader.setTitle("实名认证");
    }

    private void initListener(){
        idCardFront.setOnClickListener(this);
        idCardBack.setOnClickListener(this);
        help.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.idcard_front:
                // The camera starts only when requestPermission returns true; otherwise the tap
                // does nothing further here.
                if (ImageSelector.requestPermission(this)) {
                    // The stamp is set before getSaveFile, so the camera writes to the same path
                    // that onActivityResult rebuilds later.
                    setTime("front");
                    Intent intentCamera = new Intent(this, CameraActivity.class);
                    File file = getSaveFile(getApplication(),"front");
                    intentCamera.putExtra("outputFilePath",
                            file.getAbsolutePath());
                    intentCamera.putExtra("contentType",
                            "IDCardFront");
                    startActivityForResult(intentCamera, ID_CARD_FRONT);
                }
                break;
            case R.id.idcard_back:
                if (ImageSelector.requestPermission(this)) {
                    setTime("back");
                    Intent intentCamera = new Intent(this, CameraActivity.class);
                    File file = getSaveFile(getApplication(),"back");
                    intentCamera.putExtra("outputFilePath",
                            file.getAbsolutePath());
                    intentCamera.putExtra("contentType",
                            "IDCardBack");
                    startActivityForResult(intentCamera, ID_CARD_BACK);
                }
                break;
            case R.id.help:
                NavigationUtils.startAuthManualActivity(this);
                break;
            // The complete view is only registered with this listener after both card models
            // exist.
            case R.id.complete:
                request();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result skips everything below, including the button check.
        if (data != null) {
            // 处理成功
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The side comes from the contentType echoed back by the camera, e.g. "IDCardBack"
                // fills idCardBackModel.
                String contentType = data.getStringExtra("contentType");
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        // Rebuilds the same path handed to the camera, using the stamp stored by
                        // setTime.
                        String filePath = getSaveFile(getApplicationContext(),"front").getAbsolutePath();
                        idCardFrontModel=new UploadModel();
                        idCardFrontModel.setFilePath(filePath);
                        idCardFrontModel.setRequestUrl(Http.getOssDirectory()+idCardFrontTime+".png");
                        idCardFrontModel.setFileUrl(idCardFrontTime+".png");
                        idCardFrontModel.setTime(idCardFrontTime);
                        // The preview shows the uncompressed capture right away, before
                        // compression and upload finish.
                        idCardFront.setImageURI(Uri.fromFile(new File(filePath)));
                        compressor(idCardFrontModel,"front");

                    } else if ("IDCardBack".equals(contentType)) {
                        String filePath = getSaveFile(getApplicationContext(),"back").getAbsolutePath();
                        idCardBackModel=new UploadModel();
                        idCardBackModel.setFilePath(filePath);
                        idCardBackModel.setRequestUrl(Http.getOssDirectory()+idCardBackTime+".png");
                        idCardBackModel.setFileUrl(idCardBackTime+".png");
                        idCardBackModel.setTime(idCardBackTime);
                        idCardBack.setImageURI(Uri.fromFile(new File(filePath)));
                        compressor(idCardBackModel,"back");
                    }
                }
            }
            // Checked after every result, so the button turns active as soon as the second side
            // has been captured, even if uploads are still pending.
            if (idCardFrontModel!=null&&idCardBackModel!=null){
                complete.setBackgroundResource(R.drawable.app_color_btn_bg_shape);
                complete.setOnClickListener(this);
            }
        }
    }

    /**
     *  压缩图片上传
     * */
    private void compressor(UploadModel model,String type) {
        // Files below the ignoreBy threshold, empty paths and .gif files skip compression. On
        // error the original uncompressed file is uploaded instead.
        Luban.with(this)
                .load(new File(model.getFilePath()))    // 传人要压缩的图片路径
                .ignoreBy(100)  // 忽略不压缩图片的大小
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {

                    }

                    //压缩完成后返回的文件
                    @Override
                    public void onSuccess(File file) {
                        // The compressed file replaces the path of the model this compression
                        // was started for before upload.
                        model.setFilePath(file.getAbsolutePath());
                        uploadImage(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadImage(model);
                    }
                }).launch();
    }

    private void uploadImage(UploadModel uploadModel) {
        // The loading indicator is dismissed only in the upload callbacks.
        showProgressLoading();
        // Each upload installs its own callback on the shared OssApi instance; progress is only
        // logged.
        OssApi.getInstance().setResultCallBack(new OssApi.OnUploadCallback() {
            @Override
            public void onUploadCallBack(UploadModel model) {
                // The callback's model is matched back to a side by its time stamp before the
                // upload flag and URL are set.
                setUploadImageModel(model);
                dismissProgressLoading();
            }

            @Override
            public void onUploadFailure(UploadModel model) {
                dismissProgressLoading();
                ToastUtils.showToastMessage("上传失败");
            }

            @Override
            public void onProgress(UploadModel model, int progress) {
                Log.e("progress = ","progress = " + progress);
            }
        }).asyncPutImage(uploadModel,"image");
    }

    private void setUploadImageModel(UploadModel model){
        String time = model.getTime();
        // Front is checked first; for example, a time of "5037" equal to the front stamp updates
        // only the front model, and a time matching neither model changes nothing.
        if (idCardFrontModel!=null&&time.equals(idCardFrontModel.getTime())){
            idCardFrontModel.setUpload(true);
            // The stored URL is the OSS base address plus the bare file name.
            idCardFrontModel.setUrl(Http.getOSSUrl()+model.getFileUrl());
            Log.e("uploadModel.getUrl()","uploadImageModel.getUrl() = "+model.getUrl());
        }else if (idCardBackModel!=null&&time.equals(idCardBackModel.getTime())){
            idCardBackModel.setUpload(true);
            idCardBackModel.setUrl(Http.getOSSUrl()+model.getFileUrl());
        }
    }

    /**
     * Sends bare file names, not URLs, and dereferences both models, so it relies on both sides
     * having been captured.
     */
    private void request(){

        Map<String,Object> map=new HashMap<>();

        Map<String,String> frontMap=new HashMap<>();
        frontMap.put("name",idCardFrontModel.getFileUrl());
        frontMap.put("identify",idCardFrontModel.getFileUrl());
        map.put("positivePhoto",frontMap);

        Map<String,String> backMap=new HashMap<>();
        backMap.put("name",idCardBackModel.getFileUrl());
        backMap.put("identify",idCardBackModel.getFileUrl());
        map.put("reversePhoto",backMap);

        // Always sent as "face" with the two photos.
        map.put("configure","face");

        showProgressLoading();
        AuthApi.recognizeIdentityCard(map, new AuthTranslator() {
            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                // The loading indicator started before the call is dismissed here.
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(UserModel model) {
                super.onRequestSuccess(model);
                // A null result leaves the user on this screen without any message.
                if (model!=null){
                    UserModel userModel =new UserModel();
                    userModel.setGender(model.getGender());
                    userModel.setRealName(model.getRealName());
                    userModel.setAddress(model.getAddress());
                    userModel.setCardId(model.getCardId());
                    userModel.setBirthday(model.getBirthday());
                    // Photo names come from the local models, so later steps can reuse the same
                    // uploaded files.
                    userModel.setPositivePhoto(idCardFrontModel.getFileUrl());
                    userModel.setReversePhoto(idCardBackModel.getFileUrl());
                    NavigationUtils.startIdCardActivity(PersonalAuthActivity.this,userModel);
                }
            }
        });
    }
}
