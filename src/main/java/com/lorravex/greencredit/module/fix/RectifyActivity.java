/*
 * Screen for a repair record's rectify step with two image grids, personal copies and penalty
 * materials, each capped at nine images. While a list holds fewer than nine images it ends with a
 * placeholder entry whose time tag is "-1"; getListSize excludes it, and every insert or delete
 * adjusts it so the cap holds. loadData fills both lists from the server. Picked photos then pass
 * through onActivityResult, compressor and uploadImage, and each one's time tag sits in
 * pendingUploadTimes from the end of compression until its upload returns. request() refuses while
 * either list is empty or has a pending upload, then sends every non-placeholder file name.
 */
package com.lorravex.greencredit.module.fix;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.ToastUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.FixMaterialsTranslator;
import com.lorravex.greencredit.model.FixMaterialsModel;
import com.lorravex.greencredit.module.fix.adapter.MaterialsImageShowAdapter;
import com.lorravex.greencredit.module.fix.view.MaterialImageItemView;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.oss.OssApi;
import com.lorravex.greencredit.network.oss.UploadModel;
import com.lorravex.greencredit.network.repair.RepairRecordsApi;
import com.lorravex.greencredit.utils.FileUtils;
import com.lorravex.greencredit.utils.ImageSelector;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.NoScrollRecyclerViewGridLayoutManager;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 描述：纠失信
 */
public class RectifyActivity extends BaseActivity implements View.OnClickListener {
    private CommonHeaderView            commonHeader;
    private RecyclerView                personalRecyclerView;
    private MaterialsImageShowAdapter   personalAdapter;
    private RecyclerView                materialsRecyclerView;
    private MaterialsImageShowAdapter   materialsAdapter;
    private TextView                    commit;
    /**
     * Backing list for the personal grid, handed to personalAdapter through setData; it is changed
     * in place and handed over again after each change.
     */
    private List<UploadModel>           personalImageList;
    /**
     * Backing list for the penalty-materials grid, kept the same way as the personal list.
     */
    private List<UploadModel>           materialsImageList;
    /**
     * Picker request codes, also passed on as the type that routes compression and upload results
     * to the matching list.
     */
    private final int                   UPLOAD_PERSONAL = 1001;
    private final int                   UPLOAD_MATERIAL = 1002;
    private String                      repairId;
    /**
     * Time tags of images whose upload has started but not yet returned.
     */
    private final Set<String>           pendingUploadTimes = Collections.synchronizedSet(new HashSet<String>());

