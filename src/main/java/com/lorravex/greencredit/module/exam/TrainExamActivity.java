/*
 * Runs a timed training exam: it loads the questions for the intent's trainId, shows one question
 * per page in a horizontal RecyclerView, and starts a countdown once the questions arrive. The
 * previous and next buttons scroll by one screen width, and a page-change callback keeps
 * currentPosition, the progress label and the button states in step. Submitting reads the answers
 * back from the adapter, counts the unanswered ones and goes through a confirmation dialog before
 * uploading. On success it opens the result screen with trainId and enterpriseCode attached and
 * closes this one. The back key, the header back button and the timer's end all go through
 * dialogs.
 */
package com.lorravex.greencredit.module.exam;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.Error;
import com.melmemex.common.utils.UIUtils;
import com.melmemex.common.widget.PageLoadingView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.ExamResultTranslator;
import com.lorravex.greencredit.httptranslator.ExamTranslator;
import com.lorravex.greencredit.model.ExamModel;
import com.lorravex.greencredit.model.ExamResultModel;
import com.lorravex.greencredit.module.exam.adapter.ExamAdapter;
import com.lorravex.greencredit.module.exam.adapter.RecyclerViewPageChangeListenerHelper;
import com.lorravex.greencredit.network.train.TrainApi;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.RequestMap;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.EmptyView;
import com.lorravex.greencredit.view.NoTouchRecyclerView;
import com.lorravex.greencredit.view.QXYDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class TrainExamActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private RelativeLayout content;
    private PageLoadingView pageView;
    private TextView remainingTime;
    private TextView progress;
    private TextView lastQuestion;
    private TextView nextQuestion;
    private TextView submit;
    private NoTouchRecyclerView recyclerView;

    /**
     * Exam length in milliseconds: 20 * 60 * 1000 = 1,200,000. It is read only when the timer is
     * first created, so changing it after the first startCountDown call has no effect.
     */
    public int time = 20 * 60 * 1000;
    /**
     * Set true when the countdown starts and false when it ends or the activity is destroyed.
     */
    private boolean isCountDowning;
    /**
     * Blocks loadData from starting a second request while one is in flight; requestFinish clears
     * it.
     */
    private boolean isRefresh;
    private VerifyCountDownTimer mVerifyCountDownTimer;
    private String trainId;
    private String enterpriseCode;

    /**
     * Formats a remaining duration as minutes and seconds with literal unit characters, for
     * example 65,000 ms gives "01分05秒". The mm field wraps at 60 minutes, which the 20-minute exam
     * never reaches.
     */
    public static String generateTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("mm分ss秒");
        // The formatter treats the count as an instant since the epoch, so UTC makes the printed
        // minutes and seconds equal the duration itself instead of being shifted by the device's
        // zone offset.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(time);
    }

    private ExamAdapter adapter;
    /**
     * Replaced by the server's list on load and by the adapter's list on submit; the upload
     * request is built from whatever it holds then.
     */
    private List<ExamModel> dataList = new ArrayList<>();
    /**
     * Zero-based index of the question page on screen; the page-change callback sets it to the
     * page that was snapped to.
     */
    private int currentPosition = 0;

    /**
     * Recomputed on every timer tick; it stays false until the countdown has passed the 18-minute
     * mark.
     */
    private boolean isCanCommit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_exam);

        commonHeader = findViewById(R.id.common_header);
        content = findViewById(R.id.content);
        pageView = findViewById(R.id.page_view);

        remainingTime = findViewById(R.id.remaining_time);
        progress = findViewById(R.id.progress);
        lastQuestion = findViewById(R.id.last_question);
        nextQuestion = findViewById(R.id.next_question);
        submit = findViewById(R.id.submit);

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setLock(true);

        adapter = new ExamAdapter(this);
        recyclerView.setAdapter(adapter);

        // The loading view wraps the question content and keeps showing its loading state until
        // the load request finishes.
        pageView.setContentView(content);
        pageView.setEmptyView(new EmptyView(this));
        pageView.showLoading();

        // trainId picks the question set and is sent with the answers; enterpriseCode is only
        // copied into the result for the next screen.
        trainId = getIntent().getStringExtra("trainId");
        enterpriseCode = getIntent().getStringExtra("enterpriseCode");
        initHeader();
        loadData();
        initListener();
    }

    /**
     * The back key opens the confirm-exit dialog instead of closing the exam.
     */
    @Override
    public void onBackPressed() {
        showBackDialog();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps onFinish from opening the time-up dialog on a destroyed
        // activity.
        if (mVerifyCountDownTimer != null) {
            mVerifyCountDownTimer.cancel();
        }
        isCountDowning = false;
        super.onDestroy();
    }

    private void initHeader() {
        commonHeader.setTitle("培训考试");
        commonHeader.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackDialog();
            }
        });
    }

    private void initListener() {
        adapter.getDataList();
        lastQuestion.setOnClickListener(this);
        nextQuestion.setOnClickListener(this);
        submit.setOnClickListener(this);

        // The snap helper makes each scroll settle on exactly one page, and the listener helper
        // reports the snapped position as a page selection.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        RecyclerViewPageChangeListenerHelper helper = new RecyclerViewPageChangeListenerHelper(pagerSnapHelper, new RecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example with 10 questions: position 4 shows "5/10", and position 9 is the last
                // page, so submit replaces the next button.
                currentPosition = position;
                progress.setText((currentPosition + 1) + "" + "/" + dataList.size());
                if (currentPosition == dataList.size() - 1) {
                    submit.setVisibility(View.VISIBLE);
                    nextQuestion.setVisibility(View.GONE);
                    lastQuestion.setBackgroundResource(R.drawable.app_color_line_btn_bg_shape_radius_5);
                    lastQuestion.setTextColor(Color.parseColor("#4FB282"));
                } else {
                    submit.setVisibility(View.GONE);
                    nextQuestion.setVisibility(View.VISIBLE);
                    // On the first page the previous button is drawn grey, since there is nothing
                    // before it; on any other page it uses the green outline.
                    if (position == 0) {
                        lastQuestion.setTextColor(Color.parseColor("#1C1C1C"));
                        lastQuestion.setBackgroundResource(R.drawable.color_dddddd_line_btn_bg_shape_radius_5);
                    } else {
                        lastQuestion.setTextColor(Color.parseColor("#4FB282"));
                        lastQuestion.setBackgroundResource(R.drawable.app_color_line_btn_bg_shape_radius_5);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        recyclerView.addOnScrollListener(helper);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.last_question: {
                // Clamps at 0, so from position 1 or 0 the index becomes 0. The scroll moves back
                // by one screen width, which is one page, and the page callback then sets the
                // final index.
                if (currentPosition - 1 <= 0) {
                    currentPosition = 0;
                } else {
                    currentPosition = currentPosition - 1;
                }
                recyclerView.smoothScrollBy(-UIUtils.getScreenWidth(), 0);
            }
            break;
            case R.id.next_question: {
                // The index is only forced here when the move reaches the last page: with 10
                // questions at position 8, 9 >= 9 sets it to 9. Otherwise the page callback
                // updates it after the scroll settles.
                if (currentPosition + 1 >= dataList.size() - 1) {
                    currentPosition = dataList.size() - 1;
                }
                recyclerView.smoothScrollBy(UIUtils.getScreenWidth(), 0);
            }
            break;
            case R.id.submit: {
                // Re-read from the adapter so that answers picked on the pages are counted.
                dataList = adapter.getDataList();
                int count = answerStatus();
                // With every question answered, submitting needs isCanCommit, otherwise a refusal
                // dialog appears. With any unanswered, the warning dialog allows submitting
                // without checking isCanCommit.
                if (count == 0) {
                    if (isCanCommit) {
                        submitDialog();
                    } else {
                        canNotCommitDialog();
                    }
                } else {
                    unAnswerAllTipDialog(count + "");
                }
            }
            break;
        }
    }

    private void showBackDialog() {
        // The remaining count comes from the page position, not from the answers: on position 2 of
        // 10 the text is "3/10" with 7 remaining.
        int all = dataList.size();
        backTipDialog((currentPosition + 1) + "/" + all, all - currentPosition - 1);
    }

    /**
     * Counts questions whose chosen answer is null or empty (TextUtils.isEmpty treats both as
     * empty); a null or empty list gives 0.
     */
    private int answerStatus() {
        int count = 0;
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                String actChoiceStr = dataList.get(i).getActChoiceStr();
                if (TextUtils.isEmpty(actChoiceStr)) {
                    count++;
                }
            }
        }
        return count;
    }

    private void loadData() {
        if (isRefresh) {
            return;
        }
        isRefresh = true;
        TrainApi.examsSubject(trainId, new ExamTranslator() {
            @Override
            public void onRequestSuccess(List<ExamModel> data) {
                super.onRequestSuccess(data);
                // A null payload leaves the list and timer untouched; the content is still shown
                // by onRequestFinish.
                if (data != null) {
                    dataList.clear();
                    dataList = data;
                    adapter.setData(data);
                    // The clock starts only after the questions are bound, so loading time is not
                    // counted.
                    startCountDown();
                }
            }

            @Override
            public void onRequestFinish() {
                // Runs whatever the outcome, switching from the loading state to the content and
                // releasing the isRefresh guard.
                pageView.showContent(true);
                requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(Error error) {
                super.onRequestFailure(error);
                // Emptying the list makes showEmpty receive true, so a failed load shows the empty
                // view.
                dataList.clear();
                pageView.showEmpty(dataList.isEmpty());
            }

            @Override
            public void onNetworkFailure(Exception e) {
                super.onNetworkFailure(e);
            }
        });
    }

    /**
     * Shared by the load and submit requests: it hides the progress loading shown by submit and
     * clears the load guard.
     */
    private void requestFinish() {
        dismissProgressLoading();
        isRefresh = false;
    }

    private class VerifyCountDownTimer extends CountDownTimer {

        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With 1,200,000 ms total and an 18 * 60 * 1000 = 1,080,000 ms threshold, submitting
            // unlocks once fewer than 1,080,000 ms remain, about 120 seconds in.
            if (millisUntilFinished >= 18 * 60 * 1000) {
                isCanCommit = false;
            } else {
                isCanCommit = true;
            }
            remainingTime.setText(generateTime(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            // Time-up shows a non-cancelable dialog whose only button submits.
            isCountDowning = false;
            timeFinishDialog();
        }
    }

    private void startCountDown() {
        isCountDowning = true;
        // The existing timer is reused; CountDownTimer.start restarts from the full duration, so a
        // later successful load resets the clock to 20 minutes.
        if (mVerifyCountDownTimer == null) {
            // Ticks once per second, which refreshes both the label and isCanCommit.
            mVerifyCountDownTimer = new VerifyCountDownTimer(time, 1 * 1000);
        }
        mVerifyCountDownTimer.start();
    }

    /**
     * Final confirmation when every question is answered and submitting is unlocked: the positive
     * button uploads, the negative one only closes. With cancel disabled, one of the buttons has
     * to be tapped.
     */
    private void submitDialog() {
        final QXYDialog materialDialog = new QXYDialog(this)
                .setIcon(R.mipmap.qxy_tip_icon)
                .setTitle("确认交卷")
                .setTip("您确定交卷吗? 请确保试题填写无误.");
        materialDialog
                .setNegativeBtn("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                })
                .setPositiveBtn("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                        submit();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * The first argument is the progress text and the second the number of pages after the current
     * one. The negative button closes the exam without submitting; the positive button returns to
     * it.
     */
    private void backTipDialog(String huoquan, int quan) {
        final QXYDialog materialDialog = new QXYDialog(this)
                .setIcon(R.mipmap.qxy_tip_icon)
                .setTitle("退出考试")
                .setTip("当前考题进度: " + huoquan + ", 您还有" + quan + "道题尚未答完, 确定要退出吗?");
        materialDialog
                .setNegativeBtn("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                        finish();
                    }
                })
                .setPositiveBtn("继续答题", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Shown when all questions are answered but isCanCommit is still false; it has a single
     * dismiss button.
     */
    private void canNotCommitDialog() {
        final QXYDialog materialDialog = new QXYDialog(this)
                .setIcon(R.mipmap.qxy_tip_icon)
                .setTitle("提示")
                .setTip("考试时间未满3分钟，暂时无法交卷.");
        materialDialog
                .setPositiveBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                })
                .isShowNegativeBtn(View.GONE)
                .setCancelable(false)
                .show();
    }

    /**
     * Unlike submitDialog, the negative button submits here, and the positive button returns to
     * answering.
     */
    private void unAnswerAllTipDialog(String quan) {
        final QXYDialog materialDialog = new QXYDialog(this)
                .setIcon(R.mipmap.qxy_tip_icon)
                .setTitle("确认交卷")
                .setTip("有" + quan + "道题目尚未答完, 您确定交卷吗?");
        materialDialog
                .setNegativeBtn("确认交卷", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                        submit();
                    }
                })
                .setPositiveBtn("继续答题", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Uploads the answers built from dataList and trainId behind a progress overlay. On failure
     * the exam stays open and the timer keeps running, so the user can submit again.
     */
    private void submit() {
        showProgressLoading();
        TrainApi.examRecordsAdd(RequestMap.examRecordsAdd(dataList, trainId), new ExamResultTranslator() {
            @Override
            public void onRequestSuccess(ExamResultModel data) {
                super.onRequestSuccess(data);
                if (data != null) {
                    data.setTrainId(trainId);
                    data.setEnterpriseCode(enterpriseCode);
                    NavigationUtils.startExamResultActivity(TrainExamActivity.this, data);
                    // Closes the exam screen after starting the result screen, so the result is
                    // not stacked above the finished exam.
                    TrainExamActivity.this.finish();
                }
            }

            @Override
            public void onRequestFinish() {
                // Dismisses the overlay from showProgressLoading on success and on failure.
                requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(Error error) {
                super.onRequestFailure(error);
            }

            @Override
            public void onNetworkFailure(Exception e) {
                super.onNetworkFailure(e);
            }
        });

    }

    /**
     * Time-up prompt: the negative button is hidden and cancel is disabled, so the only way out is
     * submitting.
     */
    private void timeFinishDialog() {
        final QXYDialog materialDialog = new QXYDialog(this)
                .setIcon(R.mipmap.qxy_tip_icon)
                .setTitle("提示")
                .setTip("考试时间已结束, 请立即交卷");
        materialDialog
                .isShowNegativeBtn(View.GONE)
                .setPositiveBtn("交卷", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                        submit();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
