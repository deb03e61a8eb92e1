/*
 * Shows the training proof for a repair record and then submits it. The train, repair record and
 * enterprise identifiers come from the launching intent. loadData asks TrainApi for the proofs
 * and, on success, fills a list of repairable dishonesty entries, a three-column grid of training
 * proofs and the company name. The next button posts the enterprise code against the repair record
 * and, on success, closes this screen and opens the fix screen. The upload depends only on the
 * intent values, not on the loaded proofs, so it can be sent before loading finishes.
 */
package com.lorravex.greencredit.module.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.BaseModel;
import com.melmemex.common.widget.MaxHeightRecyclerView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.CertificationTranslator;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.model.CertificationModel;
import com.lorravex.greencredit.module.exam.adapter.CertificationAdapter;
import com.lorravex.greencredit.module.exam.adapter.CertificationDishonestAdapter;
import com.lorravex.greencredit.network.repair.RepairRecordsApi;
import com.lorravex.greencredit.network.train.TrainApi;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetCertificationActivity extends BaseActivity {

    private CommonHeaderView commonHeader;
    private TextView companyName;
    private MaxHeightRecyclerView dishonestRecyclerView;
    private MaxHeightRecyclerView certificationRecyclerView;
    private CertificationDishonestAdapter certificationDishonestAdapter;
    private CertificationAdapter certificationAdapter;
    private TextView next;
    private String repairRecordId;
    private String enterpriseCode;
    private List<String> dishonestyInfoList;
    private String trainId;
    /**
     * Enterprise details from the proofs response. They are set only in the success callback, just
     * before initView reads their name entry.
     */
    private Map<String, String> enterprise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_certification);
        commonHeader = findViewById(R.id.common_header);
        companyName = findViewById(R.id.company_name);
        dishonestRecyclerView = findViewById(R.id.dishonest_recycler_view);
        certificationRecyclerView = findViewById(R.id.certification_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        dishonestRecyclerView.setLayoutManager(linearLayoutManager);
        certificationDishonestAdapter = new CertificationDishonestAdapter(this);
        dishonestRecyclerView.setAdapter(certificationDishonestAdapter);
        // Training proofs are laid out three per row, while dishonesty entries use a vertical
        // list.
        certificationRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        certificationAdapter = new CertificationAdapter(this);
        certificationRecyclerView.setAdapter(certificationAdapter);
        next = findViewById(R.id.next);
        // The ids must be read before loadData, which sends the train id straight away.
        trainId = getIntent().getStringExtra("trainId");
        repairRecordId = getIntent().getStringExtra("repairRecordId");
        enterpriseCode = getIntent().getStringExtra("enterpriseCode");
        initHeader();
        loadData();
        initListener();
    }

    private void initHeader(){
        commonHeader.setTitle("培训证明");
    }

    private void initListener() {
        next.setOnClickListener(view -> uploadMaterial());
    }

    private void loadData() {
        // The request is asynchronous. Until it succeeds, both lists keep the state their adapters
        // were created with and the company name stays unset.
        TrainApi.proofs(trainId, new CertificationTranslator() {
            @Override
            public void onRequestSuccess(CertificationModel model) {
                super.onRequestSuccess(model);
                // Assigned before initView runs, since initView reads the name from this map.
                enterprise = model.getEnterprise();
                List<String> repairableDishonestyInfo = model.getRepairableDishonestyInfo();
                List<String> trainingProof = model.getTrainingProof();
                String examReport = model.getExamReport();
                initView(examReport, repairableDishonestyInfo, trainingProof);
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }
        });
    }

    private void initView(String report, List<String> repairableDishonestyInfo, List<String> trainingProof) {
        certificationDishonestAdapter.setData(repairableDishonestyInfo);
        certificationAdapter.setData(trainingProof);
        // Map.get returns null when the response has no "name" entry, and a TextView given null
        // shows empty text.
        companyName.setText(enterprise.get("name"));
    }

    private void uploadMaterial() {
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseCode", enterpriseCode);
        // The loading indicator shown here is hidden in onRequestFinish of the callback below.
        showProgressLoading();
        RepairRecordsApi.uploadMaterial(repairRecordId, map, new Translator() {
            @Override
            public void onRequestSuccess(BaseModel model) {
                super.onRequestSuccess(model);
                // Closing this screen before opening the fix screen keeps it out of the back
                // stack.
                finish();
                NavigationUtils.startFixActivity(GetCertificationActivity.this, repairRecordId);
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });
    }
}
