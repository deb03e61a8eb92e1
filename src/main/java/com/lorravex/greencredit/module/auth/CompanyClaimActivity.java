/*
 * Drives the enterprise real-name verification form. It fills the fields from a passed or
 * server-loaded CompanyModel and lets the user download an authorization-letter template, pick a
 * signed letter image, request an SMS code, and submit the form as a draft or as a final
 * submission. onCreate picks the data source by the model's id. verify copies the field text back
 * into companyModel, and getClaimParams turns that model into the request body. The "type" extra
 * chooses the edit or create endpoints. The letter image goes through onActivityResult,
 * compressor, uploadImage and setUploadImageModel, with the uploadModel field holding the latest
 * selection and companyModel receiving the uploaded file name.
 */
package com.lorravex.greencredit.module.auth;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.DownloadUtil;
import com.melmemex.common.utils.ToastUtils;
import com.melmemex.common.widget.dialog.MYAlertDialog;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.dto.DTO;
import com.lorravex.greencredit.httptranslator.AttorneyTemplateTranslator;
import com.lorravex.greencredit.httptranslator.BusinessLicenseTranslator;
import com.lorravex.greencredit.httptranslator.CompanyInfoTranslator;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.model.CompanyModel;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.auth.AuthApi;
import com.lorravex.greencredit.network.login.LoginApi;
import com.lorravex.greencredit.network.oss.OssApi;
import com.lorravex.greencredit.network.oss.UploadModel;
import com.lorravex.greencredit.utils.FileUtils;
import com.lorravex.greencredit.utils.ImageSelector;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.PermissionUtils;
import com.lorravex.greencredit.utils.RequestMap;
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
 * Acts as its own click listener for the code, download, save, next and letter-upload views, and
 * owns the SMS countdown state.
 */
public class CompanyClaimActivity extends BaseActivity implements View.OnClickListener{

    private CommonHeaderView commonHeader;

    private EditText name;//企业名称
    private EditText legalPersonCode;//法定社会代表人
    private EditText unifiedSocialCreditCode;//统一社会信用代码
    private EditText establishDate;//注册时间
    private EditText capital;//注册金额
    private EditText operator;//经办人
    private EditText mailAddress;
    private EditText operatorPhone;
    private EditText verifyCode;
    private SimpleDraweeView uploadCompanyAuthLetter;//上传授权函
    /**
     * Created on the first successful SMS send and reused on later sends; cancelled in onDestroy.
     */
    private VerifyCountDownTimer mVerifyCountDownTimer;
    /**
     * True from startCountDown until the timer's onFinish; while set, checkGetMessageCodeBtnStatus
     * leaves the code button alone so typing cannot re-enable it mid-countdown.
     */
    private boolean isCountDowning;

    private TextView sendVerifyCodeView;
    private TextView download;
    private TextView save;
    private TextView next;

    /**
     * Replaced in onCreate by the intent extra and again by loadData's response; verify,
     * setUploadImageModel and the template request all write into whichever instance is current.
     */
    private CompanyModel companyModel = new CompanyModel();
    /**
     * When equal to "Edit", save and request call the edit endpoints with the model's id; any
     * other value, including null, calls the create endpoints.
     */
    private String type;


    /**
     * Latest letter image the user picked; its time value is what setUploadImageModel matches
     * upload callbacks against.
     */
    private UploadModel uploadModel;
    private String powerAttorney;
    /**
     * Set to "save" or "next" just before verify, which takes it as its parameter to decide how
     * many fields are required.
     */
    private String saveType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the shared ActivityManager, whose finishAllActivity is called after a
        // successful submit or confirmed save.
        ActivityManager.getManager().addActivity(this);
        setContentView(R.layout.activity_company_claim);

        commonHeader = findViewById(R.id.common_header);
        name = findViewById(R.id.name);
        legalPersonCode = findViewById(R.id.legalPerson_code);
        unifiedSocialCreditCode = findViewById(R.id.unified_social_credit_code);
        establishDate = findViewById(R.id.establish_date);
        capital = findViewById(R.id.capital);
        operator  = findViewById(R.id.operator);
        mailAddress = findViewById(R.id.mail_address);
        operatorPhone = findViewById(R.id.operator_phone);
        sendVerifyCodeView = findViewById(R.id.get_code);
        verifyCode = findViewById(R.id.verification_code);
        uploadCompanyAuthLetter = findViewById(R.id.upload_company_auth_letter);

