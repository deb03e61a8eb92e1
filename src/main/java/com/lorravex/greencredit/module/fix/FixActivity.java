/*
 * Shows one credit-repair record, chosen by the "repairId" intent extra, and drives its
 * step-by-step submission. Each onResume calls loadData, which fetches the record into repairModel
 * and then runs the init methods in a fixed order. initReject and initStatus first set the reject
 * and uploaded flags, and the view methods after them read those flags. A step icon reaches
 * onClick only after initViewClickListener has attached this activity to it. Submit, deliver and
 * the material or report imports show a loader and reload the record on success. download saves
 * every collected file URL one after another into the public DCIM/Camera folder.
 */
package com.lorravex.greencredit.module.fix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.BaseModel;
import com.melmemex.common.image.ImageUtils;
import com.melmemex.common.utils.DateUtils;
import com.melmemex.common.utils.ToastUtils;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.dialog.MYAlertDialog;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.httptranslator.MaterialTranslator;
import com.lorravex.greencredit.httptranslator.RepairTranslator;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.model.MaterialModel;
import com.lorravex.greencredit.model.RejectReasonModel;
import com.lorravex.greencredit.model.RepairModel;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.repair.RepairRecordsApi;
import com.lorravex.greencredit.sp.DataPref;
import com.lorravex.greencredit.utils.FileUtils;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.QXYAlertWithIconDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description：修复流程
 */
