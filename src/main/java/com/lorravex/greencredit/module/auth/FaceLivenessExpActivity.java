/*
 * Liveness step of real-name verification, fed by a "userModel" intent extra that holds the
 * recognised ID card data. After a passing liveness check, the best frame is uploaded under a
 * timestamp name and then compared with the card's front photo. A confidence of 60 or more submits
 * the full identity record; on success the locally stored user is updated, every registered
 * activity is finished and the success screen opens. Lower scores increment failCount: the first
 * mismatch resets detection for another try, and the second shows a blocking dialog and stops.
 * selfPhoto carries the uploaded name from the liveness callback to compareFace.
 */
package com.lorravex.greencredit.module.auth;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.melmemex.common.utils.ToastUtils;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.dto.AuthDTO;
import com.lorravex.greencredit.httptranslator.AuthTranslator;
import com.lorravex.greencredit.model.UserModel;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.auth.AuthApi;
import com.lorravex.greencredit.network.oss.OssApi;
import com.lorravex.greencredit.network.oss.UploadModel;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.UserUtils;
import com.lorravex.greencredit.view.QXYWithIconAlertDialog;

import java.util.HashMap;
import java.util.Map;

public class FaceLivenessExpActivity extends FaceLivenessActivity {

    /**
     * Kept as a field so the dialog's own button listener can dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Set only after a successful liveness check; compareFace sends its file name, not a full URL.
     */
    private UploadModel selfPhoto;
    /**
     * Only incremented, so mismatches accumulate across reset() retries within one instance of
     * this activity.
     */
    private int failCount=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets finishAllActivity close this screen together with the earlier
        // verification screens.
        ActivityManager.getManager().addActivity(this);
    }

    /**
     * 获取检测结果
     *
     * @param status          检测结果
     * @param message         提示
     * @param base64ImageCrop 检测截图
     */
    @Override
    public void onLivenessCompletion(FaceStatusEnum status, final String message,HashMap<String, String> base64ImageCrop) {
        super.onLivenessCompletion(status, message, base64ImageCrop);
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            // Shows a checking status while the upload and the comparison run in the background.
            onRefreshView(FaceStatusEnum.Liveness_OK, "校验中...");
            selfPhoto=new UploadModel();
            selfPhoto.setFilePath(base64ImageCrop.get("bestImage0"));
            // Math.random() is below 1, so the added part is 0 to 99; for example, millis 5000
            // plus 37 gives "5037" and the file name "5037.png".
            String time = String.valueOf(System.currentTimeMillis() + (int)(Math.random() * 100));
            // The request URL is the OSS directory prefix plus the name; only the bare name is
            // later sent to the server.
            selfPhoto.setRequestUrl(Http.getOssDirectory()+time+".png");
            selfPhoto.setFileUrl(time+".png");
            selfPhoto.setTime(time);
            uploadImage(selfPhoto);
        } else if (status == FaceStatusEnum.Error_DetectTimeout || status == FaceStatusEnum.Error_LivenessTimeout || status == FaceStatusEnum.Error_Timeout) {
            ToastUtils.showToastMessage("活体检测，采集超时");
        }
    }

    private void uploadImage(UploadModel uploadModel){
        // Upload success leads straight to compareFace; failure only shows a toast and starts no
        // retry.
        OssApi.getInstance().setResultCallBack(new OssApi.OnUploadCallback() {
            @Override
            public void onUploadCallBack(UploadModel model) {
                compareFace();
            }

            @Override
            public void onUploadFailure(UploadModel model) {
                ToastUtils.showToastMessage("上传失败");
            }

            @Override
            public void onProgress(UploadModel model, int progress) {

            }
        }).asyncBitmapImage(uploadModel,"image");
    }

    private void compareFace(){
        // Assumes the extra is present; getPositivePhoto is the front-photo file name set by the
        // ID card step.
        UserModel userModel= (UserModel) getIntent().getSerializableExtra("userModel");

        Map<String,Object> map=new HashMap<>();

        Map<String,String> positivePhotoMap=new HashMap<>();
        positivePhotoMap.put("name",userModel.getPositivePhoto());
        positivePhotoMap.put("identify",userModel.getPositivePhoto());
        map.put("positivePhoto",positivePhotoMap);

        Map<String,String> selfPhotoMap=new HashMap<>();
        selfPhotoMap.put("name", selfPhoto.getFileUrl());
        selfPhotoMap.put("identify",selfPhoto.getFileUrl());
        map.put("selfPhoto",selfPhotoMap);

        AuthApi.compareFace(map, new AuthTranslator() {
            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }

            @Override
            public void onRequestSuccess(UserModel model) {
                super.onRequestSuccess(model);
                if (model!=null){
                    // Pass mark is inclusive: 60 goes on to submission, while 59 counts as a
                    // mismatch.
                    if (model.getConfidence()>=60){
                        request();}
                        else {
                            failCount++;
                        onRefreshView(FaceStatusEnum.Error_CardPersonNotSame,"面部信息与证件不符，请确认后再试");
                        // With failCount starting at 0, the first mismatch resets for a retry and
                        // the second ends detection behind the dialog.
                        if (failCount>=2){
                            showFailDialog();
                            stop();
                        }else {
                            reset();
                        }
                    }
                }
            }

            @Override
            public void onRequestError(AuthDTO dto) {
                super.onRequestError(dto);
                // A failed comparison request resets for another try without counting toward
                // failCount.
                reset();
            }
        });
    }

    private void request(){

        UserModel userModel= (UserModel) getIntent().getSerializableExtra("userModel");

        Map<String,Object> map=new HashMap<>();

        Map<String,String> positivePhotoMap=new HashMap<>();
        positivePhotoMap.put("name",userModel.getPositivePhoto());
        positivePhotoMap.put("identify",userModel.getPositivePhoto());
        map.put("positivePhoto",positivePhotoMap);

        Map<String,String> reversePhotoMap=new HashMap<>();
        reversePhotoMap.put("name",userModel.getReversePhoto());
        reversePhotoMap.put("identify",userModel.getReversePhoto());
        map.put("reversePhoto",reversePhotoMap);

        map.put("realName",userModel.getRealName());
        map.put("cardId",userModel.getCardId());
        // Only the exact string "男" maps to "1"; any other value, null included, is sent as "2".
        if ("男".equals(userModel.getGender())){
        map.put("gender","1");}
        else {
            map.put("gender","2");
        }
        map.put("birthday",userModel.getBirthday());
        map.put("address",userModel.getAddress());

        AuthApi.naturalPersonsAdd(map, new AuthTranslator() {
            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }

            @Override
            public void onRequestSuccess(UserModel model) {
                super.onRequestSuccess(model);
                // Copies the submitted identity fields into the stored user, marks IsPersonAuth
                // "1" and saves, all before the screens are closed.
                UserModel userModelTemp=UserUtils.getUser();
                userModelTemp.setRealName(userModel.getRealName());
                userModelTemp.setGender(userModel.getGender());
                userModelTemp.setCardId(userModel.getCardId());
                userModelTemp.setBirthday(userModel.getBirthday());
                userModelTemp.setAddress(userModel.getAddress());
                userModelTemp.setPositivePhoto(userModel.getPositivePhoto());
                userModelTemp.setReversePhoto(userModel.getReversePhoto());
                userModelTemp.setIsPersonAuth("1");

                UserUtils.saveUser(userModelTemp);
                // Clears the registered activities, then opens the success screen with this
                // activity as context.
                ActivityManager.getManager().finishAllActivity();
                NavigationUtils.startFaAuthSuccessActivity(FaceLivenessExpActivity.this);
            }

            @Override
            public void onRequestError(AuthDTO dto) {
                super.onRequestError(dto);
                reset();
            }
        });
    }

    private void showFailDialog(){
        // Not cancelable, so its only exit is the button, which clears the stack and restarts ID
        // card capture.
        dialog = new QXYWithIconAlertDialog(this)
                .setPositiveBtn("重新上传身份证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ActivityManager.getManager().finishAllActivity();
                        NavigationUtils.startPersonalAuthActivity(FaceLivenessExpActivity.this);
                    }
                })
                .setCancelable(false)
                .show();
    }

}
