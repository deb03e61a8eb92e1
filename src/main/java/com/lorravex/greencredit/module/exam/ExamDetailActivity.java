/*
 * Shows one exam result: it fetches the record's details by the id of the ExamRecordModel passed
 * in the intent, then fills the time and score and lists the paper's questions through
 * ExamDetailAdapter. The score is drawn as an arc on a ProgressWheel.
 */
package com.lorravex.greencredit.module.exam;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.UIUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.ExamDetailTranslator;
import com.lorravex.greencredit.model.ExamRecordDetailModel;
import com.lorravex.greencredit.model.ExamRecordDetailPaperModel;
import com.lorravex.greencredit.model.ExamRecordModel;
import com.lorravex.greencredit.module.exam.adapter.ExamDetailAdapter;
import com.lorravex.greencredit.module.exam.view.ProgressWheel;
import com.lorravex.greencredit.network.train.TrainApi;
import com.lorravex.greencredit.view.CommonHeaderView;

import java.util.ArrayList;
import java.util.List;

public class ExamDetailActivity extends BaseActivity {
    private CommonHeaderView commonHeader;
    /**
     * Intent extra "model"; its id is the only value read, to load the details.
     */
    private ExamRecordModel model;
    private TextView examTime;
    private ProgressWheel progress;
    private TextView score;
    private RecyclerView recyclerView;
    private List<ExamRecordDetailPaperModel> paperList = new ArrayList<>();
    private ExamDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_detail);
        commonHeader = findViewById(R.id.common_header);
        examTime = findViewById(R.id.exam_time);
        progress = findViewById(R.id.progress);
        score = findViewById(R.id.score);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExamDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        model = (ExamRecordModel) getIntent().getSerializableExtra("model");

        initView();
        loadData();
    }

    private void initView() {
        // The header and its background are made transparent; together with translucentStatusBar
        // this lets the page background show behind the status bar.
        commonHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
        commonHeader.setHeaderBg(getResources().getColor(R.color.transparent));

        progress.setBarColor(getResources().getColor(R.color.app_color));
        progress.setRimColor(Color.parseColor("#334FB282"));
        progress.setBarWidth(UIUtils.dp2px(4));
    }

    private void loadData() {
        TrainApi.examRecordsDetail(model.getId(), new ExamDetailTranslator() {
            @Override
            public void onRequestSuccess(ExamRecordDetailModel model) {
                super.onRequestSuccess(model);
                loadView(model);
                // The question list from the response replaces the field's initial empty list and
                // is handed to the adapter.
                paperList = model.getExamPaper();
                adapter.setData(paperList);
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }
        });
    }

    private void loadView(ExamRecordDetailModel model) {
        examTime.setText(model.getCreateTime());
        // The score must be an integer string; it is converted to an arc angle out of 360 degrees.
        int scoreNum = Integer.parseInt(model.getScore());
        float v = 0;
        // Scores 96 to 99 are held at 342 degrees, which is 95 percent of the circle, so 98 draws
        // 342 instead of 352.8; any other score is linear, so 75 gives 270 and 100 gives a full
        // 360.
        if (scoreNum >= 96 && scoreNum <= 99) {
            v = 342f;
        } else {
            v = scoreNum / 100f * 360;
        }
        score.setText(scoreNum + "");
        progress.setProgress(v);
        progress.setmShowProgress(v, true, false);
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }
}
