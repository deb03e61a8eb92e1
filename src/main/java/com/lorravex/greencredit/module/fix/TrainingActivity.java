/*
 * Shows and edits the training proof for one repair record: onCreate loads the saved record by
 * repairId and fills the form and image grid, and commit sends the form back through the same
 * repair API. Picked images are compressed with Luban, inserted into dataList and uploaded to OSS,
 * and each is matched to its upload result by a time key. A trailing entry whose time is "-1" is
 * the add tile, and the add, delete and compress paths keep at most nine entries. dataList,
 * selectdTime and trainingInstitutionsNumber are shared by the loader, the picker callbacks and
 * request(). A type of "check" makes the form read-only, with no add tile and no submit.
 */
package com.lorravex.greencredit.module.fix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.BaseModel;
import com.melmemex.common.utils.ToastUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.httptranslator.TrainingTranslator;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.model.SelectModel;
import com.lorravex.greencredit.model.TrainingModel;
import com.lorravex.greencredit.module.fix.adapter.TrainingMaterialsImageShowAdapter;
import com.lorravex.greencredit.module.fix.view.MaterialImageItemView;
import com.lorravex.greencredit.module.fix.view.SelectPopupWindow;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class TrainingActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private RelativeLayout selectTrainingInstitutionsView,trainingEndTimeView, commitView;
    private TextView commit;
    private TextView selectTrainingInstitutions,trainingEndTime;
    private EditText institutionsName, institutionsPlace, trainingClassName, trainingResult;
    private RecyclerView recyclerView;
    /**
     * selectdTime holds the end date as a yyyy-MM-dd string and is sent as endTime;
     * trainingInstitutionsNumber holds the id of the chosen SelectModel and is sent as initiator.
     */
    private String repairId, type, trainingInstitutionsNumber,selectdTime;
    private TrainingMaterialsImageShowAdapter adapter;
    /**
     * True only in check mode; it suppresses the add tile and tells the adapter to hide delete
     * buttons.
     */
    private boolean isHiddenDelete;
    private List<SelectModel> selectList;
    private SelectPopupWindow selectPopupWindow;
    /**
     * Request code passed to the image picker, and also the type value that selects the
     * single-image branch in compressor and setUploadImageModel.
     */
    private final int UPLOAD = 0x03e9;
    /**
     * Holds the uploaded and pending images in grid order, followed by the add tile when there is
     * room.
     */
    private List<UploadModel> dataList = new ArrayList<>();
    private TimePickerView pvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training);
        commonHeader = findViewById(R.id.common_header);
        commitView = findViewById(R.id.commit_view);
        commit = findViewById(R.id.commit);
        selectTrainingInstitutionsView = findViewById(R.id.select_training_institutions_view);
        selectTrainingInstitutions = findViewById(R.id.select_training_institutions);
        institutionsName = findViewById(R.id.institutions_name);
        institutionsPlace = findViewById(R.id.institutions_place);
        trainingEndTimeView = findViewById(R.id.training_end_time_view);
        trainingEndTime = findViewById(R.id.training_end_time);
        trainingClassName = findViewById(R.id.training_class_name);
        trainingResult = findViewById(R.id.training_result);
        recyclerView = findViewById(R.id.recycler_view);
        // Two columns, so nine entries fill the grid as five rows.
        recyclerView.setLayoutManager(new NoScrollRecyclerViewGridLayoutManager(this, 2));
        adapter = new TrainingMaterialsImageShowAdapter(this);
        recyclerView.setAdapter(adapter);

        repairId = getIntent().getStringExtra("repairId");
        type = getIntent().getStringExtra("type");
        initHeader();
        initView();
        setListener();
        // initSelectPopupWindow must run before initPopupWindowData, which hands the list to the
        // popup, and both must run before loadData, because initViewData looks up the label in
        // selectList.
        initSelectPopupWindow();
        initPopupWindowData();
        loadData();
    }

    private void initHeader() {
        commonHeader.setTitle("受培训");
    }

    private void initView() {
        // In check mode the date picker is not built here; initViewData builds it after loading,
        // and the date row is disabled anyway.
        if ("check".equals(type)) {
            forbadeInput(institutionsName);
            forbadeInput(institutionsPlace);
            forbadeInput(trainingClassName);
            forbadeInput(trainingResult);
            commit.setVisibility(View.GONE);
            commitView.setVisibility(View.GONE);
            forbadeClick(trainingEndTimeView);
            forbadeClick(selectTrainingInstitutionsView);
            isHiddenDelete = true;
        }else {
            initDataPicker();
        }
    }

    /**
     * Stops the field from taking focus, so it shows its text but cannot be edited.
     */
    private void forbadeInput(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }

    private void forbadeClick(View view){
        view.setClickable(false);
        view.setEnabled(false);
    }

    private void setListener() {
        commit.setOnClickListener(this);
        selectTrainingInstitutionsView.setOnClickListener(this);
        trainingEndTimeView.setOnClickListener(this);

        adapter.setOnShowClickListener(new MaterialImageItemView.OnShowClickListener() {

            @Override
            public void onDelete(int pos) {
                // When nine real images are shown there is no add tile, so one is appended before
                // the deletion to reopen a free slot. Appending at the end leaves pos pointing at
                // the same image.
                if (getListSize(dataList) - 9 == 0) {
                    initDefaultData();
                }
                // Removes by object equality, taking out the entry that was at pos.
                dataList.remove(dataList.get(pos));
                adapter.setData(dataList);
            }

            @Override
            public void onAdd() {
                if (ImageSelector.requestPermission(TrainingActivity.this)) {
                    // Limits the picker to the free slots, so with three real images the user may
                    // pick at most six.
                    ImageSelector.takePhotos(TrainingActivity.this, 9 - getListSize(dataList), UPLOAD);
                }
            }
        });

    }

    /**
     * 初始化默认数据
     */
    private void initDefaultData() {
        // The empty path and URL plus the "-1" time make this entry the add tile; getListSize and
        // request() skip it by that time.
        UploadModel uploadImage = new UploadModel();
        uploadImage.setFilePath("");
        uploadImage.setFileUrl("");
        uploadImage.setTime("-1");
        dataList.add(dataList.size(), uploadImage);

    }

    /**
     * 隐藏文本输入框软键盘
     */
    public static void hideSoftKeyboard(Activity activity, View editText) {
        if (editText != null) {
            // The window token of any view in the activity identifies the same window, so passing
            // commit hides the keyboard for whichever field has focus.
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View view) {
        // Runs before every branch so the keyboard does not cover the popup or the date picker.
        hideSoftKeyboard(this,commit);
        switch (view.getId()) {
            case R.id.select_training_institutions_view:
                selectPopupWindow.showPopupWindow(selectTrainingInstitutionsView);
                break;
            case R.id.training_end_time_view:
                pvTime.show();
                break;

            case R.id.commit:
                request();
                break;
        }
    }

    /**
            * 加载数据
            */
    private void loadData() {
        showProgressLoading();
        // The same repair API is called without a parameter map to load the record and with one in
        // request() to save it.
        RepairRecordsApi.training(repairId, new TrainingTranslator() {
            @Override
            public void onRequestSuccess(TrainingModel res) {
                super.onRequestSuccess(res);
                initViewData(res);
            }

            @Override
            public void onRequestFinish() {
                // Runs whether or not the load succeeded, so the loading dialog is always
                // dismissed.
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });
    }


    /**
     * 初始化ViewData
     */
    private void initViewData(TrainingModel res) {
        // Seeds selectdTime from the saved record, so an unchanged date still passes the empty
        // check in request().
        selectdTime = res.getEndTime();
        trainingInstitutionsNumber = res.getInitiator();
        institutionsName.setText(res.getOrganizationName());
        institutionsPlace.setText(res.getLocation());
        trainingEndTime.setText(res.getEndTime());
        trainingClassName.setText(res.getTrainingClass());
        trainingResult.setText(res.getResult());

        // Each voucher entry is either a plain string, used as both key and URL, or a map whose
        // "identify" value is the storage key; the display URL is then the OSS base URL plus that
        // key.
        List<Object> fileMap = res.getVoucherMaterial();
        if (fileMap != null && fileMap.size() > 0) {
            for (int i = 0; i < fileMap.size(); i++) {
                UploadModel uploadModel = new UploadModel();
                if (fileMap.get(i) instanceof String) {
                    uploadModel.setFileUrl((String) fileMap.get(i));
                    uploadModel.setUrl((String) fileMap.get(i));
                }else {
                    uploadModel.setFileUrl((String) ((Map<?, ?>) fileMap.get(i)).get("identify"));
                    uploadModel.setUrl(Http.getOSSUrl() + uploadModel.getFileUrl());
                }
                // Loaded images count as uploaded, so request() accepts them without uploading
                // them again.
                uploadModel.setUpload(true);
                dataList.add(uploadModel);
            }
        }
        // The add tile is appended only when editing and fewer than nine entries exist; with nine
        // loaded images the grid has no add tile.
        if (!isHiddenDelete && (dataList == null || dataList.size() < 9)) {
            initDefaultData();
        }
        adapter.setData(dataList);
        adapter.setHiddenDelete(isHiddenDelete);

        // Shows the label of the saved initiator id; if no id matches, the selector keeps its
        // layout text.
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i).getId().equals(trainingInstitutionsNumber)) {
                selectTrainingInstitutions.setText(selectList.get(i).getText());
                break;
            }
        }
        // Rebuilt here so the picker opens on the loaded end date instead of today.
        initDataPicker();
    }

    /**
      * 初始化popupwindow数据
     */
    private void initPopupWindowData() {
        selectList = new ArrayList<>();
        // Each entry is id, label and the hint shown in the name field; the ids "1" to "3" are
        // what request() sends as initiator and checks for its error messages.
        selectList.add(new SelectModel("1", "信用建设牵头部门与行政处罚机关名称，信用中国网站公益性在线培训平台", "请输入在线培训平台名称"));
        selectList.add(new SelectModel("2", "综合信用服务机构点单位名称", "请输入综合信用服务机构点单位名称"));
        selectList.add(new SelectModel("3", "征信机构名称", "请输入征信机构名称"));
        selectPopupWindow.setData(selectList);
    }

    /**
      * 初始化popupwindow
     */
    private void initSelectPopupWindow() {
        selectPopupWindow = new SelectPopupWindow(this);
        selectPopupWindow.setOnSelected(new SelectPopupWindow.OnSelected() {
            @Override
            public void onSelected(SelectModel selectModel) {
                // Choosing an initiator changes only the hint of the name field, and any text
                // already typed stays.
                trainingInstitutionsNumber = selectModel.getId();
                selectTrainingInstitutions.setText(selectModel.getText());
                selectPopupWindow.dismiss();
                institutionsName.setHint(selectModel.getDes());
            }
        });
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // The output format matches what getData parses, so a picked date round-trips through
        // selectdTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private Date getData(String date){//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date);
        // An empty or unparsable string falls back to the current date, so the picker opens on
        // today.
        if (!TextUtils.isEmpty(date)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date data = format.parse(date);
                return data;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return new Date();
    }

    /**
     * 日期选择器
     */
    private void initDataPicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Starts the picker on selectdTime, which is the loaded end date when initViewData calls
        // this.
        selectedDate.setTime(getData(selectdTime));
        // Calendar months are zero-based, so the 0 here is January; the range runs from that day
        // to today, so future end dates cannot be picked.
        startDate.set(2000,0,1);
        endDate.setTime(new Date());
        pvTime = new TimePickerBuilder(TrainingActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is formatted into both selectdTime, which request() submits, and the
                // visible label.
                selectdTime = getTime(date);
                trainingEndTime.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(17)
                .setTitleSize(17)
                .setTitleText("时间选择")
                .setLineSpacingMultiplier(3.5f)
                .setItemVisibleCount(5)
                .setDividerColor(Color.parseColor("#E4E6F0"))
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(getResources().getColor(R.color.text_color_))
                .setSubmitColor(getResources().getColor(R.color.app_color))
                .setCancelColor(getResources().getColor(R.color.app_color))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();
    }

    /**
      * 获取list的size
     */
    private int getListSize(List<UploadModel> list) {
        // Counts only real images, skipping the "-1" add tile; for example five images plus the
        // tile give 5.
        int size = 0;
        for (int i = 0; i < list.size(); i++) {
            if (!"-1".equals(list.get(i).getTime())) {
                size++;
            }
        }
        return size;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the picker without a result gives null data, so nothing is added.
        if (data != null) {
            Matisse.obtainResult(data);
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && paths.size() > 0) {
                for (int i = 0; i < paths.size(); i++) {
                    String filePath = paths.get(i);
                    // The millisecond clock times 100 plus the pick index becomes both the stored
                    // file name and the time key that matches the upload callback. For example,
                    // millis 1000 and the third image give "100002.png".
                    String times = String.valueOf(System.currentTimeMillis() * 100 + i);
                    FileUtils.getExtensionName(paths.get(i));

                    //上传单张
                    if ((requestCode == UPLOAD) && (resultCode == RESULT_OK)) {
                        UploadModel uploadImage = new UploadModel();
                        uploadImage.setFilePath(filePath);
                        // The request URL places the file under the OSS directory, while fileUrl
                        // keeps only the bare name that request() submits.
                        uploadImage.setRequestUrl(Http.getOssDirectory()+ times + ".png");
                        uploadImage.setFileUrl(times  + ".png");
                        uploadImage.setTime(times);
                        compressor(uploadImage, UPLOAD);
                    }

                }
            }
        }
    }

    private void compressor(UploadModel uploadModel, final int type) {
        Luban.with(this)
                .load(new File(uploadModel.getFilePath()))
                .ignoreBy(500)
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
                        if (type == UPLOAD ) {
                            uploadModel.setFilePath(file.getAbsolutePath());
                            // The new image goes just before the last entry, which is the add
                            // tile. With eight images plus the tile the list grows to ten, so the
                            // tile at index 9 is dropped and nine images remain.
                            dataList.add(dataList.size() - 1, uploadModel);
                            if (dataList.size() > 9)  {
                                dataList.remove(dataList.size() - 1);
                            }
                        }

                        // The upload starts only after compression succeeds; on a compression
                        // error the image is neither listed nor uploaded.
                        uploadImage(uploadModel, type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToastMessage("图片压缩失败");
                    }
                }).launch();
    }

    /**
      * 文件上传(上传单张)
     */
    private void uploadImage(final UploadModel file, final int type) {
        showProgressLoading();

        // The callback is set on the shared OssApi instance just before the put, so the result of
        // this upload comes back through it.
        OssApi.getInstance().setResultCallBack(new OssApi.OnUploadCallback() {
            @Override
            public void onUploadCallBack(UploadModel uploadModel) {
                dismissProgressLoading();
                setUploadImageModel(uploadModel, type);
            }

            @Override
            public void onUploadFailure(UploadModel uploadModel) {
                dismissProgressLoading();
                // The failed image leaves the list as its delete button would take it out.
                if (getListSize(dataList) - 9 == 0) {
                    initDefaultData();
                }
                // Removal is by equality with the model returned by the callback.
                dataList.remove(uploadModel);
                adapter.setData(dataList);
                ToastUtils.showToastMessage("上传失败");
            }

            @Override
            public void onProgress(UploadModel uploadModel, int currentSize) {
                Log.e("progress = ", "progress = " + currentSize);
            }
        }).asyncPutImage(file, "image");
    }

    private void setUploadImageModel(UploadModel uploadModel, int type) {
        // The time key set in onActivityResult identifies which list entry this upload result
        // belongs to.
        String fileTime = uploadModel.getTime();
        //单张图片上传成功后处理
        if (type == UPLOAD) {
            for (int i = 0; i < dataList.size(); i++) {
                if (fileTime.equals(dataList.get(i).getTime())) {
                    dataList.get(i).setUpload(true);
                    // The stored fileUrl stays the bare name; only the display URL gets the OSS
                    // base prefix.
                    dataList.get(i).setUrl(Http.getOSSUrl() + uploadModel.getFileUrl());
                }
            }
            // The adapter refresh is posted to the UI thread because the adapter's views may only
            // change there.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    adapter.setData(dataList);
                }
            });
        }
    }

    /**
            * 网络请求
            */
    private void request() {

        Map<String, Object> param = new HashMap<>();
        
        // Checks run in form order and stop at the first failure, showing one message for the
        // first missing field.
        if (TextUtils.isEmpty(trainingInstitutionsNumber)) {
            ToastUtils.showToastMessage("请选择参加的培训的发起方");
            return;
        }
        String trainingName = institutionsName.getText().toString();
        if (TextUtils.isEmpty(trainingName)) {
            // The empty-name message follows the chosen initiator; an unknown id gets the
            // online-platform message.
            if ("1".equals(trainingInstitutionsNumber)) {
                ToastUtils.showToastMessage("在线培训平台名称不能为空");
            } else
            if ("2".equals(trainingInstitutionsNumber)) {
                ToastUtils.showToastMessage("综合信用服务机构点单位名称不能为空");
            } else
            if ("3".equals(trainingInstitutionsNumber)) {
                ToastUtils.showToastMessage("征信机构名称不能为空");
            } else {
                ToastUtils.showToastMessage("在线培训平台名称不能为空");
            }
            return;
        }
        String trainingPlace = institutionsPlace.getText().toString();
        if (TextUtils.isEmpty(trainingPlace)) {
            ToastUtils.showToastMessage("培训地点不能为空");
            return;
        }
        
        if (TextUtils.isEmpty(selectdTime)) {
            ToastUtils.showToastMessage("培训结束时间不能为空");
            return;
        }

        String trainingClassNameStr = trainingClassName.getText().toString();
        if (TextUtils.isEmpty(trainingClassNameStr)) {
            ToastUtils.showToastMessage("培训班名称不能为空");
            return;
        }

        String trainingResultStr = trainingResult.getText().toString();
        if (TextUtils.isEmpty(trainingResultStr)) {
            ToastUtils.showToastMessage("培训结果或考试成绩不能为空");
            return;
        }

        param.put("initiator", trainingInstitutionsNumber);
        param.put("organizationName", trainingName);
        param.put("location", trainingPlace);
        param.put("endTime", selectdTime);
        param.put("trainingClass", trainingClassNameStr);
        param.put("result", trainingResultStr);

        List<Map<String, Object>> materialList = new ArrayList<>();
        // At least one real image is required; the add tile alone does not count.
        if (getListSize(dataList) <= 0) {
            ToastUtils.showToastMessage("培训证明材料不能为空");
            return;
        }

        for (int i = 0; i < dataList.size(); i++) {
            // 跳过占位的添加项
            if (!"-1".equals(dataList.get(i).getTime())) {
                // Any image still waiting for its upload callback blocks the submit, so every sent
                // key refers to an uploaded file.
                if (!dataList.get(i).isUpload()) {
                    ToastUtils.showToastMessage("图片上传中，请稍后提交");
                    return;
                }
                                Map<String, Object> mapMaterial = new HashMap<>();
                // Both name and identify carry the storage key, for example "100002.png" for a new
                // upload or the loaded key for an existing one.
                mapMaterial.put("name", dataList.get(i).getFileUrl());
                mapMaterial.put("identify", dataList.get(i).getFileUrl());
                materialList.add(mapMaterial);
            }
        }
        param.put("voucherMaterial", materialList);

        showProgressLoading();
        RepairRecordsApi.training(repairId, param, new Translator() {
            @Override
            public void onRequestSuccess(BaseModel res) {
                super.onRequestSuccess(res);
                // This screen finishes itself, then ActivityManager closes every registered screen
                // except FixActivity, including SelectMethodActivity.
                finish();
                ActivityManager.getManager().finishAllActivityExclude(FixActivity.class.getSimpleName());
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });
    }
}
