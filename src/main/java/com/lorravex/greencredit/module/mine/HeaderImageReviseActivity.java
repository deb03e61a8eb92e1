/*
 * Runs the avatar change in three steps. onActivityResult builds an UploadModel from the first
 * picked path, uploadImage sends it through the OssApi instance, and the upload's success callback
 * calls updateAvatar to post the file key for the user. The loader shown before the upload is
 * dismissed on upload failure or when the avatar request finishes. The preview already shows the
 * local picture when the upload starts, and a failure does not put the old avatar back.
 */
package com.lorravex.greencredit.module.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.ToastUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.UserInfoTranslator;
import com.lorravex.greencredit.model.UserModel;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.login.LoginApi;
import com.lorravex.greencredit.network.oss.OssApi;
import com.lorravex.greencredit.network.oss.UploadModel;
import com.lorravex.greencredit.utils.ImageSelector;
import com.lorravex.greencredit.utils.UserUtils;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 头像修改: shows the current avatar. A picture picked from the album is uploaded to OSS and sent
 * as the new avatar; on success the stored user takes its address and the screen closes.
 */
public class HeaderImageReviseActivity extends BaseActivity {

    private CommonHeaderView commonHeader;
    private SimpleDraweeView headerImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_header_image_revise);
        commonHeader = findViewById(R.id.common_header);
        headerImage = findViewById(R.id.header_image);
        commonHeader.setTitle("更改头像");
        // Starts from the avatar address stored with the local user.
        headerImage.setImageURI(UserUtils.getHeaderImage());
        findViewById(R.id.select_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera and storage permission this tap only asks for them.
                if (ImageSelector.requestPermission(HeaderImageReviseActivity.this)) {
                    ImageSelector.takePhoto(HeaderImageReviseActivity.this);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code with RESULT_OK and a result Intent counts; a cancelled
        // pick leaves the screen unchanged.
        if (requestCode != ImageSelector.REQUEST_CODE_CHOOSE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Only the first path is used, even if the picker returned several.
        List<String> paths = Matisse.obtainPathResult(data);
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // The millisecond count names the object, as on the other upload screens.
        String time = String.valueOf(System.currentTimeMillis());
        UploadModel uploadModel = new UploadModel();
        uploadModel.setFilePath(paths.get(0));
        // For time 123, fileUrl is the bare name 123.png and the request URL is the OSS directory
        // followed by that name.
        uploadModel.setRequestUrl(Http.getOssDirectory() + time + ".png");
        uploadModel.setFileUrl(time + ".png");
        uploadModel.setTime(time);
        headerImage.setImageURI(Uri.fromFile(new File(paths.get(0))));
        uploadImage(uploadModel);
    }

    private void uploadImage(UploadModel uploadModel) {
        showProgressLoading();
        // The callback is attached before asyncPutImage starts, so it is in place when the upload
        // reports.
        OssApi.getInstance().setResultCallBack(new OssApi.OnUploadCallback() {
            @Override
            public void onUploadCallBack(UploadModel model) {
                // The loader stays up on success; onRequestFinish in updateAvatar dismisses it
                // once the avatar request ends.
                updateAvatar(model.getFileUrl());
            }

            @Override
            public void onUploadFailure(UploadModel model) {
                // The avatar request is never sent when the upload fails.
                dismissProgressLoading();
                ToastUtils.showToastMessage("上传失败");
            }

            @Override
            public void onProgress(UploadModel model, int progress) {

            }
        }).asyncPutImage(uploadModel, "image");
    }

    /**
     * The avatar is sent as a media object whose name and identify are both the stored file key.
     */
    private void updateAvatar(final String fileUrl) {
        Map<String, String> avatar = new HashMap<>();
        avatar.put("name", fileUrl);
        avatar.put("identify", fileUrl);
        // The body nests the media object under "avatar", for example {avatar: {name: 123.png,
        // identify: 123.png}}.
        Map<String, Map<String, String>> map = new HashMap<>();
        map.put("avatar", avatar);
        LoginApi.updateAvatar(UserUtils.getUserId(), map, new UserInfoTranslator() {
            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                // The loader is dismissed here and not in onRequestSuccess.
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(UserModel data) {
                super.onRequestSuccess(data);
                // The locally stored user gets the full address, OSS base URL plus file key, so
                // later reads from UserUtils return the new avatar. The returned data is not used
                // for this.
                UserModel user = UserUtils.getUser();
                user.setAvatar(Http.getOSSUrl() + fileUrl);
                UserUtils.saveUser(user);
                ToastUtils.showToastMessage("更改头像成功");
                finish();
            }
        });
    }
}