    /**
     * The lists exist before onCreate gives them to the adapters, which show them empty until
     * loadData fills them.
     */
    public RectifyActivity() {
        personalImageList = new ArrayList<>();
        materialsImageList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify);
        commonHeader = findViewById(R.id.common_header);
        personalRecyclerView = findViewById(R.id.personal_recycler_view);
        materialsRecyclerView = findViewById(R.id.materials_recycler_view);
        // Both grids use three columns.
        personalRecyclerView.setLayoutManager(new NoScrollRecyclerViewGridLayoutManager
                (RectifyActivity.this, 3));
        personalAdapter = new MaterialsImageShowAdapter(RectifyActivity.this);
        personalRecyclerView.setAdapter(personalAdapter);
        materialsRecyclerView.setLayoutManager(new NoScrollRecyclerViewGridLayoutManager
                (RectifyActivity.this, 3));
        materialsAdapter = new MaterialsImageShowAdapter(RectifyActivity.this);
        materialsRecyclerView.setAdapter(materialsAdapter);
        commit = findViewById(R.id.commit);
        personalAdapter.setData(personalImageList);
        materialsAdapter.setData(materialsImageList);
        repairId = getIntent().getStringExtra("repairId");
        initHeader();
        initListener();
        loadData();
    }

    private void initHeader() {
        commonHeader.setTitle("纠失信");
    }

    /**
     * Appends the placeholder: empty path and name with time tag "-1", so getListSize skips it and
     * request() skips its empty name.
     */
    private void initPersonalDefaultData() {
        UploadModel uploadModel = new UploadModel();
        uploadModel.setFilePath("");
        uploadModel.setFileUrl("");
        uploadModel.setTime("-1");
        personalImageList.add(personalImageList.size(), uploadModel);
    }

    /**
     * Appends the same placeholder to the materials list.
     */
    private void initMaterialsDefaultData() {
        UploadModel uploadModel = new UploadModel();
        uploadModel.setFilePath("");
        uploadModel.setFileUrl("");
        uploadModel.setTime("-1");
        materialsImageList.add(materialsImageList.size(), uploadModel);
    }

    private void initListener() {
        commit.setOnClickListener(this);
        materialsAdapter.setOnShowClickListener(new MaterialImageItemView.OnShowClickListener() {
            @Override
            public void onDelete(int position) {
                // A full list of nine images has no placeholder, so one is appended before the
                // removal; e.g. nine images, delete at 3: ten entries, then eight images plus the
                // placeholder.
                if(getListSize(materialsImageList) - 9 == 0){
                    initMaterialsDefaultData();
                }
                materialsImageList.remove(materialsImageList.get(position));
                materialsAdapter.setData(materialsImageList);
            }

            @Override
            public void onAdd() {
                if (ImageSelector.requestPermission(RectifyActivity.this)) {
                    // The picker may return at most the free slots, e.g. with 6 images already in
                    // the list it allows 3 more.
                    ImageSelector.takePhotos(RectifyActivity.this, 9 - getListSize(materialsImageList), UPLOAD_MATERIAL);
                }
            }
        });

        personalAdapter.setOnShowClickListener(new MaterialImageItemView.OnShowClickListener() {
            @Override
            public void onDelete(int position) {
                // Same placeholder handling as in the materials grid.
                if(getListSize(personalImageList) - 9 == 0){
                    initPersonalDefaultData();
                }
                personalImageList.remove(personalImageList.get(position));
                personalAdapter.setData(personalImageList);
            }

            @Override
            public void onAdd() {
                if (ImageSelector.requestPermission(RectifyActivity.this)) {
                    ImageSelector.takePhotos(RectifyActivity.this, 9 - getListSize(personalImageList), UPLOAD_PERSONAL);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                request();
                break;
        }
    }

    // 统计除"添加"占位项以外的图片数量
    private int getListSize(List<UploadModel> imageList) {
        int count = 0;
        for (int i = 0; i < imageList.size(); i++) {
            if (!"-1".equals(imageList.get(i).getTime())) {
                count++;
            }
        }
        return count;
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
        // Each picked path gets its own model, compression and upload, and these may finish in any
        // order.
        for (int i = 0; i < mPaths.size(); i++) {
            String path = mPaths.get(i);
            // A random UUID without hyphens (32 hex characters) names the object "<uuid>.png" and
            // doubles as the time tag that matches the upload result back to this entry.
            String newFileName = UUID.randomUUID().toString().replace("-", "");
            FileUtils.getExtensionName(mPaths.get(i));
            // Models are built only for a successful result of one of the two request codes.
            if (requestCode == UPLOAD_PERSONAL && resultCode == RESULT_OK) {
                UploadModel uploadModel = new UploadModel();
                uploadModel.setFilePath(path);
                uploadModel.setRequestUrl(Http.getOssDirectory() + newFileName + ".png");
                uploadModel.setFileUrl(newFileName + ".png");
                uploadModel.setTime(newFileName);
                compressor(uploadModel, UPLOAD_PERSONAL);
            } else if (requestCode == UPLOAD_MATERIAL && resultCode == RESULT_OK) {
                UploadModel uploadModel = new UploadModel();
                uploadModel.setFilePath(path);
                uploadModel.setRequestUrl(Http.getOssDirectory() + newFileName + ".png");
                uploadModel.setFileUrl(newFileName + ".png");
                uploadModel.setTime(newFileName);
                compressor(uploadModel, UPLOAD_MATERIAL);
            }
        }

    }

    private void compressor(final UploadModel imageFile, final int type) {
        // Luban leaves files under 500 KB uncompressed.
        Luban.with(RectifyActivity.this)
                .load(new File(imageFile.getFilePath()))
                .ignoreBy(500)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs, in any letter case, skip compression.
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
                        if (type == UPLOAD_PERSONAL) {
                            imageFile.setFilePath(file.getAbsolutePath());
                            // Inserting before the last entry keeps the placeholder at the end; if
                            // the list then passes nine, the last entry, the placeholder, is
                            // dropped. E.g. eight images plus placeholder make nine; the insert
                            // makes ten, and the removal leaves nine images.
                            personalImageList.add(personalImageList.size() - 1, imageFile);
                            if (personalImageList.size() > 9) {
                                personalImageList.remove(personalImageList.size() - 1);
                            }
                        } else {
                            imageFile.setFilePath(file.getAbsolutePath());
                            materialsImageList.add(materialsImageList.size() - 1, imageFile);
                            if (materialsImageList.size() > 9) {
                                materialsImageList.remove(materialsImageList.size() - 1);
                            }
                        }
                        // The image is in the list before its upload starts. request() waits
                        // until its upload has returned.
                        pendingUploadTimes.add(imageFile.getTime());
                        uploadImage(imageFile, type);
                    }

                    // After a compression failure the image is never added to a list or marked
                    // pending, so it simply does not appear.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        ToastUtils.showToastMessage("图片压缩失败");
                    }
                }).launch();

    }

    private void uploadImage(UploadModel uploadImageModel, final int type) {
        // The indicator is hidden in both outcome callbacks.
        showProgressLoading();
        // The callback is registered on the instance from getInstance() before this upload starts;
        // it keeps type so the result reaches the right list.
        OssApi.getInstance().setResultCallBack(new OssApi.OnUploadCallback() {
            @Override
            public void onUploadCallBack(UploadModel imageModel) {
                dismissProgressLoading();
                // Marks the matching entry as uploaded and refreshes its grid.
                setUploadImageModel(imageModel, type);
            }

            @Override
            public void onUploadFailure(UploadModel imageModel) {
                dismissProgressLoading();
                // The failed image leaves its list as its delete button would take it out.
                pendingUploadTimes.remove(imageModel.getTime());
                // If the list was full, the placeholder is appended before the removal, so the
                // grid ends with eight images plus the add slot.
                if (type == UPLOAD_PERSONAL) {
                    if(getListSize(personalImageList) - 9 == 0){
                        initPersonalDefaultData();
                    }
                    // The entry is removed with List.remove(Object), which matches by equals.
                    personalImageList.remove(imageModel);
                    personalAdapter.setData(personalImageList);
                } else {
                    if(getListSize(materialsImageList) - 9 == 0){
                        initMaterialsDefaultData();
                    }
                    materialsImageList.remove(imageModel);
                    materialsAdapter.setData(materialsImageList);
                }
                ToastUtils.showToastMessage("上传失败");
            }

            @Override
            public void onProgress(UploadModel uploadImageModel, int currentSize) {
                Log.e("progress = ", "progress = " + currentSize);
            }
        }).asyncPutImage(uploadImageModel, "image");
    }

    //上传完成后更新图片状态并刷新列表
    private void setUploadImageModel(UploadModel uploadImageModel, int type) {
        String time = uploadImageModel.getTime();
        // Dropping the tag first lets request() go ahead once no other upload is outstanding.
        pendingUploadTimes.remove(time);
        if (type == UPLOAD_PERSONAL) {
            // Each entry is compared with the returned time tag, and only a match is
            // marked uploaded. The list is refreshed either way.
            for (int i = 0; i < personalImageList.size(); i++) {
                if (time.equals(personalImageList.get(i).getTime())) {
                    personalImageList.get(i).setUpload(true);
                    // The public URL is the OSS base plus the returned object name, e.g. base +
                    // "<uuid>.png".
                    personalImageList.get(i).setUrl(Http.getOSSUrl() + uploadImageModel.getFileUrl());
                }
            }
            // The grid refresh is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    personalAdapter.setData(personalImageList);
                }
            });
        } else {
            for (int i = 0; i < materialsImageList.size(); i++) {
                if (time.equals(materialsImageList.get(i).getTime())) {
                    materialsImageList.get(i).setUpload(true);
                    materialsImageList.get(i).setUrl(Http.getOSSUrl() + uploadImageModel.getFileUrl());
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    materialsAdapter.setData(materialsImageList);
                }
            });
        }

    }

    private void loadData() {
        RepairRecordsApi.repairRecordsRectify(repairId, new FixMaterialsTranslator() {
            @Override
            public void onRequestSuccess(FixMaterialsModel data) {
                super.onRequestSuccess(data);
                // Each server entry becomes a model whose fileUrl is its identify and whose url
                // points at OSS; its time tag is the current millis, never "-1", so it counts as
                // an image.
                List<Map<String, String>> photocopyMap = data.getPhotocopy();
                List<Map<String, String>> penaltyMaterialsMap = data.getPenaltyMaterials();
                if (photocopyMap != null && photocopyMap.size() > 0) {
                    for (int i = 0; i < photocopyMap.size(); i++) {
                        String mediaObjectIdentify = photocopyMap.get(i).get("identify");
                        String mediaObjectUrl = Http.getOSSUrl() + mediaObjectIdentify;
                        UploadModel photocopyModel = new UploadModel();
                        photocopyModel.setTime(System.currentTimeMillis() + "");
                        photocopyModel.setUrl(mediaObjectUrl);
                        photocopyModel.setFileUrl(mediaObjectIdentify);
                        personalImageList.add(photocopyModel);
                    }
                }
                // The placeholder is appended only when fewer than nine entries came back, e.g. 9
                // entries leave no add slot, while 4 give four images plus the placeholder.
                if (photocopyMap == null || photocopyMap.size() < 9) {
                    initPersonalDefaultData();
                }
                personalAdapter.setData(personalImageList);

                if (penaltyMaterialsMap != null && penaltyMaterialsMap.size() > 0) {
                    for (int i = 0; i < penaltyMaterialsMap.size(); i++) {
                        String mediaObjectIdentify = penaltyMaterialsMap.get(i).get("identify");
                        String mediaObjectUrl = Http.getOSSUrl() + mediaObjectIdentify;
                        UploadModel penaltyMaterialsModel = new UploadModel();
                        penaltyMaterialsModel.setTime(System.currentTimeMillis() + "");
                        penaltyMaterialsModel.setUrl(mediaObjectUrl);
                        penaltyMaterialsModel.setFileUrl(mediaObjectIdentify);
                        materialsImageList.add(penaltyMaterialsModel);
                    }
                }
                if (penaltyMaterialsMap == null || penaltyMaterialsMap.size() < 9) {
                    initMaterialsDefaultData();
                }
                materialsAdapter.setData(materialsImageList);
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }
        });
    }

    /**
     * True when any entry's time tag is still in pendingUploadTimes; loaded entries and the
     * placeholder are never added to that set.
     */
    private boolean hasPendingUpload(List<UploadModel> imageList) {
        for (int i = 0; i < imageList.size(); i++) {
            if (pendingUploadTimes.contains(imageList.get(i).getTime())) {
                return true;
            }
        }
        return false;
    }

    private void request() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Each list needs at least one real image, and the personal list is checked first.
        if (getListSize(personalImageList) <= 0) {
            ToastUtils.showToastMessage("材料二不能为空");
            return;
        } else if (getListSize(materialsImageList) <= 0) {
            ToastUtils.showToastMessage("材料三不能为空");
            return;
        }
        // Blocks while any image in either list is between the end of compression and its upload
        // result.
        if (hasPendingUpload(personalImageList) || hasPendingUpload(materialsImageList)) {
            ToastUtils.showToastMessage("图片上传中，请稍后提交");
            return;
        }

        List<Map<String, String>> personalList = new ArrayList<>();
        for (int i = 0; i < personalImageList.size(); i++) {
            // The placeholder's empty file URL is skipped. Pending uploads were checked above.
            if (!TextUtils.isEmpty(personalImageList.get(i).getFileUrl())) {
                Map<String, String> personalMap = new HashMap<>();
                personalMap.put("name", personalImageList.get(i).getFileUrl());
                personalMap.put("identify", personalImageList.get(i).getFileUrl());
                personalList.add(personalMap);
            }
        }
        // Loaded and newly uploaded entries are sent alike, with the file name as both name and
        // identify.
        params.put("photocopy", personalList);
        List<Map<String, String>> penaltyList = new ArrayList<>();
        for (int i = 0; i < materialsImageList.size(); i++) {
            if (!TextUtils.isEmpty(materialsImageList.get(i).getFileUrl())) {
                Map<String, String> penaltyMap = new HashMap<>();
                penaltyMap.put("name", materialsImageList.get(i).getFileUrl());
                penaltyMap.put("identify", materialsImageList.get(i).getFileUrl());
                penaltyList.add(penaltyMap);
            }
        }
        params.put("penaltyMaterials", penaltyList);
        // The screen closes only after the save succeeds.
        RepairRecordsApi.repairRecordsRectifySave(repairId, params, new FixMaterialsTranslator() {
            @Override
            public void onRequestSuccess(FixMaterialsModel data) {
                super.onRequestSuccess(data);
                finish();
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }
        });
    }
}