        download = findViewById(R.id.download);
        save = findViewById(R.id.save);
        next = findViewById(R.id.next);

        // The caller must pass a CompanyModel under "companyModel", because its id is read right
        // below without a check.
        companyModel = (CompanyModel)getIntent().getSerializableExtra("companyModel");
        type = getIntent().getStringExtra("type");
        initHeader();
        initListener();
        // An existing id means the record is fetched and shown, and its template fields come from
        // that response. Otherwise the passed model fills the form and the template URL and file
        // name are fetched separately.
        if(!TextUtils.isEmpty(companyModel.getId())){
            loadData();
        }else {
            initViewData();
            enterprisesPowerAttorneyTemplate();
        }
    }
    private void initHeader(){
        commonHeader.setTitle("企业实名认证");
    }
    private void initListener(){
        sendVerifyCodeView.setOnClickListener(this);
        download.setOnClickListener(this);
        save.setOnClickListener(this);
        next.setOnClickListener(this);
        uploadCompanyAuthLetter.setOnClickListener(this);
    }

    /**
     * Mail address and verification code are not filled from the model. A stored letter name such
     * as "abc.png" is shown as Http.getOSSUrl() + "abc.png".
     */
    private void initViewData(){
        if(companyModel == null)return;
        name.setText(companyModel.getName());//企业名称
        legalPersonCode.setText(companyModel.getLegalPerson());//法定社会代表人
        unifiedSocialCreditCode.setText(companyModel.getUnifiedSocialCreditCode());//统一社会信用代码
        establishDate.setText(companyModel.getEstablishDate());//注册时间
        capital.setText(companyModel.getCapital());//注册金额
        operator.setText(companyModel.getContactsName());//经办人
        operatorPhone.setText(companyModel.getContactsCellphone());
        if (!TextUtils.isEmpty(companyModel.getPowerAttorney())){
            uploadCompanyAuthLetter.setImageURI(Http.getOSSUrl() + companyModel.getPowerAttorney());
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.get_code:
                requestVerifyCode();
                break;
            case R.id.download:
                // Without write permission this tap only requests it; download() runs on a tap
                // made while permission is held.
                if (!PermissionUtils.hasSDCardWritePermission()) {
                    PermissionUtils.requestWriteExternalStoragePermission(this);
                } else {
                    download();
                }
                break;
            case R.id.save:
                // "save" requires only name, legal person, credit code and establish date.
                saveType = "save";
                if(verify(saveType)){
                    save();
                }
                break;
            case R.id.next:
                // "next" additionally requires operator, phone, a six-character code and an
                // uploaded letter before the final request is sent.
                saveType = "next";
                if(verify(saveType)){
                    request();
                }
                break;
            case R.id.upload_company_auth_letter:
                // Request code 23 is the one onActivityResult treats as the authorization letter.
                if (ImageSelector.requestPermission(this)) {
                    ImageSelector.takePhoto(this, 23);
                }
                break;
        }
    }
    /**
     * The button stays disabled and the loading view shown until either the success or the failure
     * callback runs, so repeated taps cannot start parallel downloads.
     */
    private void download(){
        download.setEnabled(false);
        showProgressLoading();
        // Falls back to a fixed .docx name when neither the template request nor the loaded record
        // supplied one; the same name is used to locate the saved file afterwards.
        if(TextUtils.isEmpty(companyModel.getPowerAttorneyTemplateFileName())){
            companyModel.setPowerAttorneyTemplateFileName("绿信宝企业授权函.docx");
        }
        Log.e("download" , "download = " + DownloadUtil.getDownloadFilePath(companyModel.getPowerAttorneyTemplateFileName()));
        DownloadUtil.get().download(companyModel.getPowerAttorneyTemplate(), companyModel.getPowerAttorneyTemplateFileName(), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                dismissProgressLoading();
                download.setEnabled(true);
                File file = DownloadUtil.getDownloadFilePath(companyModel.getPowerAttorneyTemplateFileName());
                ToastUtils.showToastMessage("文件已保存至"+ file.getAbsolutePath());
                // Opens the saved file with ACTION_VIEW and the Word MIME type.
                // FLAG_GRANT_READ_URI_PERMISSION lets the viewer read the Uri from
                // FileUtils.getUriForFile, and NEW_TASK starts the viewer in its own task.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//允许查看应用读取该文件

                Uri uri = FileUtils.getUriForFile(CompanyClaimActivity.this , file);
                intent.setDataAndType(uri, "application/msword");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToastMessage("未找到可打开该文件的应用");
                }
            }

            @Override
            public void onDownloading(int progress) {
                Log.e("onDownloading" , "onDownloading = " + progress);
            }

            @Override
            public void onDownloadFailed() {
                // Failure only restores the button and hides loading; no message is shown.
                dismissProgressLoading();
                download.setEnabled(true);
            }
        });
    }
    /**
     * Any non-null result is read as a Matisse selection, but only the first path is used, and
     * only request code 23 with RESULT_OK starts an upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Matisse.obtainResult(data);
            List<String> list = Matisse.obtainPathResult(data);
            if (list != null && list.size() > 0) {
                String path = list.get(0);
                int random =(int) (Math.random() * 100);
                // The random part is added numerically before conversion, so for example 1000 ms
                // and random 42 give "1042", not "100042". That string is the model's time tag and
                // the base of its .png name.
                String filename = String.valueOf(System.currentTimeMillis() + random);
                FileUtils.getExtensionName(list.get(0));
                //授权函
                if (requestCode == 23) {
                    if (resultCode == Activity.RESULT_OK) {
                        uploadModel = new UploadModel();
                        uploadModel.setFilePath(path);
                        // Request URL is the OSS directory plus the generated name; fileUrl keeps
                        // only the bare name, which is what later ends up in companyModel.
                        uploadModel.setRequestUrl(Http.getOssDirectory() + filename + ".png");
                        uploadModel.setFileUrl(filename + ".png");
                        uploadModel.setTime(filename);
                        // The preview shows the local file immediately, before compression or
                        // upload finish.
                        uploadCompanyAuthLetter.setImageURI(Uri.fromFile(new File(path)));
                        compressor(uploadModel);
                    }
                }
                Log.e("OnActivityResult ", String.valueOf(Matisse.obtainOriginalState(data)));
            }
        }
    }
    /**
     * Luban skips compressing files under its 1000 KB threshold, and the filter excludes empty
     * paths and GIFs from compression. The resulting file, compressed or not, is passed to
     * uploadImage through onSuccess.
     */
    private void compressor(final UploadModel uploadModel){
        Luban.with(this)
                .load(new File(uploadModel.getFilePath()))                     //传入要压缩的图片
                .ignoreBy(1000)                                  //忽略不压缩图片的大小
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

                    @Override
                    public void onSuccess(File file) {
                        // Writes to the model this compression was started for, then uploads it.
                        uploadModel.setFilePath(file.getAbsolutePath());
                        uploadImage(uploadModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On compression failure nothing is uploaded and companyModel keeps its
                        // previous letter, so "next" still fails its letter check if none was set.
                        ToastUtils.showToastMessage("图片处理失败，请重新选择");
                    }
                }).launch();    //启动压缩
    }
    /**
     * Loading shown here is dismissed by the success or failure callback; progress is only logged.
     * The callback is set on the OssApi singleton just before this put.
     */
    private void uploadImage(UploadModel uploadModel) {
        showProgressLoading();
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
            public void onProgress(UploadModel uploadModel, int progress) {
                Log.e("progress = " , "progress = " + progress);
            }
        }).asyncPutImage(uploadModel, "image");

    }

    private void setUploadImageModel(UploadModel uploadModel) {
        // Callbacks from an older selection carry a different time value and are ignored. Only a
        // match marks the current model as uploaded and records it as the letter.
        if (uploadModel.getTime().equals(this.uploadModel.getTime())) {
            this.uploadModel.setUpload(true);
            // The full URL is kept on uploadModel, while companyModel stores only the file name,
            // which getClaimParams sends and initViewData prefixes with the OSS URL.
            this.uploadModel.setUrl(Http.getOSSUrl() + uploadModel.getFileUrl());
            companyModel.setPowerAttorney(this.uploadModel.getFileUrl());
        }
    }
    /**
     * Reads companyModel as verify left it. Logo, business license and letter are sent as nested
     * maps whose name and identify both hold the stored file name. The letter map is omitted when
     * no letter name is set, and the mail address is not sent.
     */
    private Map<String, Object> getClaimParams(){
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> logo = new HashMap<>();
        logo.put("name",companyModel.getLogo());
        logo.put("identify",companyModel.getLogo());
        params.put("logo", logo);
        params.put("name" , companyModel.getName());
        params.put("unifiedSocialCreditCode" , companyModel.getUnifiedSocialCreditCode());
        params.put("contactsName" , companyModel.getContactsName());
        params.put("establishDate" , companyModel.getEstablishDate());
        params.put("contactsCellphone" , companyModel.getContactsCellphone());
        //营业执照
        Map<String, Object> businessLicense = new HashMap<>();
        businessLicense.put("name", companyModel.getBusinessLicense());
        businessLicense.put("identify", companyModel.getBusinessLicense());
        params.put("businessLicense", businessLicense);

        if(!TextUtils.isEmpty(companyModel.getPowerAttorney())){
            //授权函
            Map<String,Object>  powerAttorney = new HashMap<>();
            powerAttorney.put("name" , companyModel.getPowerAttorney());
            powerAttorney.put("identify" , companyModel.getPowerAttorney());
            params.put("powerAttorney", powerAttorney);
        }
        params.put("legalPerson", companyModel.getLegalPerson());
        params.put("capital", companyModel.getCapital());
        params.put("captcha", companyModel.getCaptcha());

        return params;
    }
    /**
     * Replaces the whole companyModel with the server copy and refills the form; fields typed
     * before the response arrives are overwritten.
     */
    private void loadData(){
        AuthApi.enterprisesEditSaveShow(companyModel.getId(), RequestMap.getBaseParams(), new CompanyInfoTranslator(){
            @Override
            public void onRequestSuccess(CompanyModel companyModel) {
                super.onRequestSuccess(companyModel);
                CompanyClaimActivity.this.companyModel = companyModel;
                initViewData();

            }
        });

    }
    /**
     * Copies only the template URL and file name into the current model, leaving the passed form
     * data intact for initViewData.
     */
    private void enterprisesPowerAttorneyTemplate(){
        AuthApi.enterprisesPowerAttorneyTemplate(RequestMap.getBaseParams(), new AttorneyTemplateTranslator(){
            @Override
            public void onRequestSuccess(CompanyModel model) {
                super.onRequestSuccess(model);
                companyModel.setPowerAttorneyTemplate(model.getPowerAttorneyTemplate());
                companyModel.setPowerAttorneyTemplateFileName(model.getPowerAttorneyTemplateFileName());
            }
        });
    }
    /**
     * Checks run in order and the first failure shows its toast and returns false. For example,
     * phone "1380013800" has 10 characters and fails the length check under "next".
     */
    private boolean verify(String type){
        String companyName = name.getText().toString();//企业名称
        String legalPerson = legalPersonCode.getText().toString();//法定社会代表人
        String creditCode = unifiedSocialCreditCode.getText().toString();//统一社会信用代码
        String establish = establishDate.getText().toString();//注册时间
        String registrationCapital = capital.getText().toString();//注册金额
        String operatorName  = operator.getText().toString();
        mailAddress.getText().toString();
        String phone = operatorPhone.getText().toString();
        String verifyText = verifyCode.getText().toString();

        // Only emptiness is checked for the name; legal person must additionally be at least two
        // characters.
        if(TextUtils.isEmpty(companyName)){
            ToastUtils.showToastMessage("企业名称不能为空");
            return false;
        }
        if(TextUtils.isEmpty(legalPerson)){
            ToastUtils.showToastMessage("法定代表人长度不能小于2个汉字");
            return false;
        }else if(legalPerson.length() < 2){
            ToastUtils.showToastMessage("法定代表人格式错误，应为2-18");
            return false;
        }
        if(TextUtils.isEmpty(creditCode)){
            ToastUtils.showToastMessage("统一社会信用代码不能为空");
            return false;
        }
        if(TextUtils.isEmpty(establish)){
            ToastUtils.showToastMessage("注册时间不能为空");
            return false;
        }
        if("next".equals(type)){
            if(TextUtils.isEmpty(operatorName)){
                ToastUtils.showToastMessage("经办人不能为空");
                return false;
            }
            else if(operatorName.length() < 2){
                ToastUtils.showToastMessage("经办人长度不能小于2个汉字");
                return false;
            }
            if(TextUtils.isEmpty(phone)){
                ToastUtils.showToastMessage("经办人电话不能为空");
                return false;
            }
            else if(phone.length() != 11){
                ToastUtils.showToastMessage("请输入正确的经办人电话");
                return false;
            }
            if(TextUtils.isEmpty(verifyText)){
                ToastUtils.showToastMessage("验证码不能为空");
                return false;
            }
            else if(verifyText.length() != 6){
                ToastUtils.showToastMessage("验证码错误，请重新输入");
                return false;
            }
            if(companyModel == null || TextUtils.isEmpty(companyModel.getPowerAttorney())){
                ToastUtils.showToastMessage("请上传授权函");
                return false;
            }
        }
        // Reached only when every check passes, so a failed validation leaves companyModel as it
        // was. Under "save", empty operator, phone and code are still written through.
        companyModel.setName(companyName);
        companyModel.setLegalPerson(legalPerson);
        companyModel.setUnifiedSocialCreditCode(creditCode);
        companyModel.setEstablishDate(establish);
        companyModel.setCapital(registrationCapital);
        companyModel.setContactsName(operatorName);
        companyModel.setContactsCellphone(phone);
        companyModel.setCaptcha(verifyText);
        if(companyModel != null && !TextUtils.isEmpty(companyModel.getPowerAttorney())){
            companyModel.setPowerAttorney(companyModel.getPowerAttorney());
        }
        return true;
    }
    /**
     * Draft path: edit-save or save endpoint, then the confirmation dialog on success.
     */
    private void save(){
        Map<String, Object> params = getClaimParams();
        if("Edit".equals(type)){
            enterprisesEditSave(companyModel.getId(), params);
        }
        else {
            enterprisesSave(params);

        }
    }
    /**
     * Final path: edit or add endpoint, then the success screen on success.
     */
    private void request(){
        Map<String, Object> params = getClaimParams();
        if("Edit".equals(type)){
            enterprisesEdit(companyModel.getId(), params);
        }
        else {
            enterprisesAdd(params);

        }
    }
    /**
     * Loading is dismissed in onRequestFinish, separately from the success branch. On success the
     * success screen starts with argument 2 before the registered activities are finished.
     */
    private void enterprisesAdd(Map<String,Object> params){
        showProgressLoading();
        AuthApi.enterprisesAdd(params, new BusinessLicenseTranslator(){

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(CompanyModel companyModel) {
                super.onRequestSuccess(companyModel);
                NavigationUtils.startCompanyAuthSuccessActivity(CompanyClaimActivity.this, 2);
                ActivityManager.getManager().finishAllActivity();

            }
        });

    }
    /**
     * Create-as-draft; success leads to showDialog rather than the success screen.
     */
    private void enterprisesSave(Map<String,Object> params){
        showProgressLoading();
        AuthApi.enterprisesSave(params, new BusinessLicenseTranslator(){

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(CompanyModel companyModel) {
                super.onRequestSuccess(companyModel);
                showDialog();

            }
        });

    }
    /**
     * Same as enterprisesAdd but targets the existing record's id.
     */
    private void enterprisesEdit(String id ,Map<String,Object> params){
        showProgressLoading();
        AuthApi.enterprisesEdit(id, params, new BusinessLicenseTranslator(){

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(CompanyModel companyModel) {
                super.onRequestSuccess(companyModel);
                NavigationUtils.startCompanyAuthSuccessActivity(CompanyClaimActivity.this, 2);
                ActivityManager.getManager().finishAllActivity();

            }
        });

    }
    /**
     * Edit-as-draft for the existing id; success leads to showDialog.
     */
    private void enterprisesEditSave(String id ,Map<String,Object> params){
        showProgressLoading();
        AuthApi.enterprisesEditSave(id, params, new BusinessLicenseTranslator(){

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(CompanyModel companyModel) {
                super.onRequestSuccess(companyModel);
                showDialog();

            }
        });

    }
    /**
     * Not cancelable, so the user must confirm. Confirming closes every registered activity and
     * then opens the company list with argument 1.
     */
    private void showDialog(){
        new MYAlertDialog(this)
                .setCancelable(false)
                .setMessage("保存成功后,自动返回我的企业")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityManager.getManager().finishAllActivity();
                        NavigationUtils.startMyCompanyActivity(CompanyClaimActivity.this, 1);
                    }
                })
                .setHidePositiveButton()
                .setTitle("提示")
                .show();

    }
    /**
     * An empty phone returns silently with no toast. The phone is sent with the fixed operation
     * value "7".
     */
    private void requestVerifyCode(){
        String phone = operatorPhone.getText().toString();
        if(android.text.TextUtils.isEmpty(phone))return;
        Map<String,String> params = new HashMap<>();
        params.put("cellphone",phone);
        params.put("operation","7");
        sendSms(params);
    }
    /**
     * On success the code field takes focus and the 60-second countdown starts; failure only hides
     * loading, leaving the button usable.
     */
    private void sendSms(Map<String,String> params){
        showProgressLoading();
        LoginApi.sendSms(params, new Translator() {
            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
            @Override
            public void onRequestSuccess(DTO dto) {
                super.onRequestSuccess(dto);
                verifyCode.requestFocus();
                startCountDown();
            }
        });
    }
    /**
     * The button is disabled before the timer starts. Each tick is 1000 ms over 60000 ms in total,
     * and the single timer instance is restarted on each successful send.
     */
    private void startCountDown(){
        sendVerifyCodeView.setEnabled(false);
        isCountDowning = true;
        if (mVerifyCountDownTimer == null) {
            mVerifyCountDownTimer = new VerifyCountDownTimer(60000, 1000);
        }
        mVerifyCountDownTimer.start();
    }
    /**
     * Skipped while counting down; otherwise the button is clickable and enabled only when the
     * phone field is non-empty.
     */
    private void checkGetMessageCodeBtnStatus(){
        if(isCountDowning)return;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            sendVerifyCodeView.setClickable(this.operatorPhone.getText().length() > 0);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            sendVerifyCodeView.setEnabled(this.operatorPhone.getText().length() > 0);
        }else{
            sendVerifyCodeView.setEnabled(this.operatorPhone.getText().length() > 0);
        }
    }
    private class VerifyCountDownTimer extends CountDownTimer{
        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds remaining, e.g. 59600 ms gives 59.
            sendVerifyCodeView.setText(getString(R.string.chong_request_verify ,millisUntilFinished / 1000 ));
        }

        @Override
        public void onFinish() {
            // Restores the label and enables the button, clears the flag, and then rechecks the
            // phone, so an emptied phone field disables the button again.
            sendVerifyCodeView.setText(R.string.login_request_verify);
            sendVerifyCodeView.setEnabled(true);
            isCountDowning = false;
            checkGetMessageCodeBtnStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating the view after destruction; false skips resetting
        // the button.
        cancelCountDownTimer(false);
    }
    /**
     * Always cancels the timer when one exists; with isStatusChange true it also restores the
     * default label and makes the button clickable and enabled.
     */
    private void cancelCountDownTimer(boolean isStatusChange){
        if(mVerifyCountDownTimer != null){
            mVerifyCountDownTimer.cancel();
        }
        if(isStatusChange){
            sendVerifyCodeView.setText(R.string.login_request_verify);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
                sendVerifyCodeView.setClickable(true);
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                sendVerifyCodeView.setEnabled(true);
            }else{
                sendVerifyCodeView.setEnabled(true);
            }
        }
    }
}
