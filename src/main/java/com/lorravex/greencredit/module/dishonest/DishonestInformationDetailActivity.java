/*
 * Shows the full details of one administrative penalty record and offers a repair action. The
 * record either arrives whole in the "dishonestInfo" extra and is shown at once, or is fetched
 * from DishonestApi by the "id" and "city" extras, with the result kept in data. Without either,
 * the page stays on its loading state. The repair button branches on which path was used: a
 * passed-in record is routed by its repair status, while a fetched one goes through login and
 * identity checks and then an enterprise-claim lookup that picks the next screen.
 */
package com.lorravex.greencredit.module.dishonest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.ToastUtils;
import com.melmemex.common.widget.PageLoadingView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.ClaimEnterpriseTranslator;
import com.lorravex.greencredit.httptranslator.DishonestyInfoDetailTranslator;
import com.lorravex.greencredit.model.ClaimEnterpriseModel;
import com.lorravex.greencredit.model.DishonestyInfoModel;
import com.lorravex.greencredit.model.RepairRecordModel;
import com.lorravex.greencredit.network.company.CompanyApi;
import com.lorravex.greencredit.network.dishonest.DishonestApi;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.UserUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

import java.util.HashMap;
import java.util.Map;

public class DishonestInformationDetailActivity extends BaseActivity {
    private CommonHeaderView commonHeader;
    private PageLoadingView pageView;
    private RelativeLayout content;
    private TextView category; //类别
    private TextView unifiedSocialCreditCode; //统一社会信用代码
    private TextView principal; //法定代表人
    private TextView principalCertificateType; //法定代表人证件类型
    private TextView principalCardId; //法定代表人证件号码
    private TextView punishmentDocumentNumber; //行政处罚决定文书号
    private TextView illegalActsType; //违法行为类型
    private TextView illegalFact; //违法事实
    private TextView punishmentBasis; //行政处罚依据
    private TextView punishmentContent; //行政处罚内容
    private TextView punishmentOrgan; //作出行政处罚决定机关名称
    private TextView penaltyAmount; //罚款金额
    private TextView amount; //没收违法所得
    private TextView numebr; //没收非法财产
    private TextView punishmentDate; //行政处罚决定日期
    private TextView validPeriod; //公示期限自
    private TextView validUntil; //公示期限至
    private TextView toFix; //申请修复


    private String id;
    private String city;
    /**
     * Guards loadData against overlapping requests; requestFinish clears it when a request ends.
     */
    private boolean isRefreshing = false;
    /**
     * Only one of data and dishonestInfo is used per visit: a successful fetch sets data, and
     * dishonestInfo comes only from the launching intent.
     */
    private DishonestyInfoModel data; //查询到的失信信息
    private DishonestyInfoModel dishonestInfo; //由 Intent 传入的失信信息
    /**
     * Passed unchanged to the reapply screen when the repair status calls for a new application.
     */
    private String companyId; //由 Intent 传入的企业id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_dishonest_information_detail);

        commonHeader = findViewById(R.id.common_header);
        pageView = findViewById(R.id.page_view);
        content = findViewById(R.id.content);
        category = findViewById(R.id.category);
        unifiedSocialCreditCode = findViewById(R.id.unified_social_credit_code);
        principal = findViewById(R.id.principal);
        principalCertificateType = findViewById(R.id.principal_certificate_type);
        principalCardId = findViewById(R.id.principal_card_id);
        punishmentDocumentNumber = findViewById(R.id.punishment_document_number);
        illegalActsType = findViewById(R.id.illegal_acts_type);
        illegalFact = findViewById(R.id.illegal_facts);
        punishmentBasis = findViewById(R.id.punishment_basis);
        punishmentContent = findViewById(R.id.punishment_content);
        punishmentOrgan = findViewById(R.id.punishment_organ);
        penaltyAmount = findViewById(R.id.penalty_amount);
        amount = findViewById(R.id.amount);
        numebr = findViewById(R.id.numebr);
        punishmentDate = findViewById(R.id.punishment_date);
        validPeriod = findViewById(R.id.valid_period);
        validUntil = findViewById(R.id.valid_until);
        toFix = findViewById(R.id.to_fix);

        city = getIntent().getStringExtra("city");
        id = getIntent().getStringExtra("id"); //查失信信息id
        dishonestInfo = (DishonestyInfoModel) getIntent().getSerializableExtra("dishonestInfo");
        companyId = getIntent().getStringExtra("companyId");

        // The loading view owns the content area and switches it between loading, content and
        // empty states; it starts in loading until a record is shown.
        pageView.setContentView(content);
        pageView.showLoading();

        initHeader();
        initListener();

