/*
 * Drives a training-course study screen: it loads one training record from the server, builds a
 * video playlist from it, resumes playback where the learner stopped, and reports watched time
 * back to the server. The start-up order is views and intent extras, then the header, then the
 * player, then the first data load, then the listeners. Playback callbacks write the current
 * video's watched seconds into the shared learnedProgress list. editLearnedProgress posts that
 * list every 15 seconds, on Next, on pause and on completion, and each successful post reloads the
 * record. The reload refreshes only the progress bar and action buttons. The screen also holds
 * helpers for fetching a proof document, downloading it as a PDF and showing a progress dialog.
 */
package com.lorravex.greencredit.module.course;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melmemex.common.base.BaseModel;
import com.melmemex.common.utils.DownloadUtil;
import com.melmemex.common.utils.ToastUtils;
import com.melmemex.common.utils.UIUtils;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.dialog.MYProgressDialog;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.CourseStudyTranslator;
import com.lorravex.greencredit.httptranslator.FixMaterialsTranslator;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.model.CourseModel;
import com.lorravex.greencredit.model.CourseStudyModel;
import com.lorravex.greencredit.model.FixMaterialsModel;
import com.lorravex.greencredit.model.VideoModel;
import com.lorravex.greencredit.module.video.QXYVideoPlayer;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.train.TrainApi;
import com.lorravex.greencredit.utils.FileUtils;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.PermissionUtils;
import com.lorravex.greencredit.utils.RequestMap;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.EmptyView;
import com.lorravex.greencredit.view.QXYWithIconAlertDialog2;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class CourseStudyActivity extends GSYBaseActivityDetail<ListGSYVideoPlayer> {
    private RelativeLayout content;
    private CommonHeaderView commonHeader;
    private View blank;
    private PageLoadingView pageView;
    private View progressBg;
    private View progressV;
    private TextView studyProgress;
    private TextView goExam;
    private TextView getCertification;
    private TextView myCertification;
    private TextView next;
    private TextView name;
    private TextView expirationDate;
    private TextView courseType;
    private TextView examRecord;
    private TextView courseNameText;
    private TextView institutionNameText;
    private TextView courseTypeText;
    private TextView expirationDateText;
    private TextView courseAbout;
    private QXYVideoPlayer player;
    /**
     * Request code for CourseListActivity; onActivityResult acts only on results carrying this
     * code.
     */
    private int COURSE_STUDY = 1001;
    /**
     * Set to false after the first successful load, so that later reloads do not rebuild the
     * playlist or restart playback.
     */
    private boolean isFirstload = true;
    /**
     * Built in loadVideo from videosList in the same order, so the player position N and
     * videosList index N refer to the same video.
     */
    private List<GSYVideoModel> urls = new ArrayList<>();
    private CourseStudyModel data;
    private List<VideoModel> videosList;
    /**
     * Each entry maps "videoId", "learningTime" (epoch seconds as text) and "learnedVideoTime"
     * (watched seconds as text). loadVideo replaces this list with the server's list, and the
     * whole list is what editLearnedProgress posts.
     */
    private List<Map<String, String>> learnedProgress = new ArrayList<>();
    private Dialog dialog;
    private String trainId;
    private String enterpriseCode;
    private String repairRecordId;
    private int videoIndex;
    private VideoModel currentVideo;
    private boolean isRefreshing = false;
    private MYProgressDialog mProgressDialog;
    /**
     * Playback position of the current video in whole seconds, set by the player callbacks and
     * read by updateLearnedProgress.
     */
    private int videoTime;
    /**
     * Periodic save loop: each message 0 saves progress and then reposts itself DEFAULT_TIME ms
     * later, so one send keeps it running until onDestroy removes the message.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                editLearnedProgress();
                handler.sendEmptyMessageDelayed(0, DEFAULT_TIME);
            }
            return true;
        }
    });
    /**
     * Interval of the periodic save, 15000 ms, which is 15 seconds.
     */
    public static final int DEFAULT_TIME = 15000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_study);

        content = findViewById(R.id.content);
        commonHeader = findViewById(R.id.common_header);
        blank = findViewById(R.id.blank);
        pageView = findViewById(R.id.page_view);
        progressBg = findViewById(R.id.progress_bg);
        progressV = findViewById(R.id.progress_v);
        studyProgress = findViewById(R.id.study_progress);
        goExam = findViewById(R.id.go_exam);
        getCertification = findViewById(R.id.get_certification);
        myCertification = findViewById(R.id.my_certification);
        next = findViewById(R.id.next);
        name = findViewById(R.id.name);
        expirationDate = findViewById(R.id.expiration_date);
        courseType = findViewById(R.id.course_type);
        examRecord = findViewById(R.id.exam_record);
        courseNameText = findViewById(R.id.course_name_text);
        institutionNameText = findViewById(R.id.institution_name_text);
        courseTypeText = findViewById(R.id.course_type_text);
        expirationDateText = findViewById(R.id.expiration_date_text);
        courseAbout = findViewById(R.id.course_about);
        player = findViewById(R.id.player);
        // The three extras identify the record; trainId is used for every request, and all three
        // are passed on to the exam and certification screens.
        trainId = getIntent().getStringExtra("trainId");
        repairRecordId = getIntent().getStringExtra("repairRecordId");
        enterpriseCode = getIntent().getStringExtra("enterpriseCode");
        // The page view wraps the content layout; the result of loadData later picks content or
        // the empty view.
        pageView.setContentView(content);
        pageView.setEmptyView(new EmptyView(this));
        pageView.showLoading();
        pageView.showContent();

        initHeader();

        initVideoPlayer();

        loadData();

        initListener();
    }

    private void initListener() {
        goExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹框提示
                showExamDialog();
            }
        });
        getCertification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Progress "1" means learning is not finished, so this shows a toast instead of
                // opening the extra-information screen.
                if ("1".equals(data.getProgress())) {
                    ToastUtils.showToastMessage("您尚未完成学习，无法获取证明");
                } else {
                    NavigationUtils.startAdditionalInformationActivity(CourseStudyActivity.this,
                            trainId, repairRecordId, enterpriseCode);
                }
            }
        });
        myCertification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.startGetCertificationActivity(CourseStudyActivity.this,
                        trainId, repairRecordId, enterpriseCode);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the current video's time before switching, so progress from the video
                // being left is posted first.
                editLearnedProgress();
                // Plays next only when a later item exists; with 3 urls, position 1 < 2 plays the
                // next video, while position 2 shows the last-lecture toast.
                if (player.getPosition() < urls.size() - 1) {
                    player.playNext();
                } else {
                    ToastUtils.showToastMessage("当前已经是最后一讲");
                }
            }
        });
        // Starts the 15-second save loop.
        handler.sendEmptyMessageDelayed(0, DEFAULT_TIME);
        player.setOnVideoPlayerProgress(new QXYVideoPlayer.OnVideoPlayerProgress() {
            @Override
            public void onStart(int position) {
                // Keeps videoIndex and currentVideo in step with the player's position so that the
                // category label and progress updates refer to the playing video.
                videoIndex = position;
                currentVideo = videosList.get(videoIndex);
                player.getDuration();
                initVideoType();
            }

            @Override
            public void onProgress(int progress, int position) {
                videoIndex = position;
                // Progress arrives in milliseconds; 65400 becomes 65 seconds. This only records
                // the time locally; sending it is left to editLearnedProgress.
                videoTime = progress / 1000;
                currentVideo = videosList.get(videoIndex);
                updateLearnedProgress();
                Log.e("onProgress", "onProgress = " + position);
            }

            @Override
            public void onCompletion(int position) {
                videoIndex = position;
                // On completion the full duration is recorded, so a finished video is saved as
                // fully watched rather than at the last reported tick.
                videoTime = (int) player.getDuration() / 1000;
                editLearnedProgress();
            }
        });
        examRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startExamRecordActivity(CourseStudyActivity.this, data);
            }
        });
    }
    private boolean updateLearnedProgress() {
        // Looks the entry up by video id, so learnedProgress may list its entries in any order.
        // An empty value counts as 0.
        Map<String, String> entry = findProgress(videosList.get(videoIndex).getId());
        // Float parse then int cast truncates: a stored "40.7" gives 40.
        String learned = entry.get("learnedVideoTime");
        int oldTime = TextUtils.isEmpty(learned) ? 0 : (int) Float.parseFloat(learned);

        Log.e("oldTime", "oldTime = " + oldTime);
        Log.e("learningTime", "learnedVideoTime = " + videoTime);
        // Only ever raises the stored time and only while progress is "1". With 40 stored and
        // videoTime 35 nothing changes and false is returned, which stops editLearnedProgress from
        // posting.
        if (oldTime <= videoTime && "1".equals(data.getProgress())) {
            entry.put("learnedVideoTime", videoTime + "");
            entry.put("learningTime", (System.currentTimeMillis() / 1000) + "");
            return true;
        }
        return false;
    }

    /**
     * Linear search by id; returns null when no entry has this videoId.
     */
    private Map<String, String> findProgress(String videoId) {
        for (Map<String, String> item : learnedProgress) {
            if (videoId.equals(item.get("videoId"))) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves progress whenever the screen leaves the foreground.
        editLearnedProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing message 0 stops the self-reposting save loop.
        handler.removeMessages(0);
        handler = null;
    }

    /**
     * Hides the player's own title and back button because the transparent common header provides
     * them.
     */
    private void initHeader() {
        player.getTitleTextView().setVisibility(View.GONE);
        player.getBackButton().setVisibility(View.GONE);
        commonHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
        commonHeader.setHeaderBg(getResources().getColor(R.color.transparent));
        commonHeader.getTitleTextView().setTypeface(Typeface.DEFAULT_BOLD);
        commonHeader.getRightButton2().setImageDrawable(getResources().getDrawable(R.mipmap.course_list));
        commonHeader.getRightButton2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until a record with a course has loaded.
                if (data == null || data.getCourse() == null) {
                    return;
                }
                //跳转课程列表
                CourseStudyActivity.this.startActivityForResult(new Intent(CourseStudyActivity.this, CourseListActivity.class)
                        .putExtra("courseModel", data.getCourse())
                        .putExtra("videoIndex", videoIndex), COURSE_STUDY);
            }
        });
        commonHeader.setTitle("课程详情");
    }

    private void initVideoPlayer() {
        //增加封面
        player.setMaxAndIsChanged(false, 100);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.video_cover_image);
        player.setThumbImageView(imageView);

        int screenWidth = UIUtils.getScreenWidth();
        // Keeps the player near 16:9; a 1080 px wide screen gives 1080 * 0.56 = 604 px height.
        int height = (int) (screenWidth * 0.56);
        player.getLayoutParams().width = screenWidth;
        player.getLayoutParams().height = height;
        // The blank spacer reserves the player's height plus 57 dp, so the content below is not
        // hidden behind it.
        blank.getLayoutParams().height = height + UIUtils.dp2px(57);
        initVideo();
        //EXO模式
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);

        player.setIsTouchWiget(true);
        GSYVideoType.setShowType(1);
        player.setRotateViewAuto(true);
        player.setFullHideActionBar(true);
        player.setFullHideStatusBar(true);
        player.setLockLand(false);
        player.setShowFullAnimation(false);

        player.setAutoFullWithSize(true);
        // The activity itself receives the player's callbacks, such as onEnterFullscreen and
        // onAutoComplete below.
        player.setVideoAllCallBack(this);
        player.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // While the screen is locked, auto-rotation is turned off; it is turned back on
                // when unlocked.
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        });
    }

    private void loadData() {
        // Prevents overlapping record requests; the flag is cleared in onRequestFinish through
        // requestFinish.
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;

        TrainApi.getTrainingRecordsDetail(trainId, new CourseStudyTranslator() {
            @Override
            public void onRequestSuccess(CourseStudyModel data) {
                super.onRequestSuccess(data);
                // A null response keeps any earlier record, so the empty view appears only while
                // nothing has ever loaded.
                if (data != null) {
                    CourseStudyActivity.this.data = data;
                    loadViewData(data);
                }
                pageView.showContent(CourseStudyActivity.this.data != null);
                pageView.showEmpty(CourseStudyActivity.this.data == null);
            }

            @Override
            public void onRequestFinish() {
                requestFinish();
                super.onRequestFinish();
            }
        });
    }

    private void requestFinish() {
        isRefreshing = false;
    }

    private void loadViewData(CourseStudyModel data) {
        // The playlist, resume position and static course text are set once; every load, including
        // reloads after each progress post, refreshes the progress display.
        if (isFirstload) {
            loadVideo(data);
            isFirstload = false;
            initCourseInfo(data);
        }
        loadCourseProgress(data);
    }

    private void loadVideo(CourseStudyModel data) {
        Map newest = data.getNewest();
        // newest may name the last watched video; its id is turned into text to compare with each
        // video id.
        String videoIdStr = newest == null || newest.get("videoId") == null ? null : newest.get("videoId").toString();
        CourseModel course = data.getCourse();
        videosList = course.getVideos();
        learnedProgress = data.getLearnedProgress();
        for (int i = 0; i < videosList.size(); i++) {
            GSYVideoModel videoModel = new GSYVideoModel(videosList.get(i).getVideoUrl(), videosList.get(i).getName());
            // The playlist starts at the video whose id matches newest.videoId; currentVideo is
            // set when a match is found, else to the first video after the loop.
            if (videosList.get(i).getId().equals(videoIdStr)) {
                videoIndex = i;
                currentVideo = videosList.get(videoIndex);
            }
            urls.add(videoModel);
            // Copies the server's watched seconds into each matching VideoModel, which resume and
            // list selection later read.
            if (learnedProgress != null && learnedProgress.size() != 0) {
                boolean isExist = false;
                //判断是否存在
                for (int a = 0; a < learnedProgress.size(); a++) {
                    if (videosList.get(i).getId().equals(learnedProgress.get(a).get("videoId"))) {
                        isExist = true;
                        if (!TextUtils.isEmpty(learnedProgress.get(a).get("learnedVideoTime"))) {
                            videosList.get(i).setLearnedVideoTime((int) Float.parseFloat(learnedProgress.get(a).get("learnedVideoTime")));
                        } else {
                            videosList.get(i).setLearnedVideoTime(0);
                        }
                    }
                }

                // Adds a zero entry for a video the server has no record of, so that findProgress
                // can find an entry for it later.
                if (!isExist) {
                    Map<String, String> map = new HashMap<>();
                    map.put("videoId", videosList.get(i).getId());
                    map.put("learningTime", (System.currentTimeMillis() / 1000) + "");
                    map.put("learnedVideoTime", "0");
                    learnedProgress.add(map);
                    videosList.get(i).setLearnedVideoTime(0);
                }

            } else {
                // With an empty server list every video gets a fresh zero entry.
                Map<String, String> map = new HashMap<>();
                map.put("videoId", videosList.get(i).getId());
                map.put("learningTime", (System.currentTimeMillis() / 1000) + "");
                map.put("learnedVideoTime", "0");
                learnedProgress.add(map);
            }

        }

        if (currentVideo == null && videosList.size() > 0) {
            videoIndex = 0;
            currentVideo = videosList.get(0);
        }

        // Without newest the playlist starts at the first video, whatever the loop found.
        if (newest == null) {
            player.setUp(urls, true, 0);
            videoIndex = 0;
        } else {
            player.setUp(urls, true, videoIndex);
        }

        player.prepareVideo();

        if (currentVideo != null) {
            // Resume point: 30 learned seconds of a "120" second video gives progress 25 and a
            // seek to 30000 ms.
            int progress = (int) (currentVideo.getLearnedVideoTime() / Float.parseFloat(currentVideo.getVideoTime()) * 100);
            long seekTime = currentVideo.getLearnedVideoTime() * 1000L;
            player.playOnStart(progress, seekTime);
        }

        name.setText(data.getCourseName());
        expirationDate.setText("视频学时: " + course.getStudyTime() + "课时");
        initVideoType();
    }

    private void initVideoType() {
        // Shows the current video's category; currentVideo must already be set by loadVideo or a
        // callback.
        courseType.setText(currentVideo.getCategory());
    }

    private void loadCourseProgress(CourseStudyModel data) {
        String rate = data.getLearnedRatio();
        if (TextUtils.isEmpty(rate)) {
            rate = "0%";
        }
        studyProgress.setText(rate);
        // Bar width scales a fixed 89 dp track by the percent, so "45%" gives 45 * dp2px(89) / 100
        // and "0%" gives zero width.
        progressV.getLayoutParams().width = Integer.parseInt(rate.replace("%", "")) * UIUtils.dp2px(89) / 100;

        // Hidden first; every branch except progress "1" re-decides it through isShowExamRecord.
        examRecord.setVisibility(View.GONE);
        //状态，1是未学习，2是已学习未考试，3是已考试未获取证明，4已获取证明
        if ("1".equals(data.getProgress())) {
            //是否需要考试，1：需要
            if ("1".equals(data.getIsRequiredExam())) {
                goExam.setVisibility(View.GONE);
                getCertification.setVisibility(View.GONE);
            } else {
                goExam.setVisibility(View.GONE);
                getCertification.setVisibility(View.VISIBLE);
            }
            myCertification.setVisibility(View.GONE);
        } else if ("2".equals(data.getProgress())) {
            //是否需要考试，1：需要
            if ("1".equals(data.getIsRequiredExam())) {
                goExam.setVisibility(View.VISIBLE);
                getCertification.setVisibility(View.GONE);
            } else {
                goExam.setVisibility(View.GONE);
                getCertification.setVisibility(View.VISIBLE);
            }
            isShowExamRecord(data.getIsRequiredExam());
            myCertification.setVisibility(View.GONE);
        } else if ("3".equals(data.getProgress())) {
            goExam.setVisibility(View.GONE);
            getCertification.setVisibility(View.VISIBLE);
            myCertification.setVisibility(View.GONE);
            isShowExamRecord(data.getIsRequiredExam());
        } else if ("4".equals(data.getProgress())) {
            goExam.setVisibility(View.GONE);
            getCertification.setVisibility(View.GONE);
            myCertification.setVisibility(View.VISIBLE);
            isShowExamRecord(data.getIsRequiredExam());
        } else {
            //其他情况下，都不显示按钮
            goExam.setVisibility(View.GONE);
            getCertification.setVisibility(View.GONE);
            myCertification.setVisibility(View.GONE);
            isShowExamRecord(data.getIsRequiredExam());
        }
    }

    /**
     * The exam-record link appears only when the course requires an exam ("1").
     */
    private void isShowExamRecord(String isRequiredExam) {
        if ("1".equals(isRequiredExam)) {
            examRecord.setVisibility(View.VISIBLE);
        } else {
            examRecord.setVisibility(View.GONE);
        }
    }

    private void initCourseInfo(CourseStudyModel data) {
        // These labels are set once, on the first load only.
        courseNameText.setText("课程名称: " + data.getCourseName());
        institutionNameText.setText("机构名称: " + data.getOrganizationName());
        courseTypeText.setText("课程对应类型: " + data.getCourse().getCategory());
        expirationDateText.setText("课程截止日期: " + data.getExpirationDate());

        courseAbout.setText(data.getCourse().getSynopsis());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the course list that return OK are handled; the chosen VideoModel and
        // its list position come back as extras.
        if (resultCode == RESULT_OK && requestCode == COURSE_STUDY) {
            VideoModel videoModel = (VideoModel) data.getSerializableExtra("VideoModel");
            int position = data.getIntExtra("position", 0);
            if (videoModel != null) {
                currentVideo = videoModel;
                videoIndex = position;
                if (currentVideo != null) {
                    // Learned time comes from the local videosList copy and the total from the
                    // returned model; 30 of "120" seconds gives 25 percent and a 30000 ms seek.
                    int percent = (int) (videosList.get(position).getLearnedVideoTime() / Float.parseFloat(currentVideo.getVideoTime()) * 100);
                    long seekTime = videosList.get(position).getLearnedVideoTime() * 1000L;
                    player.play(position, percent, seekTime);
                    initVideoType();
                }

            }
        }
    }

    @Override
    public ListGSYVideoPlayer getGSYVideoPlayer() {
        return player;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // No option builder is returned; the player is configured directly in initVideoPlayer.
        return null;
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        //设置配置屏幕方向为自动旋转
        return true;
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        super.onEnterFullscreen(url, objects);
        // The second extra argument is cast to the player shown in fullscreen, and the same title
        // and back button are hidden there as on the inline player.
        GSYVideoPlayer gsyVideoPlayer = (GSYVideoPlayer) objects[1];
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
    }

    @Override
    public void clickForFullScreen() {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        // Logs the playback position when a video finishes on its own.
        GSYVideoPlayer gsyVideoPlayer = (GSYVideoPlayer) objects[1];
        super.onAutoComplete(url, objects);
        Log.e("onAutoComplete", "onAutoComplete = " + gsyVideoPlayer.getCurrentPositionWhenPlaying());
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
        super.onClickStartIcon(url, objects);
    }

    /**
     * Central save point, called by the timer, the Next button, onPause and onCompletion. It posts
     * the whole learnedProgress list only when updateLearnedProgress changed the current entry,
     * and a successful post reloads the record so the ratio and buttons reflect the server state.
     */
    private void editLearnedProgress() {
        if (learnedProgress != null && learnedProgress.size() > 0) {
            boolean isVideoOk = updateLearnedProgress();
            if (!isVideoOk) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("learnedProgress", learnedProgress);

            TrainApi.trainingRecordsEdit(trainId, params, new Translator() {
                @Override
                public void onRequestSuccess(BaseModel data) {
                    super.onRequestSuccess(data);
                    // The reload skips playlist setup because isFirstload is already false.
                    loadData();
                }

                @Override
                public void onRequestFinish() {
                    super.onRequestFinish();
                }
            });
        }
    }


    private void showExamDialog() {
        // Not cancelable, so the learner must pick a button: positive closes the dialog and opens
        // the exam, negative only closes it.
        dialog = new QXYWithIconAlertDialog2(CourseStudyActivity.this).setPositiveBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                NavigationUtils.startTrainExamActivity(CourseStudyActivity.this, trainId,
                        repairRecordId, enterpriseCode);
            }
        }).setNegativeBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    private void getTrainingRecordsProof(String trainId) {
        // Fetches the proof record and passes its voucher map to download; the progress dialog is
        // dismissed when the request ends.
        TrainApi.getTrainingRecordsProof(trainId, RequestMap.getBaseParams(), new FixMaterialsTranslator() {
            @Override
            public void onRequestSuccess(FixMaterialsModel data) {
                super.onRequestSuccess(data);
                download(data.getVoucher());
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });
    }

    private void download(final Map<String, String> item) {
        // Without write permission it only asks for it and returns, so the download has to be
        // started again afterwards.
        if (!PermissionUtils.hasSDCardWritePermission()) { // 检查是否有存储卡读写权限
            PermissionUtils.requestWriteExternalStoragePermission(CourseStudyActivity.this);
            return;
        }

        // The voucher map supplies the storage key ("identify") and the file name.
        download(item.get("identify"), item.get("name"));
    }

    private void download(String identify, final String name) {
        showProgressLoading();
        Log.e("download", "download = " + DownloadUtil.getDownloadFilePath(name));
        // The file is fetched from the OSS base URL plus the key and saved under DownloadUtil's
        // path for this name.
        DownloadUtil.get().download(Http.getOSSUrl() + identify, name, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                dismissProgressLoading();
                File file = DownloadUtil.getDownloadFilePath(name);
                ToastUtils.showToastMessage("文件已保存至" + file.getAbsolutePath());
                //打开PDF 查看文件
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileUtils.getUriForFile(CourseStudyActivity.this, file);
                intent.setDataAndType(uri, "application/pdf");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToastMessage("未找到可打开该文件的应用");
                }
            }

            @Override
            public void onDownloading(final int progress) {
                Log.e("onDownloading", "onDownloading = " + progress);
            }

            @Override
            public void onDownloadFailed() {
                // Only the dialog is closed on failure; no message is shown.
                dismissProgressLoading();
            }
        });
    }

    public void showProgressLoading() {
        // Defaults to a cancelable dialog with no text.
        showProgressLoading(true);
    }

    /**
     * 显示进度条
     *
     * @param cancelable 是否可取消
     */
    public void showProgressLoading(boolean cancelable) {
        showProgressLoading(null, cancelable);
    }

    /**
     * 显示进度条
     *
     * @param text       提示语
     * @param cancelable 是否可取消
     */
    public void showProgressLoading(String text, boolean cancelable) {
        // Closes any showing dialog before creating a new one, so mProgressDialog always refers to
        // the single visible dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new MYProgressDialog(this);
        mProgressDialog.setCancelable(cancelable);
        if (text != null) {
            mProgressDialog.setMessage(text);
        }
        mProgressDialog.show();
    }

    /**
     * 隐藏进度条
     */
    public void dismissProgressLoading() {
        // Does nothing when no dialog exists or it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
