/*
 * Lets the user fill in, or in check mode only view, a credit repair report tied to the repairId
 * from the launching intent. onCreate binds the views, then loadData fetches the existing report
 * for initViewData to fill the form, while loadOrganizations fills the institution picker on its
 * own. A picked PDF goes through onActivityResult, which copies it into app storage with
 * copyFileStream and then hands it to uploadImage. request validates the form, requires the
 * uploadModel field to be marked uploaded, and posts all values to RepairRecordsApi.report,
 * finishing the screen on success.
 */
package com.lorravex.greencredit.module.fix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.contrarywind.interfaces.IPickerViewData;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.BaseModel;
import com.melmemex.common.utils.ToastUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.httptranslator.OrganizationTranslator;
import com.lorravex.greencredit.httptranslator.ReportTranslator;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.model.OrganizationModel;
import com.lorravex.greencredit.model.ReportModel;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.organization.OrganizationApi;
import com.lorravex.greencredit.network.oss.OssApi;
import com.lorravex.greencredit.network.oss.UploadModel;
import com.lorravex.greencredit.network.repair.RepairRecordsApi;
import com.lorravex.greencredit.utils.FileUtils;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.DatePickView;
import com.lorravex.greencredit.view.PickView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private TextView commit;
    private RelativeLayout commitView;
    private RelativeLayout selectInstitutionsView;
    private TextView selectInstitutions;
    private TextView institutionList;
    private EditText reportName;
    private RelativeLayout reportTimeView;
    private TextView reportTime;
    private RelativeLayout reportEndTimeView;
    private TextView reportEndTime;
    private EditText reportNumber;
    private EditText reportResult;
    private SimpleDraweeView uploadFile;

    /**
     * Keys both the fetch in loadData and the submit in request; it is passed on as received, even
     * when null.
     */
    private String repairId;
    /**
     * Only the value "check" changes behaviour, turning the form read-only in initView; any other
     * value, including null, leaves it editable.
     */
    private String type;

    private PickView pickView;
    private DatePickView pvStartTime;
    private DatePickView pvEndTime;

    private List<IPickerViewData> selectList;
    private List<OrganizationModel> organizationList;
    private String selectStartTime;
    private String selectEndTime;
    /**
     * Organization name from the loaded report, kept so loadOrganizations can match it against the
     * picker entries.
     */
    private String institutionsName;

    private final int UPLOAD = 1001;
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes.
     */
    private long FILE_SIZE_LIMIT = 20 * 1024 * 1024;

    /**
     * Starts empty, is replaced by initViewData, and is mutated in place by onActivityResult;
     * request reads whichever object is here at submit time.
     */
    private UploadModel uploadModel = new UploadModel();
    private int REQUEST_CODE = UPLOAD;
    /**
     * Set from the file length for a plain path, or from the SIZE column for a content URI, and
     * kept as a field between picks.
     */
    private long filesize;

    /**
     * Uses the window token of the given view, so any view attached to the window works; a null
     * view does nothing.
     */
    public static void hideSoftKeyboard(Activity activity, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report);
        commonHeader = findViewById(R.id.common_header);

        commitView = findViewById(R.id.commit_view);
        commit = findViewById(R.id.commit);
        selectInstitutionsView = findViewById(R.id.select_institutions_view);
        selectInstitutions = findViewById(R.id.select_institutions);
        institutionList = findViewById(R.id.institution_list);
        reportName = findViewById(R.id.report_name);
        reportTimeView = findViewById(R.id.report_time_view);
        reportTime = findViewById(R.id.report_time);
        reportEndTimeView = findViewById(R.id.report_end_time_view);
        reportEndTime = findViewById(R.id.report_end_time);
        reportNumber = findViewById(R.id.report_number);
        reportResult = findViewById(R.id.report_result);
        uploadFile = findViewById(R.id.upload_file);

        repairId = getIntent().getStringExtra("repairId");
        type = getIntent().getStringExtra("type");

        // initPopupWindowData creates pickView before loadOrganizations can call setData on it.
        // Both network loads start only after every view above is bound, because their callbacks
        // write into those views.
        initHeader();
        initView();
        setListener();
        initPopupWindowData();
        loadData();
    }

    private void initHeader() {
        commonHeader.setTitle("提报告");
    }

    private void initView() {
        // In check mode the text fields stop taking focus, the submit controls are hidden, and the
        // four tap targets are disabled, so their clicks never reach onClick. The date pickers are
        // first built later, by initViewData.
        if ("check".equals(type)) {
            forbadeInput(reportName);
            forbadeInput(reportNumber);
            forbadeInput(reportResult);
            commit.setVisibility(View.GONE);
            commitView.setVisibility(View.GONE);
            forbadeClick(selectInstitutionsView);
            forbadeClick(reportTimeView);
            forbadeClick(reportEndTimeView);
            forbadeClick(uploadFile);
        } else {
            // In edit mode the pickers exist at once, so the date rows work before the report has
            // loaded; a successful load rebuilds them.
            initStartDataPicker();
            initEndDataPicker();
        }
    }

    private void forbadeInput(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }

    /**
     * Disabling the view, not just clearing clickable, keeps the listener attached in setListener
     * from firing.
     */
    private void forbadeClick(View view) {
        view.setClickable(false);
        view.setEnabled(false);
    }

    private void setListener() {
        commit.setOnClickListener(this);
        selectInstitutionsView.setOnClickListener(this);
        institutionList.setOnClickListener(this);
        reportTimeView.setOnClickListener(this);
        reportEndTimeView.setOnClickListener(this);
        uploadFile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before every action so that pickers and the chooser are not
        // covered. reportName is passed only for its window token.
        hideSoftKeyboard(this, reportName);
        switch (v.getId()) {
            case R.id.commit:
                request();
                break;
            case R.id.select_institutions_view:
                pickView.show();
                break;
            case R.id.institution_list:
                NavigationUtils.startActivityWithUri(this, "https://www.creditchina.gov.cn/xyxf/xygbfwjgmd/");
                break;
            case R.id.report_time_view:
                pvStartTime.show();
                break;
            case R.id.report_end_time_view:
                pvEndTime.show();
                break;
            case R.id.upload_file:
                //点击选择文件上传
                pickFile();
                break;
        }
    }

    /**
     * ACTION_GET_CONTENT with CATEGORY_OPENABLE asks only for content that can be opened as a
     * stream, which copyFileStream relies on. The PDF type narrows the choice, and the result
     * returns to onActivityResult under REQUEST_CODE.
     */
    public void pickFile() {
        //点击选择文件上传
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        startActivityForResult(Intent.createChooser(intent, "请选择视频文件"), REQUEST_CODE);
    }

    private void loadData() {
        // The dialog opened here is closed in onRequestFinish; on success, initViewData has
        // already filled the form by then.
        showProgressLoading();
        RepairRecordsApi.report(repairId, new ReportTranslator() {
            @Override
            public void onRequestSuccess(ReportModel response) {
                super.onRequestSuccess(response);
                initViewData(response);
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });
    }

    /**
     * The electronic report arrives either as a list, whose first element is used as both the file
     * key and the URL, or as a map whose "identify" key is prefixed with the OSS URL. Neither (null
     * or an empty list) leaves no file key. The model is marked as uploaded and replaces the field,
     * so request() passes its file check without a new upload.
     */
    private void initViewData(ReportModel model) {
        selectStartTime = model.getIssueTime();
        selectEndTime = model.getEndTime();
        institutionsName = model.getOrganizationName();
        selectInstitutions.setText(institutionsName);
        reportName.setText(model.getReportName());
        reportTime.setText(model.getIssueTime());
        reportEndTime.setText(model.getEndTime());
        reportNumber.setText(model.getReportNumber());
        reportResult.setText(model.getGrade());
        Object electronicReport = model.getElectornicReport();
        UploadModel uploadModel = new UploadModel();
        if (electronicReport instanceof ArrayList && !((ArrayList) electronicReport).isEmpty()) {
            ArrayList list = (ArrayList) electronicReport;
            uploadModel.setFileUrl((String) list.get(0));
            uploadModel.setUrl((String) list.get(0));
        } else if (electronicReport instanceof Map) {
            Map map = (Map) electronicReport;
            uploadModel.setFileUrl((String) map.get("identify"));
            uploadModel.setUrl(Http.getOSSUrl() + uploadModel.getFileUrl());
        }

        if (!TextUtils.isEmpty(uploadModel.getFileUrl())) {
            uploadFile.setImageDrawable(getResources().getDrawable(R.mipmap.company_report));
        }
        uploadModel.setUpload(true);
        this.uploadModel = uploadModel;

        // These calls replace the pickers built in initView. In check mode this is their first
        // creation, but the disabled rows never open them.
        initStartDataPicker();
        initEndDataPicker();
    }

    private void initPopupWindowData() {
        initSelectPopupWindow();
        loadOrganizations();
    }

    private void initSelectPopupWindow() {
        pickView = new PickView(ReportActivity.this);
        // Only the displayed text changes. request reads the organization name back from
        // selectInstitutions, so no index is kept.
        pickView.setOnPickViewSelectedListener(new PickView.OnPickViewSelectedListener() {
            @Override
            public void onSelected(String value, int index) {
                selectInstitutions.setText(value);
            }
        });
        pickView.setTitle("报告出具机构");
    }

    /**
     * Produces a four-digit year, then a two-digit month and day, joined by hyphens. The same text
     * is shown in the date rows and sent as issueTime or endTime. Each call builds a new formatter
     * with the default locale and time zone.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void initStartDataPicker() {
        // 时间选择器
        pvStartTime = new DatePickView(ReportActivity.this);
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        selectedDate.setTime(new Date());
        // Month index 1 is February, so the earliest issue date that can be picked is the first of
        // February 2010. The latest is today, and the picker opens on today.
        startDate.set(2010, 1, 1);
        endDate.setTime(new Date());
        //时间选择后回调
        pvStartTime.setOnPickViewSelectedListener(new DatePickView.OnPickViewSelectedListener() {
            @Override
            public void onSelected(Date date) {
                selectStartTime = getTime(date);
                reportTime.setText(selectStartTime);
            }
        });
        pvStartTime.initCustomOptionPicker(selectedDate, startDate, endDate);
    }

    private void initEndDataPicker() {
        // 时间选择器
        pvEndTime = new DatePickView(ReportActivity.this);
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        selectedDate.setTime(new Date());
        startDate.setTime(new Date());
        // The end date can range from today to the first of February 2030 (month index 1), so it
        // can't be set in the past; the picker opens on today.
        endDate.set(2030, 1, 1);
        //时间选择后回调
        pvEndTime.setOnPickViewSelectedListener(new DatePickView.OnPickViewSelectedListener() {
            @Override
            public void onSelected(Date date) {
                selectEndTime = getTime(date);
                reportEndTime.setText(selectEndTime);
            }
        });
        pvEndTime.initCustomOptionPicker(selectedDate, startDate, endDate);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored. Inside this branch the progress
        // dialog is shown, and every exit that doesn't start an upload dismisses it.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String path = null;
            showProgressLoading();
            try {
                Uri uri = data.getData();
                // getType returns the MIME type, not the scheme. A null type is handled as a plain
                // file URI whose path is read directly; anything else is queried as a content URI
                // for its display name and size.
                String scheme = getContentResolver().getType(uri);
                String fileName = "";
                if (scheme == null) {

                    path = uri.getPath();
                    if (path == null) {
                        fileName = FileUtils.getExtensionName("");
                    } else {
                        File file = new File(path);
                        fileName = file.getName();
                        filesize = file.length();
                    }
                } else {
                    Uri path2 = data.getData();
                    // The first row of the OpenableColumns query gives the display name and the
                    // byte size. The cursor is closed in finally even if reading fails.
                    Cursor cursor = getContentResolver().query(path2, null, null, null, null);
                    try {
                        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                        cursor.moveToFirst();
                        fileName = cursor.getString(nameIndex);
                        filesize = cursor.getLong(sizeIndex);
                    } finally {
                        cursor.close();
                    }
                    if (fileName != null) {
                        // Keeps only the last path segment, so a display name such as docs/a.pdf
                        // becomes a.pdf before it is used as the local file name and the OSS key.
                        fileName = new File(fileName).getName();
                    }
                }

                // The comparison is strict, so a file of exactly 20,971,520 bytes is rejected with
                // the toast.
                if (filesize < FILE_SIZE_LIMIT) {
                    // The copy is written to the app's external files directory under the display
                    // name, so picking a file with the same name overwrites the earlier copy.
                    String fileUrl = getExternalFilesDir(null).toString();
                    uploadModel.setFilePath(fileUrl + "/" + fileName);
                    uploadModel.setRequestUrl(Http.getOssDirectory() + fileName);
                    // request() refuses to submit while this flag stays false. fileUrl holds the
                    // bare file name, which request sends as both name and identify.
                    uploadModel.setUpload(false);
                    uploadModel.setFileUrl(fileName);
                    uploadModel.setTime(System.currentTimeMillis() + "");
                    try {
                        File imagePath = new File(fileUrl + "/" + fileName);
                        // A copy failure is caught here: it dismisses the dialog and starts no
                        // upload.
                        copyFileStream(imagePath, data.getData(), this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgressLoading();
                    }
                } else {
                    dismissProgressLoading();
                    ToastUtils.showToastMessage("文件格式为pdf，文件大小不能超过20M");
                }
            } catch (Exception e) {
                e.printStackTrace();
                dismissProgressLoading();
            }
        }
    }

    // 将 uri 指向的内容复制到 newFile，然后上传
    private void copyFileStream(File newFile, Uri uri, Context context) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        int byteread = 0;


        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            outputStream = new FileOutputStream(newFile);
            // Copies in 1024-byte chunks; read returns -1 at the end of the stream, which ends the
            // loop.
            byte[] buf = new byte[1024];
            while ((byteread = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, byteread);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing after logging lets onActivityResult dismiss the dialog, and it skips the
            // upload below.
            throw e;
        } finally {
            // The nested finally blocks still close the output stream even if closing the input
            // stream throws.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        }
        // Reached only after both streams are closed, so the file at the model's filePath is
        // complete when the upload starts.
        uploadImage(uploadModel);
    }

    /**
     * The callback is set on the shared OssApi instance before the put, so it replaces any earlier
     * one. The "image" argument is passed even though the file is a PDF. The progress dialog
     * closes only in onUploadCallBack or onUploadFailure.
     */
    private void uploadImage(final UploadModel model) {
        showProgressLoading();
        OssApi.getInstance().setResultCallBack(new OssApi.OnUploadCallback() {
            @Override
            public void onProgress(UploadModel model, int progress) {
                Log.e("progress = ", "progress = " + progress);
            }

            @Override
            public void onUploadCallBack(UploadModel uploadModel) {
                uploadModel.setUpload(true);
                dismissProgressLoading();
                uploadFile.setImageDrawable(getResources().getDrawable(R.mipmap.company_report));
            }

            @Override
            public void onUploadFailure(UploadModel uploadModel) {
                dismissProgressLoading();
                ToastUtils.showToastMessage("上传失败");
            }
        }).asyncPutImage(model, "image");
    }

    /**
     * Checks run in the order shown and stop at the first empty field with a toast. grade is the
     * only value sent without a check, so it may be empty. The file check passes only for a model
     * marked uploaded with a non-empty fileUrl.
     */
    private void request() {
        Map<String, Object> params = new HashMap<String, Object>();
        String organizationName = selectInstitutions.getText().toString();
        String reportName = this.reportName.getText().toString();
        String issueTime = reportTime.getText().toString();
        String endTime = reportEndTime.getText().toString();
        String reportNumber = this.reportNumber.getText().toString();
        String grade = reportResult.getText().toString();

        //校验
        if (TextUtils.isEmpty(organizationName)) {
            ToastUtils.showToastMessage("报告出具机构不能为空");
            return;
        }

        if (TextUtils.isEmpty(reportName)) {
            ToastUtils.showToastMessage("报告名称不能为空");
            return;
        }

        if (TextUtils.isEmpty(issueTime)) {
            ToastUtils.showToastMessage("报告出具日期不能为空");
            return;
        }

        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.showToastMessage("报告截止日期不能为空");
            return;
        }

        if (TextUtils.isEmpty(reportNumber)) {
            ToastUtils.showToastMessage("报告编号不能为空");
            return;
        }

        if (uploadModel == null || !uploadModel.isUpload() || TextUtils.isEmpty(uploadModel.getFileUrl())) {
            ToastUtils.showToastMessage("信用报告电子版不能为空");
            return;
        }


        params.put("organizationName", organizationName);
        params.put("reportName", reportName);
        params.put("issueTime", issueTime);
        params.put("endTime", endTime);
        params.put("reportNumber", reportNumber);
        params.put("grade", grade);
        // name and identify both carry fileUrl: a bare file name after a new pick, or the value
        // read back by initViewData when the loaded report is kept.
        Map<String, String> electronicReport = new HashMap<>();
        electronicReport.put("name", uploadModel.getFileUrl());
        electronicReport.put("identify", uploadModel.getFileUrl());
        params.put("electronicReport", electronicReport);

        showProgressLoading();
        // This overload of report takes params and posts the edited report, unlike the
        // two-argument call in loadData that fetches it.
        RepairRecordsApi.report(repairId, params, new Translator() {
            @Override
            public void onRequestSuccess(BaseModel response) {
                super.onRequestSuccess(response);
                // This screen finishes first; ActivityManager then receives FixActivity's simple
                // class name as the one to exclude.
                ReportActivity.this.finish();
                ActivityManager.getManager().finishAllActivityExclude(FixActivity.class.getSimpleName());
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });
    }

    private void loadOrganizations() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("category", "1");
        OrganizationApi.organizations(params, new OrganizationTranslator() {
            @Override
            public void onRequestSuccess(List<OrganizationModel> response) {
                super.onRequestSuccess(response);
                organizationList = response;
                selectList = getSelectList(response);
                // The picker starts at index 0, but the label changes only when an entry matches
                // institutionsName. If this response arrives before the report, institutionsName
                // is still null, nothing matches, and initViewData sets the label itself.
                pickView.setData(selectList, 0);
                for (int i = 0; i < selectList.size(); i++) {
                    if (selectList.get(i).getPickerViewText().equals(institutionsName)) {
                        selectInstitutions.setText(selectList.get(i).getPickerViewText());
                        break;
                    }
                }
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }
        });

    }

    /**
     * Each OrganizationModel is added as an IPickerViewData. A null or empty list gives an empty
     * list, not null, so the loop in loadOrganizations runs zero times.
     */
    private List<IPickerViewData> getSelectList(List<OrganizationModel> list) {
        List<IPickerViewData> data = new ArrayList<IPickerViewData>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                data.add(list.get(i));
            }
        }
        return data;
    }
}
