/*
 * Shows a course's exam history and whether the exam is passed. The CourseStudyModel from the
 * intent supplies the header text and the training record id; load() resets paging to the first
 * page and loadData fetches up to 50 records for that id. The PageLoadingView starts in its
 * loading state and switches to the list or an empty view once the response arrives. The pass flag
 * picks the status icon and decides whether the button to take the exam again is shown.
 */
package com.lorravex.greencredit.module.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.widget.MaxHeightRecyclerView;
import com.melmemex.common.widget.PageLoadingView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.ExamRecordTranslator;
import com.lorravex.greencredit.model.CourseStudyModel;
import com.lorravex.greencredit.model.ExamRecordListModel;
import com.lorravex.greencredit.module.exam.adapter.ExamRecordAdapter;
import com.lorravex.greencredit.network.train.TrainApi;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.EmptyView;

import java.util.HashMap;
import java.util.Map;

public class ExamRecordActivity extends BaseActivity {
    private CommonHeaderView commonHeader;
    private TextView courseName;
    private TextView courseType;
    private TextView courseTime;
    private ImageView examApproved;
    /**
     * Intent extra "model"; it must carry the course, record id, repair record id and enterprise
     * code used below.
     */
    private CourseStudyModel model;
    private TextView goExam;
    private MaxHeightRecyclerView examRecordRecyclerView;
    private ExamRecordAdapter adapter;
    private PageLoadingView pageView;

    /**
     * Paging state that load() resets; loadData sends pageNum as the "page" parameter.
     */
    private int pageNum;
    private boolean isRefresh;
    private boolean isHasMore = true;
    private ExamRecordListModel examRecordListModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_record);
        commonHeader = findViewById(R.id.common_header);
        courseName = findViewById(R.id.course_name);
        courseType = findViewById(R.id.course_type);
        courseTime = findViewById(R.id.course_time);
        examApproved = findViewById(R.id.exam_approved);
        pageView = findViewById(R.id.page_view);
        examRecordRecyclerView = findViewById(R.id.exam_record_recycler_view);
        examRecordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExamRecordAdapter(this);
        examRecordRecyclerView.setAdapter(adapter);
        goExam = findViewById(R.id.go_exam);
        model = (CourseStudyModel) getIntent().getSerializableExtra("model");
        // The recycler view is handed to the page view, so its visibility follows showLoading,
        // showContent and showEmpty.
        pageView.setContentView(examRecordRecyclerView);
        pageView.setEmptyView(new EmptyView(this));
        pageView.showLoading();
        initView();
        initListener();
        load();
    }

    private void initView() {
        commonHeader.setTitle("考试记录");
        courseName.setText(model.getCourseName());
        courseType.setText(model.getCourse().getCategory());
        courseTime.setText(model.getExpirationDate());
    }

    private void load() {
        pageNum = 1;
        isHasMore = true;
        isRefresh = false;
        loadData();
    }

    private void initListener() {
        goExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the exam for this training record and passes along the ids that the later
                // screens need.
                NavigationUtils.startTrainExamActivity(ExamRecordActivity.this, model.getId(), model.getRepairRecordId(), model.getEnterpriseCode());
            }
        });
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", pageNum + "");
        params.put("limit", "50");
        params.put("trainingRecordId", model.getId());
        TrainApi.examRecords(params, new ExamRecordTranslator() {
            @Override
            public void onRequestSuccess(ExamRecordListModel model) {
                super.onRequestSuccess(model);
                // A null or empty list shows the empty view; otherwise the adapter receives this
                // page's records.
                if (model.getList() != null && model.getList().size() > 0) {
                    pageView.showContent();
                    adapter.setData(model.getList());
                } else {
                    pageView.showEmpty();
                }
                String isPass = model.getIsPass();
                // The status icon is hidden until the first response and stays visible after it.
                examApproved.setVisibility(View.VISIBLE);
                // Only an isPass of "2" counts as passed, and the exam button is then hidden with
                // INVISIBLE, so it keeps its layout space; any other value, null included, shows
                // the unapproved icon and the button.
                if ("2".equals(isPass)) {
                    examApproved.setImageResource(R.mipmap.exam_approved);
                    goExam.setVisibility(View.INVISIBLE);
                } else {
                    examApproved.setImageResource(R.mipmap.exam_unapproved);
                    goExam.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }
        });
    }
}