public class FixActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private PageLoadingView pageView;
    private RelativeLayout content;
    private TextView tip;
    private LinearLayout companyInfo;
    private RelativeLayout illegalFactsView;
    private TextView companyName;
    private ImageView arrow;
    private LinearLayout companyShrinkView;
    private TextView legalPerson;
    private TextView illegalFacts;
    private TextView illegalActsType;
    private TextView dishonestLevel;
    private RelativeLayout rectifyView;
    private TextView rectifyFile;
    private TextView rectifyStatus;
    private TextView rectifyFail;
    private TextView rectifyTime;
    private ImageView rectifyIcon;
    private ImageView rectifyApproved;
    private RelativeLayout promiseView;
    private TextView promiseFile;
    private TextView promiseStatus;
    private TextView promiseFail;
    private TextView promiseTime;
    private ImageView promiseIcon;
    private ImageView promiseApproved;
    private RelativeLayout trainingView;
    private TextView trainingFile;
    private TextView trainingStatus;
    private TextView trainingFail;
    private TextView trainingTime;
    private ImageView trainingIcon;
    private ImageView trainingApproved;
    private RelativeLayout reportView;
    private TextView reportFile;
    private TextView reportStatus;
    private TextView reportFail;
    private TextView reportTime;
    private ImageView reportIcon;
    private ImageView reportApproved;
    private RelativeLayout deliverView;
    private TextView deliverFile;
    private TextView deliverStatus;
    private TextView deliverTime;
    private ImageView deliverIcon;
    private ImageView deliverApproved;
    private RelativeLayout deliverStatusView;
    private TextView deliverCommit;
    private TextView commit;
    private TextView download;

    /**
     * Read once from the intent in onCreate and passed unchanged to every repair API call and step
     * screen. It is null if the extra is absent.
     */
    private String repairId;//修复ID
    /**
     * Null until the first detail request succeeds. Each successful loadData replaces it, and
     * every init method reads it, so none of them may run before the response arrives.
     */
    private RepairModel repairModel;
    private String dishonestType;//失信类型(修复类型)：1.一般失信、2.严重失信、3.司法失信、4.特殊失信

    /**
     * initReject resets these four flags to false on each load and sets them only while the apply
     * status is "-2".
     */
    private boolean isPromiseRejectReason = false;//做承诺驳回原因
    private boolean isRectifyRejectReason = false;//纠纠失信行为驳回原因
    private boolean isTrainingRejectReason = false;//受培训驳回原因
    private boolean isReportRejectReason = false;//提报告驳回原因
    /**
     * These reason strings are overwritten only when a matching reject entry arrives. They are
     * shown only by the fail labels, which are visible only while the matching flag is true.
     */
    private String promiseRejectReason = ""; //做承诺驳回原因
    private String rectifyRejectReason = "";//纠纠失信行为驳回原因
    private String trainingRejectReason = "";//受培训驳回原因
    private String reportRejectReason = "";//提报告驳回原因

    /**
     * initStatus recomputes these flags on each load from whether the step's update time is
     * non-empty.
     */
    private boolean isHasPromise = false;//是否有做承诺
    private boolean isHasRectify = false;//是否有纠正失信行为
    private boolean isHasTraining = false;//是否有受信用培训说明
    private boolean isHasReport = false;//是否有提交失信信息报告

    /**
     * The value compared with "1" in isMaterial. It is only replaced when the training material is
     * importable and already uploaded.
     */
    private String uploadTrainingModel = "0";//受信用培训提交模式：1为平台引入提交
    private String uploadReportModel = "0";//失信信息报告提交模式：1为平台引入提交

    /**
     * Rebuilt from scratch by initDownloadFile on each load. download walks it by index.
     */
    private List<String> downloadImageList = new ArrayList<>();//下载的图片列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the app's ActivityManager alongside its other activities.
        ActivityManager.getManager().addActivity(this);
        setContentView(R.layout.activity_fix);

        commonHeader = findViewById(R.id.common_header);
        pageView = findViewById(R.id.page_view);
        content = findViewById(R.id.content);
        tip = findViewById(R.id.tip);
        // Marks the tip view selected. A TextView ellipsized as a marquee only scrolls while it is
        // selected.
        tip.setSelected(true);

        companyInfo = findViewById(R.id.company_info);
        illegalFactsView = findViewById(R.id.illegal_facts_view);
        companyName = findViewById(R.id.company_name);
        arrow = findViewById(R.id.arrow);
        companyShrinkView = findViewById(R.id.company_shrink_view);
        legalPerson = findViewById(R.id.legal_person);
        illegalFacts = findViewById(R.id.illegal_facts);
        illegalActsType = findViewById(R.id.illegal_acts_type);
        dishonestLevel = findViewById(R.id.dishonest_level);

        rectifyView = findViewById(R.id.rectify_view);
        rectifyFile = findViewById(R.id.rectify_file);
        rectifyStatus = findViewById(R.id.rectify_status);
        rectifyFail = findViewById(R.id.rectify_fail);
        rectifyTime = findViewById(R.id.rectify_time);
        rectifyIcon = findViewById(R.id.rectify_icon);
        rectifyApproved = findViewById(R.id.rectify_approved);

        promiseView = findViewById(R.id.promise_view);
        promiseFile = findViewById(R.id.promise_file);
        promiseStatus = findViewById(R.id.promise_status);
        promiseFail = findViewById(R.id.promise_fail);
        promiseTime = findViewById(R.id.promise_time);
        promiseIcon = findViewById(R.id.promise_icon);
        promiseApproved = findViewById(R.id.promise_approved);

        trainingView = findViewById(R.id.training_view);
        trainingFile = findViewById(R.id.training_file);
        trainingStatus = findViewById(R.id.training_status);
        trainingFail = findViewById(R.id.training_fail);
        trainingTime = findViewById(R.id.training_time);
        trainingIcon = findViewById(R.id.training_icon);
        trainingApproved = findViewById(R.id.training_approved);

        reportView = findViewById(R.id.report_view);
        reportFile = findViewById(R.id.report_file);
        reportStatus = findViewById(R.id.report_status);
        reportFail = findViewById(R.id.report_fail);
        reportTime = findViewById(R.id.report_time);
        reportIcon = findViewById(R.id.report_icon);
        reportApproved = findViewById(R.id.report_approved);

        deliverView = findViewById(R.id.deliver_view);
        deliverFile = findViewById(R.id.deliver_file);
        deliverStatus = findViewById(R.id.deliver_status);
        deliverTime = findViewById(R.id.deliver_time);
        deliverIcon = findViewById(R.id.deliver_icon);
        deliverApproved = findViewById(R.id.deliver_approved);
        deliverStatusView = findViewById(R.id.deliver_status_view);
        deliverCommit = findViewById(R.id.deliver_commit);

        commit = findViewById(R.id.commit);
        download = findViewById(R.id.download);

        // No data is requested here. loadData runs in onResume, so the record is fetched on first
        // display and again whenever the user returns from a step screen.
        repairId = getIntent().getStringExtra("repairId");

        initHeader();
        initListener();
    }

    private void initHeader() {
        commonHeader.setTitle("修复流程");
    }

    /**
     * These listeners are fixed for the screen's lifetime. The four step icons and the deliver
     * icon are instead attached or cleared in initViewClickListener on each load, because whether
     * they respond depends on the record's status.
     */
    private void initListener() {
        illegalFactsView.setOnClickListener(this);
        rectifyFail.setOnClickListener(this);
        promiseFail.setOnClickListener(this);
        trainingFail.setOnClickListener(this);
        reportFail.setOnClickListener(this);
        deliverCommit.setOnClickListener(this);
        commit.setOnClickListener(this);
        download.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The step-icon cases are reached only after initViewClickListener
        // has attached this activity to those icons.
        switch (v.getId()) {
            case R.id.illegal_facts_view:
                shrinkCompanyInfoView();//收缩/展开公司信息
                break;
            //纠失信行为跳转
            case R.id.rectify_icon:
                NavigationUtils.startRectifyActivity(FixActivity.this, repairId);
                break;
            //做承诺跳转
            case R.id.promise_icon:
                NavigationUtils.startPromiseActivity(FixActivity.this, repairId);
                break;
            //受信用培训跳转:先调用是否为可引入培训材料的接口
            case R.id.training_icon:
                // Training is not opened directly. isMaterial first asks the server whether
                // training material can be imported and chooses the screen from the answer.
                isMaterial();
                break;
            //提交失信信息报告-跳转:先调用是否为可引入失信信息报告的接口
            case R.id.report_icon:
                isReport();
                break;
            //失败原因
            case R.id.rectify_fail:
                ToastUtils.showToastMessage(rectifyRejectReason);
                break;
            case R.id.promise_fail:
                ToastUtils.showToastMessage(promiseRejectReason);
                break;
            case R.id.training_fail:
                ToastUtils.showToastMessage(trainingRejectReason);
                break;
            case R.id.report_fail:
                ToastUtils.showToastMessage(reportRejectReason);
                break;
            // Confirming the dialog submits the whole record for review through
            // repairRecordsSubmit. Cancelling only closes the dialog.
            case R.id.deliver_icon:
                //点击，提示文案 - 规范审核(全部提交)
                new MYAlertDialog(FixActivity.this).setTitle("规范审核").setMessage("您的资料已全部上传，是否开始审核平台保障您的资料规范，以便于您顺利完成修复。").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        repairRecordsSubmit();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            // Same submit path as the deliver icon, only with different dialog text.
            // initViewClickListener attaches it only when every required step is uploaded and the
            // record is not under rejection.
            case R.id.deliver_commit:
                //交付 - 提示文案 - 规范审核(不区分时间)
                new MYAlertDialog(FixActivity.this).setTitle("规范审核").setMessage("您的材料已全部上传，我们将为您进行审核，平台将保障您的资料规范，以便于您顺利完成修复。").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        repairRecordsSubmit();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            // The commit button is enabled only by initCommitButton, which requires approval, an
            // expired publicity date and deliver status "0". Confirming calls
            // repairRecordsDeliver.
            case R.id.commit:
                //通过 - 交付, 提示： 您已通过资料审核，平台将为您把资料递交至信用中国进行信用修复
                new MYAlertDialog(FixActivity.this).setTitle("递交修复").setMessage("您已通过资料审核，平台将为您把资料递交至信用中国进行信用修复").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        repairRecordsDeliver();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            // Does nothing while downloadImageList is empty, which is always the case before the
            // first load completes.
            case R.id.download:
                download();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // The callback order matters. initReject and initStatus must run before the four step
        // methods and initViewClickListener, which read their flags. initDishonestTypeViewData
        // then overrides the visibility of the training and report sections.
        RepairRecordsApi.repairRecordsDetail(repairId, new RepairTranslator() {
            @Override
            public void onRequestSuccess(RepairModel data) {
                super.onRequestSuccess(data);
                repairModel = data;
                dishonestType = repairModel.getDishonestType();
                initCompanyInfo();
                initReject();
                initStatus();
                initRectifyViewData();
                initPromiseViewData();
                initTrainingViewData();
                initReportViewData();
                initDishonestTypeViewData();

                initDeliverViewData();
                initViewClickListener();
                initCommitButton();
                initDownloadButton();
                initDownloadFile();
                initTip();
            }
        });
    }

    //收缩/展开公司信息
    private void shrinkCompanyInfoView() {
        // Toggles the extra company details and swaps the arrow icon to match the new state.
        if (companyShrinkView.getVisibility() == View.VISIBLE) {
            companyShrinkView.setVisibility(View.GONE);
            arrow.setBackgroundResource(R.mipmap.arrow_bottom);
        } else {
            companyShrinkView.setVisibility(View.VISIBLE);
            arrow.setBackgroundResource(R.mipmap.arrow_top);
        }
    }

    //初始化公司信息
    private void initCompanyInfo() {
        // Fills the header from repairModel's dishonesty info, which the view methods below also
        // read for names, codes and dates.
        companyName.setText(repairModel.getDishonestyInfo().getName());
        legalPerson.setText(repairModel.getDishonestyInfo().getPrincipal());
        illegalFacts.setText(repairModel.getDishonestyInfo().getPunishmentDocumentNumber());
        illegalActsType.setText(repairModel.getDishonestyInfo().getIllegalActsType());
    }

    //驳回原因
    private void initReject() {
        // Clearing the flags before the scan means a record that is no longer rejected loses its
        // reject labels on reload.
        isPromiseRejectReason = false;//做承诺驳回原因
        isRectifyRejectReason = false;//纠纠失信行为驳回原因
        isTrainingRejectReason = false;//受培训驳回原因
        isReportRejectReason = false;//提报告驳回原因
        // Only the rejected status "-2" carries per-step reasons. For any other status every flag
        // stays false.
        if ("-2".equals(repairModel.getApplyStatus())) {
            List<RejectReasonModel> rejectReason = repairModel.getRejectReason();
            if (rejectReason != null && rejectReason.size() > 0) {
                for (int i = 0; i < rejectReason.size(); i++) {
                    // Each step is matched by its exact label. Unknown labels are ignored, and if
                    // one step appears twice the later entry's reason wins.
                    String step = rejectReason.get(i).getStep();
                    if ("纠失信".equals(step)) {//纠失信驳回
                        isRectifyRejectReason = true;
                        rectifyRejectReason = rejectReason.get(i).getReason();
                    } else if ("做承诺".equals(step)) {
                        isPromiseRejectReason = true;
                        promiseRejectReason = rejectReason.get(i).getReason();
                    } else if ("受培训".equals(step)) {
                        isTrainingRejectReason = true;
                        trainingRejectReason = rejectReason.get(i).getReason();
                    } else if ("提报告".equals(step)) {
                        isReportRejectReason = true;
                        reportRejectReason = rejectReason.get(i).getReason();
                    }
                }
            }
        }

    }

    //获取状态
    private void initStatus() {
        //做承诺
        if (!TextUtils.isEmpty(repairModel.getPromiseUpdateTime())) {//判断时间是否为空，有时间说明已经上传
            isHasPromise = true;
        } else {
            isHasPromise = false;
        }
        //纠失信行为
        if (!TextUtils.isEmpty(repairModel.getRectifyUpdateTime())) {
            isHasRectify = true;
        } else {
            isHasRectify = false;
        }
        //受信用培训说明
        if (!TextUtils.isEmpty(repairModel.getTrainingUpdateTime())) {
            isHasTraining = true;
        } else {
            isHasTraining = false;
        }
        //提交失信信息报告
        if (!TextUtils.isEmpty(repairModel.getReportUpdateTime())) {
            isHasReport = true;
        } else {
            isHasReport = false;
        }
    }

    //纠失信行为初始化
    private void initRectifyViewData() {
        // Every step method follows the same pattern. An uploaded step shows the uploaded tag, its
        // reject label, a badge chosen by apply status and the upload time. A step that is not
        // uploaded shows the pending tag and hides the rest.
        if (isHasRectify) {//是否有上传
            rectifyStatus.setText("已上传");
            rectifyStatus.setTextColor(Color.parseColor("#52C41A"));
            rectifyStatus.setBackgroundResource(R.drawable.fix_status_f6ffed_tag_bg_shape);

            //显示驳回原因
            if (isRectifyRejectReason) {
                rectifyFail.setVisibility(View.VISIBLE);
            } else {
                rectifyFail.setVisibility(View.GONE);
            }

            //打回修改
            if ("-2".equals(repairModel.getApplyStatus())) {
                if (isRectifyRejectReason) {
                    rectifyApproved.setVisibility(View.VISIBLE);
                    rectifyApproved.setBackgroundResource(R.mipmap.unapproved);
                } else {
                    rectifyApproved.setVisibility(View.GONE);
                    // The approved image is loaded while the badge is hidden, so it only appears
                    // if a later load makes the badge visible without setting the image.
                    rectifyApproved.setBackgroundResource(R.mipmap.approved);
                }
            } else if ("2".equals(repairModel.getApplyStatus())) {//审批通过
                rectifyApproved.setVisibility(View.VISIBLE);
                rectifyApproved.setBackgroundResource(R.mipmap.approved);
            } else {
                rectifyApproved.setVisibility(View.GONE);
            }
            rectifyTime.setText("上传时间:" + repairModel.getRectifyUpdateTime());
            rectifyIcon.setBackgroundResource(R.mipmap.rectify);
        } else {
            // An unuploaded step also hides its reject label, even if a reason was recorded for
            // it.
            rectifyStatus.setText("待上传");
            rectifyStatus.setTextColor(Color.parseColor("#1890FF"));
            rectifyStatus.setBackgroundResource(R.drawable.fix_status_e6f7ff_tag_bg_shape);
            rectifyFail.setVisibility(View.GONE);
            rectifyTime.setText("");
            rectifyIcon.setBackgroundResource(R.mipmap.rectify);
            rectifyApproved.setVisibility(View.GONE);
        }
    }

    //做承诺状态值初始化
    private void initPromiseViewData() {
        if (isHasPromise) {
            promiseStatus.setText("已上传");
            promiseStatus.setTextColor(Color.parseColor("#52C41A"));
            promiseStatus.setBackgroundResource(R.drawable.fix_status_f6ffed_tag_bg_shape);

            //显示驳回原因
            if (isPromiseRejectReason) {
                promiseFail.setVisibility(View.VISIBLE);
            } else {
                promiseFail.setVisibility(View.GONE);
            }

            //打回修改
            if ("-2".equals(repairModel.getApplyStatus())) {
                if (isPromiseRejectReason) {
                    promiseApproved.setVisibility(View.VISIBLE);
                    promiseApproved.setBackgroundResource(R.mipmap.unapproved);
                } else {
                    promiseApproved.setVisibility(View.GONE);
                    promiseApproved.setBackgroundResource(R.mipmap.approved);
                }

            } else if ("2".equals(repairModel.getApplyStatus())) {//审批通过
                promiseApproved.setVisibility(View.VISIBLE);
                promiseApproved.setBackgroundResource(R.mipmap.approved);
            } else {
                promiseApproved.setVisibility(View.GONE);
            }
            promiseTime.setText("上传时间:" + repairModel.getPromiseUpdateTime());
            promiseIcon.setBackgroundResource(R.mipmap.promise);
        } else {
            promiseStatus.setText("待上传");
            promiseStatus.setTextColor(Color.parseColor("#1890FF"));
            promiseStatus.setBackgroundResource(R.drawable.fix_status_e6f7ff_tag_bg_shape);
            promiseFail.setVisibility(View.GONE);
            promiseTime.setText("");
            promiseIcon.setBackgroundResource(R.mipmap.promise);
            promiseApproved.setVisibility(View.GONE);
        }
    }

    //受培训说明初始化
    private void initTrainingViewData() {
        if (isHasTraining) {
            trainingStatus.setText("已上传");
            trainingStatus.setTextColor(Color.parseColor("#52C41A"));
            trainingStatus.setBackgroundResource(R.drawable.fix_status_f6ffed_tag_bg_shape);

            //显示驳回原因
            if (isTrainingRejectReason) {
                trainingFail.setVisibility(View.VISIBLE);
            } else {
                trainingFail.setVisibility(View.GONE);
            }
            //打回修改
            if ("-2".equals(repairModel.getApplyStatus())) {
                if (isTrainingRejectReason) {
                    trainingApproved.setVisibility(View.VISIBLE);
                    trainingApproved.setBackgroundResource(R.mipmap.unapproved);
                } else {
                    trainingApproved.setVisibility(View.GONE);
                    trainingApproved.setBackgroundResource(R.mipmap.approved);
                }

            } else if ("2".equals(repairModel.getApplyStatus())) {//审批通过
                trainingApproved.setVisibility(View.VISIBLE);
                trainingApproved.setBackgroundResource(R.mipmap.approved);
            } else {
                trainingApproved.setVisibility(View.GONE);
            }
            trainingTime.setText("上传时间:" + repairModel.getTrainingUpdateTime());
            trainingIcon.setBackgroundResource(R.mipmap.training);
        } else {
            trainingStatus.setText("待上传");
            trainingStatus.setTextColor(Color.parseColor("#1890FF"));
            trainingStatus.setBackgroundResource(R.drawable.fix_status_e6f7ff_tag_bg_shape);
            trainingFail.setVisibility(View.GONE);
            trainingTime.setText("");
            trainingIcon.setBackgroundResource(R.mipmap.training);
            trainingApproved.setVisibility(View.GONE);
        }
    }

    //提交失信信息报告初始化
    private void initReportViewData() {
        if (isHasReport) {
            reportStatus.setText("已上传");
            reportStatus.setTextColor(Color.parseColor("#52C41A"));
            reportStatus.setBackgroundResource(R.drawable.fix_status_f6ffed_tag_bg_shape);

            //显示驳回原因
            if (isReportRejectReason) {
                reportFail.setVisibility(View.VISIBLE);
            } else {
                reportFail.setVisibility(View.GONE);
            }

            //打回修改
            if ("-2".equals(repairModel.getApplyStatus())) {
                if (isReportRejectReason) {
                    reportApproved.setVisibility(View.VISIBLE);
                    reportApproved.setBackgroundResource(R.mipmap.unapproved);
                } else {
                    reportApproved.setVisibility(View.GONE);
                    reportApproved.setBackgroundResource(R.mipmap.approved);
                }

            } else if ("2".equals(repairModel.getApplyStatus())) {//审批通过
                reportApproved.setVisibility(View.VISIBLE);
                reportApproved.setBackgroundResource(R.mipmap.approved);
            } else {
                reportApproved.setVisibility(View.GONE);
            }
            reportTime.setText("上传时间:" + repairModel.getReportUpdateTime());
            reportIcon.setBackgroundResource(R.mipmap.report);
        } else {
            reportStatus.setText("待上传");
            reportStatus.setTextColor(Color.parseColor("#1890FF"));
            reportStatus.setBackgroundResource(R.drawable.fix_status_e6f7ff_tag_bg_shape);
            reportFail.setVisibility(View.GONE);
            reportTime.setText("");
            reportIcon.setBackgroundResource(R.mipmap.report);
            reportApproved.setVisibility(View.GONE);
        }
    }

    //根据失信类型：修复类型，显示/隐藏某些布局
    private void initDishonestTypeViewData() {
        //失信类型(修复类型)：1.一般失信、2.严重失信、3.司法失信、4.特殊失信
        if ("1".equals(dishonestType)) {//一般失信
            trainingView.setVisibility(View.GONE);
            reportView.setVisibility(View.GONE);
            dishonestLevel.setText("一般失信修复流程");

        } else if ("2".equals(dishonestType)) {//严重失信
            trainingView.setVisibility(View.VISIBLE);
            reportView.setVisibility(View.VISIBLE);
            dishonestLevel.setText("严重失信修复流程");

        } else if ("3".equals(dishonestType)) {//司法失信
            trainingView.setVisibility(View.VISIBLE);
            reportView.setVisibility(View.VISIBLE);
            dishonestLevel.setText("司法失信修复流程");

        } else if ("4".equals(dishonestType)) {//特殊失信
            trainingView.setVisibility(View.VISIBLE);
            reportView.setVisibility(View.VISIBLE);
            dishonestLevel.setText("特殊失信修复流程");
        }
    }

    //初始化交付
    private void initDeliverViewData() {
        // Maps the apply status to the deliver row. Only "-1" (not submitted) shows the submit
        // button. "0", "2" and "-2" hide the button and show the status view. Any other value,
        // such as "1", leaves the row as the previous load left it.
        if ("-1".equals(repairModel.getApplyStatus())) {
            deliverStatus.setText("未提交");
            deliverStatus.setTextColor(Color.parseColor("#BBBBBB"));
            deliverStatus.setBackgroundResource(R.drawable.status_dddddd_tag_bg_shape);
            deliverIcon.setBackgroundResource(R.mipmap.deliver);
            deliverApproved.setVisibility(View.GONE);
            deliverStatusView.setVisibility(View.GONE);
            deliverCommit.setVisibility(View.VISIBLE);
        } else if ("0".equals(repairModel.getApplyStatus())) {//待审核
            deliverStatus.setText(" 审核中");
            deliverStatus.setTextColor(Color.parseColor("#FAAD14"));
            deliverStatus.setBackgroundResource(R.drawable.status_fffbe6_tag_bg_shape);
            deliverIcon.setBackgroundResource(R.mipmap.deliver);
            deliverApproved.setVisibility(View.GONE);
            deliverStatusView.setVisibility(View.VISIBLE);
            deliverCommit.setVisibility(View.GONE);
        } else if ("2".equals(repairModel.getApplyStatus())) {//通过
            deliverStatus.setText("已通过");
            deliverStatus.setTextColor(Color.parseColor("#FFFFFF"));
            deliverStatus.setBackgroundResource(R.drawable.fix_deliver_status_tag_bg_shape);
            deliverIcon.setBackgroundResource(R.mipmap.deliver);
            deliverApproved.setVisibility(View.VISIBLE);
            deliverApproved.setBackgroundResource(R.mipmap.approved);
            deliverStatusView.setVisibility(View.VISIBLE);
            deliverCommit.setVisibility(View.GONE);
        } else if ("-2".equals(repairModel.getApplyStatus())) {//驳回
            deliverStatus.setText("未通过");
            deliverStatus.setTextColor(Color.parseColor("#FF4D4F"));
            deliverStatus.setBackgroundResource(R.drawable.status_fff1f0_tag_bg_shape);
            deliverIcon.setBackgroundResource(R.mipmap.deliver);
            deliverApproved.setVisibility(View.GONE);
            // The unapproved image is set while the badge is hidden, so nothing shows until a
            // later load makes the badge visible.
            deliverApproved.setBackgroundResource(R.mipmap.unapproved);
            deliverStatusView.setVisibility(View.VISIBLE);
            deliverCommit.setVisibility(View.GONE);
        }

    }

    //初始化控件点击事件
    private void initViewClickListener() {
        //交付点击事件
        if ("1".equals(dishonestType)) {
            boolean bl = isPromiseRejectReason == false && isRectifyRejectReason == false && isHasPromise == true && isHasRectify == true && ("1".equals(repairModel.getApplyStatus()) || "-1".equals(repairModel.getApplyStatus()));
            if (bl) {
                deliverIcon.setOnClickListener(this);
                deliverCommit.setOnClickListener(this);

                // The enabled look is white text on the app-colour background. The else branch
                // clears the listeners, so taps do nothing, and greys the button out.
                deliverCommit.setTextColor(getResources().getColor(R.color.white));
                deliverCommit.setBackgroundResource(R.drawable.app_color_btn_bg_shape);
            } else {
                deliverIcon.setOnClickListener(null);
                deliverCommit.setOnClickListener(null);

                deliverCommit.setTextColor(getResources().getColor(R.color.color_bbbbbb));
                deliverCommit.setBackgroundResource(R.drawable.color_dddddd_btn_bg_shape);
            }
        } else if ("2".equals(dishonestType) || "3".equals(dishonestType) || "4".equals(dishonestType) || "5".equals(dishonestType)) {
            boolean bl = isPromiseRejectReason == false && isRectifyRejectReason == false && isTrainingRejectReason == false && isReportRejectReason == false && isHasPromise == true && isHasRectify == true &&
                    isHasTraining == true && isHasReport == true && (("1".equals(repairModel.getApplyStatus()) || "-1".equals(repairModel.getApplyStatus())) && "0".equals(repairModel.getDeliverStatus()));
            if (bl) {
                deliverIcon.setOnClickListener(this);
                deliverCommit.setOnClickListener(this);

                deliverCommit.setTextColor(getResources().getColor(R.color.white));
                deliverCommit.setBackgroundResource(R.drawable.app_color_btn_bg_shape);
            } else {
                deliverIcon.setOnClickListener(null);
                deliverCommit.setOnClickListener(null);

                deliverCommit.setTextColor(getResources().getColor(R.color.color_bbbbbb));
                deliverCommit.setBackgroundResource(R.drawable.color_dddddd_btn_bg_shape);
            }
        }

        // Step icons are open for editing: all four before the first submission, only the rejected
        // ones after a rejection, and none in any other state.
        if ("-1".equals(repairModel.getApplyStatus())) {//1-1. 未提交
            rectifyIcon.setOnClickListener(this);//纠失信行为跳转事件
            promiseIcon.setOnClickListener(this);//做承诺跳转
            trainingIcon.setOnClickListener(this);//受信用培训跳转
            reportIcon.setOnClickListener(this);//提报告-跳转
        } else if ("-2".equals(repairModel.getApplyStatus())) {//1-2. 未通过
            if (isRectifyRejectReason) {//纠失信行为驳回原因
                rectifyIcon.setOnClickListener(this);
            } else {
                rectifyIcon.setOnClickListener(null);
            }
            if (isPromiseRejectReason) {
                promiseIcon.setOnClickListener(this);
            } else {
                promiseIcon.setOnClickListener(null);
            }
            if (isTrainingRejectReason) {
                trainingIcon.setOnClickListener(this);
            } else {
                trainingIcon.setOnClickListener(null);
            }
            if (isReportRejectReason) {
                reportIcon.setOnClickListener(this);
            } else {
                reportIcon.setOnClickListener(null);
            }

        } else {
            rectifyIcon.setOnClickListener(null);//纠失信行为跳转事件
            promiseIcon.setOnClickListener(null);//做承诺跳转
            trainingIcon.setOnClickListener(null);//受信用培训跳转
            reportIcon.setOnClickListener(null);//提报告-跳转
        }
    }

    /**
     * Delivery is possible only when the record is approved, the validUntil date is strictly
     * before today, and the deliver status is "0". In every other case the button is disabled and
     * greyed out.
     */
    private void initCommitButton() {
        //通过 ，判断：是否超过失信公示期
        if ("2".equals(repairModel.getApplyStatus())) {
            //对比时间
            String historyTime = getFormart("yyyy/MM/dd", repairModel.getDishonestyInfo().getValidUntil());
            String nowDate = getFormart("yyyy-MM-dd", DateUtils.getStringDate());
            if (historyTime.compareTo(nowDate) < 0 && "0".equals(repairModel.getDeliverStatus())) {
                commit.setEnabled(true);

                commit.setBackgroundResource(R.drawable.app_color_btn_bg_shape);
                commit.setTextColor(getResources().getColor(R.color.white));
            } else {//未超过失信公示期
                commit.setEnabled(false);

                commit.setBackgroundResource(R.drawable.color_dddddd_btn_bg_shape);
                commit.setTextColor(Color.parseColor("#BBBBBB"));
            }
        } else {
            commit.setEnabled(false);

            commit.setBackgroundResource(R.drawable.color_dddddd_btn_bg_shape);
            commit.setTextColor(Color.parseColor("#BBBBBB"));
        }
    }

    /**
     * Parses the text with the given pattern and rewrites it as yyyy-MM-dd. On any exception it
     * returns the input unchanged, so the callers then compare raw strings. SimpleDateFormat.parse
     * reads from the start of the text and ignores trailing characters, so a date followed by a
     * time still parses. The patterns use the default locale and lenient parsing.
     */
    public String getFormart(String oldFormart, String historyTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(oldFormart);
            SimpleDateFormat dateForm = new SimpleDateFormat("yyyy-MM-dd");
            //返回指定字符串所对应的日期
            Date date = format.parse(historyTime);
            String s = dateForm.format(date);
            return s;
        } catch (Exception e) {
            return historyTime;
        }
    }

    public void initDownloadFile() {
        // Cleared first so that repeated loads do not append duplicates.
        downloadImageList.clear();
        //原始三证
        List<Map<String, String>> photocopyList = repairModel.getPhotocopy();

        //行政处罚决定书
        List<Map<String, String>> penaltyMaterialsList = repairModel.getPenaltyMaterials();

        //承诺书
        Map<String, String> commitmentBook = repairModel.getCommitmentBook();

        //培训证明材料
        List<Object> trainingMateralList = repairModel.getTraining().getVoucherMaterial();

        //失信信息报告
        Object report = repairModel.getReport().getElectronicReport();

        // The URLs are collected in a fixed order: photocopies, penalty materials, the commitment
        // book, training material, then the report. Map entries are turned into a URL by prefixing
        // Http.getOSSUrl() to their "identify" value.
        if (photocopyList != null && photocopyList.size() > 0) {
            for (int i = 0; i < photocopyList.size(); i++) {
                String identify = Http.getOSSUrl() + photocopyList.get(i).get("identify");
                downloadImageList.add(identify);
            }
        }
        if (penaltyMaterialsList != null && penaltyMaterialsList.size() > 0) {
            for (int i = 0; i < penaltyMaterialsList.size(); i++) {
                String identify = Http.getOSSUrl() + penaltyMaterialsList.get(i).get("identify");
                downloadImageList.add(identify);
            }
        }
        // The commitment book is a single map and is added only when it is non-null and non-empty.
        if (commitmentBook != null && commitmentBook.size() > 0) {
            downloadImageList.add(Http.getOSSUrl() + commitmentBook.get("identify"));
        }
        if (trainingMateralList != null && trainingMateralList.size() > 0) {
            for (int i = 0; i < trainingMateralList.size(); i++) {
                // A training entry can be a ready URL string, which is added as-is, or a map,
                // whose "identify" value is prefixed with the storage base URL.
                if (trainingMateralList.get(i) instanceof String) {
                    downloadImageList.add((String) trainingMateralList.get(i));
                } else {
                    String identify = Http.getOSSUrl() + ((Map<String, String>) trainingMateralList.get(i)).get("identify");
                    downloadImageList.add(identify);
                }
            }
        }
        // The report follows the same rule as the training entries: a string is used directly and
        // a map is turned into a URL.
        if (report != null) {
            if (report instanceof String) {
                downloadImageList.add((String) report);
            } else {
                downloadImageList.add(Http.getOSSUrl() + ((Map<String, String>) report).get("identify"));
            }
        }
    }

    /**
     * Download is enabled whenever the record is approved. The date check only changes its look:
     * the primary style once validUntil has passed, and a neutral style before that, while the
     * button stays clickable.
     */
    public void initDownloadButton() {
        if ("2".equals(repairModel.getApplyStatus())) {
            download.setEnabled(true);
            //对比时间
            String historyTime = getFormart("yyyy/MM/dd", repairModel.getDishonestyInfo().getValidUntil());
            String nowDate = getFormart("yyyy-MM-dd", DateUtils.getStringDate());
            if (historyTime.compareTo(nowDate) < 0) {
                download.setBackgroundResource(R.drawable.app_color_btn_bg_shape);
                download.setTextColor(getResources().getColor(R.color.white));
            } else {
                download.setBackgroundResource(R.drawable.shape_dddddd_radius_4);
                download.setTextColor(getResources().getColor(R.color.text_color));
            }
        } else {
            download.setEnabled(false);
            download.setBackgroundResource(R.drawable.color_dddddd_btn_bg_shape);
            download.setTextColor(Color.parseColor("#BBBBBB"));
        }
    }

    /**
     * The tip starts with the default icon, and each status branch picks the text, the background
     * colour and possibly a different icon.
     */
    private void initTip() {
        tip.setVisibility(View.VISIBLE);
        String tipText = "";
        int colorText = 0;
        int iconRes = R.mipmap.tip;

        //未提交
        if ("-1".equals(repairModel.getApplyStatus())) {//"未提交"
            // For type "1", uploading rectify and promise is enough to prompt for review. Other
            // types also need training and report.
            boolean bl = "1".equals(dishonestType);//true为一般失信，显示相应的提示信息
            boolean rectifyAndPromiseOk = isHasRectify && isHasPromise;
            boolean trainingAndReport = isHasTraining && isHasReport;
            if (bl) {
                if (rectifyAndPromiseOk) {
                    tipText = "请点击规范审核，进行资料的规范审核，平台保障您的资料规范";
                } else {
                    tipText = "请按上方流程完成资料提交";
                }
            } else {
                if (rectifyAndPromiseOk && trainingAndReport) {
                    tipText = "请点击规范审核，进行资料的规范审核，平台保障您的资料规范";
                } else {
                    tipText = "请按上方流程完成资料提交";
                }
            }
            colorText = Color.parseColor("#FFFBE6");
        } else if ("0".equals(repairModel.getApplyStatus())) {//审核中
            // "0" means the record is waiting for the platform's review.
            tipText = "尚未通过规范检测，平台将在5个工作日内审核完毕，请耐心等候。";
            colorText = Color.parseColor("#FFFBE6");
        } else if ("2".equals(repairModel.getApplyStatus())) {//通过
            // Deliver status "0" means the approved material has not yet been delivered. Any other
            // deliver status shows the delivered message.
            if ("0".equals(repairModel.getDeliverStatus())) {//未提交
                //判断上次公示期
                //对比时间
                String historyTime = getFormart("yyyy/MM/dd", repairModel.getDishonestyInfo().getValidUntil());
                String nowDate = getFormart("yyyy-MM-dd", DateUtils.getStringDate());
                // A validUntil of today or later means the minimum publicity period has not
                // passed, so the tip gives the earliest repair date.
                if (historyTime.compareTo(nowDate) >= 0) {//未超过失信公示期
                    tipText = "尚未通过最短公示期，尚不能提交至信用中国进行修复，该失信信息最早可于" + getFormart("yyyy年MM月dd日", repairModel.getDishonestyInfo().getValidUntil()) + "进行修复";
                    colorText = Color.parseColor("#FFFBE6");
                } else {
                    tipText = "平台已检测您的资料符合规范，请使用该材料进行修复";
                    iconRes = R.mipmap.tip_complete;
                    colorText = Color.parseColor("#F6FFED");
                }
            } else {
                tipText = "平台已提交您的材料至信用中国，10个工作日内完成修复";
                iconRes = R.mipmap.tip_complete;
                colorText = Color.parseColor("#F6FFED");
            }
        } else {
            tipText = "资料未能通过规范审核，请点步骤按钮更改资料后再次进行审核";
            iconRes = R.mipmap.tip_error;
            colorText = Color.parseColor("#FFF1F0");
        }

        tip.setText(tipText);
        tip.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        tip.setBackgroundColor(colorText);
    }

    private void download() {
        // The loader is shown only when there is something to fetch. The chain starts at index 0
        // and advances from the success callback.
        if (downloadImageList != null && downloadImageList.size() > 0) {
            showProgressLoading();
            downloadImage(0);
        }
    }

    /**
     * Downloads one URL per call and asks for the next only from the success callback, so files
     * are fetched strictly one after another. The file extension comes from the URL through
     * FileUtils.getExtensionName.
     */
    private void downloadImage(int i) {
        // The item's index follows the millisecond clock, so files saved in one run never share a name.
        String fileName = System.currentTimeMillis() + "_" + i + "." + FileUtils.getExtensionName(downloadImageList.get(i));
        Log.e("downloadImage = ", "downloadImage =  size = " + downloadImageList.size() + " index = " + i + " " + downloadImageList.get(i));
        // Files go into the Camera subfolder of the public DCIM directory, so they appear in the
        // device gallery.
        ImageUtils.downloadFile(downloadImageList.get(i), new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + fileName),
                new ImageUtils.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String savedDir) {
                        int newIndex = i + 1;
                        // With three URLs, indexes 0 and 1 trigger the next download, and index 2
                        // reaches newIndex == 3, which closes the loader and shows the completion
                        // dialog.
                        if (newIndex < downloadImageList.size()) {//下载完一张就继续下载
                            downloadImage(newIndex);
                        } else if (newIndex == downloadImageList.size()) {//全部下载完，关闭进度条
                            dismissProgressLoading();
                            //下载完成后显示提示框
                            new AlertDialog.Builder(FixActivity.this)
                                    .setTitle("提示")
                                    .setMessage("下载完成，平台已为您将文件保存至相册。")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            dialogInterface.dismiss();
                                        }
                                    }).show();
                        }
                    }

                    @Override
                    public void onDownloadFail() {
                        // One failure ends the chain. Files saved before it stay on disk, and the
                        // remaining URLs are not attempted.
                        dismissProgressLoading();
                        ToastUtils.showToastMessage("下载失败。");
                    }
                });
    }

    /**
     * Asks the server to deliver the record. On success it reloads so that the status, buttons and
     * tip refresh. onRequestFinish closes the loader whether the request succeeds or fails.
     */
    private void repairRecordsDeliver() {
        showProgressLoading();
        RepairRecordsApi.repairRecordsDeliver(repairId, new Translator() {
            @Override
            public void onRequestSuccess(BaseModel data) {
                super.onRequestSuccess(data);
                loadData();//刷新
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });
    }

    /**
     * Sends the record for review. On success the reload moves the screen to its new apply status,
     * and the loader closes in onRequestFinish either way.
     */
    private void repairRecordsSubmit() {
        showProgressLoading();
        RepairRecordsApi.repairRecordsSubmit(repairId, new Translator() {
            @Override
            public void onRequestSuccess(BaseModel data) {
                super.onRequestSuccess(data);
                loadData();//刷新
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });
    }

    /**
     * Queries by credit code and punishment date. Importable and already uploaded: opens check or
     * edit depending on the upload mode. Importable but not uploaded: offers the import dialog.
     * Not importable: opens edit, or the method picker for a new entry. A null response does
     * nothing beyond closing the loader.
     */
    private void isMaterial() {
        Map<String, String> params = new HashMap<>();
        params.put("enterpriseCode", repairModel.getDishonestyInfo().getUnifiedSocialCreditCode());
        params.put("punishmentDate", repairModel.getDishonestyInfo().getPunishmentDate());
        showProgressLoading();
        RepairRecordsApi.isMaterial(params, new MaterialTranslator() {
            @Override
            public void onRequestSuccess(MaterialModel data) {
                super.onRequestSuccess(data);
                if (data != null) {
                    String isMaterial = data.getIsMaterial();//1是可用
                    if ("1".equals(isMaterial)) {//可引用,先看是否已有培训数据
                        if (isHasTraining) {
                            // Mode "1" marks training that was imported from the platform, which
                            // opens read-only. Any other mode opens in edit mode.
                            uploadTrainingModel = repairModel.getTraining().getTrainingUploadMode();
                            if ("1".equals(uploadTrainingModel)) {//平台引用提交
                                NavigationUtils.startTrainingActivity(FixActivity.this, repairId, "check");//查看
                            } else {
                                NavigationUtils.startTrainingActivity(FixActivity.this, repairId, "edit");//编辑
                            }
                        } else {
                            uploadMaterialDialog();
                        }
                    } else {//不可用
                        //判断是否已有培训的数据
                        if (isHasTraining) {
                            NavigationUtils.startTrainingActivity(FixActivity.this, repairId, "edit");//编辑
                        } else {
                            NavigationUtils.startSelectMethodActivity(FixActivity.this, repairId, "add");//新增
                            // Stores the current record in DataPref alongside opening the method
                            // picker for a new training entry.
                            DataPref.saveRepairModel(repairModel);
                        }
                    }
                }
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });
    }

    /**
     * The dialog is not cancelable, so it closes only through its buttons. The positive button
     * starts the import, and the negative button just dismisses.
     */
    private void uploadMaterialDialog() {
        QXYAlertWithIconDialog materialDialog = new QXYAlertWithIconDialog(FixActivity.this).setIcon(R.mipmap.has_training).setTip("您当前已有可用培训证明是否直接使用？");
        materialDialog.setNegativeBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
            }
        }).setPositiveBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadMaterial();
                materialDialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    /**
     * Imports training material using only the enterprise credit code. The reload on success
     * recomputes isHasTraining from the new update time.
     */
    private void uploadMaterial() {
        Map<String, String> params = new HashMap<>();
        params.put("enterpriseCode", repairModel.getDishonestyInfo().getUnifiedSocialCreditCode());
        showProgressLoading();
        RepairRecordsApi.uploadMaterial(repairId, params, new Translator() {
            @Override
            public void onRequestSuccess(BaseModel data) {
                super.onRequestSuccess(data);
                loadData();//刷新
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });
    }

    /**
     * Same decision flow as isMaterial, but for the report, queried by enterprise name and
     * punishment date.
     */
    private void isReport() {
        Map<String, String> params = new HashMap<>();
        params.put("enterpriseName", repairModel.getDishonestyInfo().getName());
        params.put("punishmentDate", repairModel.getDishonestyInfo().getPunishmentDate());

        showProgressLoading();
        RepairRecordsApi.isReport(params, new MaterialTranslator() {
            @Override
            public void onRequestSuccess(MaterialModel data) {
                super.onRequestSuccess(data);
                if (data != null) {
                    String isReport = data.getIsReport();
                    if ("1".equals(isReport)) {//失信信息报告可引用
                        if (isHasReport) {
                            // String concatenation turns the mode into text whatever its type. A
                            // null mode becomes "null", which does not equal "1" and so opens edit
                            // mode.
                            uploadReportModel = repairModel.getReport().getReportUploadMode() + "";
                            if (("1").equals(uploadReportModel)) {//查看
                                NavigationUtils.startReportActivity(FixActivity.this, repairId, "check");
                            } else {
                                NavigationUtils.startReportActivity(FixActivity.this, repairId, "edit");
                            }
                        } else {
                            uploadReportDialog();
                        }
                    } else {//不可用
                        if (isHasReport) {
                            NavigationUtils.startReportActivity(FixActivity.this, repairId, "edit");
                        } else {
                            // The new-report method picker also receives the enterprise id and
                            // name, and the current record is stored in DataPref.
                            NavigationUtils.startReportSelectMethodActivity(FixActivity.this, repairId, "add", repairModel.getEnterpiseId(), repairModel.getDishonestyInfo().getName());//新增
                            DataPref.saveRepairModel(repairModel);
                        }
                    }
                }
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });
    }

    /**
     * Mirrors uploadMaterialDialog with the report icon and text. Confirming imports the report
     * before the dialog closes.
     */
    private void uploadReportDialog() {
        QXYAlertWithIconDialog materialDialog = new QXYAlertWithIconDialog(FixActivity.this).setIcon(R.mipmap.has_report).setTip("您当前已有可上传的报告是否直接使用？");
        materialDialog.setNegativeBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
            }
        }).setPositiveBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadReport();
                materialDialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    /**
     * Imports the report using only the enterprise name. On success the reload recomputes
     * isHasReport, and the loader closes either way.
     */
    private void uploadReport() {
        Map<String, String> params = new HashMap<>();
        params.put("enterpriseName", repairModel.getDishonestyInfo().getName());
        showProgressLoading();
        RepairRecordsApi.uploadReport(repairId, params, new Translator() {
            @Override
            public void onRequestSuccess(BaseModel data) {
                super.onRequestSuccess(data);
                loadData();//刷新
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });
    }
}