        // A passed-in record skips the network entirely; the fetch runs only when both id and city
        // are non-empty.
        if(dishonestInfo != null){
            loadViewData(dishonestInfo);
            pageView.showContent();
        } else {
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(city)) {
                loadData();
            }
        }
    }

    private void initHeader() {
        commonHeader.setTitle(getString(R.string.dishonest_information));
    }

    private void initListener(){
        toFix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same split as onCreate: a passed-in record is routed by its repair
                // record's status, otherwise the user goes through login and personal verification
                // first.
                if(dishonestInfo != null){
                    RepairRecordModel repairRecord = dishonestInfo.getRepairRecord();
                    // Status "2" opens the repair page for this repair record, "-2" starts a new
                    // application, and every other value only shows a toast saying the severity is
                    // still being judged.
                    if ("2".equals(repairRecord.getDetermineStatus())) {
                        NavigationUtils.startFixActivity(DishonestInformationDetailActivity.this, repairRecord.getId());
                    } else if ("-2".equals(repairRecord.getDetermineStatus())) {
                        // 重新申请
                        NavigationUtils.startCommitFixApplyActivity(DishonestInformationDetailActivity.this, dishonestInfo, companyId);
                        // Closes this detail page after starting the reapply screen, so back
                        // navigation does not return here.
                        finish();
                    } else {
                        // 其他状态当作判定中
                        ToastUtils.showToastMessage("平台正在为您判定该条失信信息行政处罚严重程度，判定将于1个工作日内完成");
                    }
                } else {
                    if (!UserUtils.isLogin()) {
                        NavigationUtils.startLoginActivity(DishonestInformationDetailActivity.this);
                    } else if (!UserUtils.isPersonAuth()) {
                        // 个人未完成实名认证
                        NavigationUtils.startPersonalAuthGuideActivity(DishonestInformationDetailActivity.this);
                    } else {
                        // In this branch dishonestInfo is null, so the credit code comes from the
                        // record fetched by loadData.
                        isClaimEnterprise(data.getUnifiedSocialCreditCode());
                    }
                }
            }
        });
    }

    private void loadData() {
        // Drops the call while a request is in flight.
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;

        DishonestApi.dishonestyInfosDetail(city, id, new DishonestyInfoDetailTranslator() {
            @Override
            public void onRequestSuccess(DishonestyInfoModel model) {
                super.onRequestSuccess(model);
                if (model != null) {
                    data = model;
                    loadViewData(model);
                }
                // A success with a null body leaves data null and switches the page to empty; a
                // non-null one shows the content.
                pageView.showContent(data != null);
                pageView.showEmpty(data == null);
            }

            @Override
            public void onRequestFinish() {
                // Clears the in-flight flag and any progress dialog so later loads can run.
                requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                super.onRequestFailure(error);
                // Failures show the empty state only when no record has been loaded yet, so a
                // record already shown stays visible.
                pageView.showEmpty(data == null);
            }

            @Override
            public void onNetworkFailure(Exception e) {
                super.onNetworkFailure(e);
                pageView.showEmpty(data == null);
            }
        });
    }

    /**
     * Copies each model field to its label one to one; both entry paths use it.
     */
    private void loadViewData(DishonestyInfoModel model){
        category.setText(model.getCategory());
        unifiedSocialCreditCode.setText(model.getUnifiedSocialCreditCode());
        principal.setText(model.getPrincipal());
        principalCertificateType.setText(model.getPrincipalCertificateType());
        principalCardId.setText(model.getPrincipalCardID());
        punishmentDocumentNumber.setText(model.getPunishmentDocumentNumber());
        illegalActsType.setText(model.getIllegalActsType());
        illegalFact.setText(model.getIllegalFacts());
        punishmentBasis.setText(model.getPunishmentBasis());
        punishmentContent.setText(model.getPunishmentContent());
        punishmentOrgan.setText(model.getPunishmentOrgan());
        penaltyAmount.setText(model.getPenaltyAmount());
        amount.setText(model.getAmount());
        numebr.setText(model.getNumebr());
        punishmentDate.setText(model.getPunishmentDate());
        validPeriod.setText(model.getValidPeriod());
        validUntil.setText(model.getValidUntil());
    }

    private void requestFinish() {
        dismissProgressLoading();
        isRefreshing = false;
    }

    private void isClaimEnterprise(String enterpriseCode) {
        // This local map shadows the data field and only carries the enterprise code as the
        // request parameter.
        Map<String, String> data = new HashMap<>();
        data.put("enterpriseCode", enterpriseCode);
        CompanyApi.isClaimEnterprise(data, new ClaimEnterpriseTranslator() {
            @Override
            public void onRequestSuccess(ClaimEnterpriseModel model) {
                super.onRequestSuccess(model);

                // A null model leads to no navigation at all.
                if (model != null) {
                    String isClaim = model.getIsClaimEnterprise();
                    Map<String, String> enterprise = model.getEnterprise();
                    String enterpriseId = enterprise.get("id");
                    String applyStatus = enterprise.get("applyStatus");

                    // Claim flag "1" routes by the enterprise's apply status. "Lw" opens
                    // my-company with argument 2, "MQ" opens the company info page for its id, and
                    // any other status opens my-company with argument 4. Any other flag sends the
                    // user to the company verification guide.
                    if ("1".equals(isClaim)) {
                        // 该企业已被认领，按申请状态跳转
                        if ("Lw".equals(applyStatus)) {
                            NavigationUtils.startMyCompanyActivity(DishonestInformationDetailActivity.this, 2);
                        } else if ("MQ".equals(applyStatus)) {
                            NavigationUtils.startCompanyInfoActivity(DishonestInformationDetailActivity.this, enterpriseId);
                        } else {
                            NavigationUtils.startMyCompanyActivity(DishonestInformationDetailActivity.this, 4);
                        }
                    } else {
                        // 未认证
                        NavigationUtils.startCompanyAuthGuideActivity(DishonestInformationDetailActivity.this);
                    }
                }
            }
        });
    }
}
