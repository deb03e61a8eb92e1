// Stand-in for GSYVideoPlayer's player view: plays one url on android's VideoView with a cover, title, back button, play button, seek bar, times, full screen and a lock.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * Subclasses can follow playback through onPrepared, setProgressAndTime (every half second
 * while playing) and onAutoCompletion, and limit seeking in onStopTrackingTouch.
 */
public class GSYVideoPlayer extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    private static final int TICK_MS = 500;

    protected final VideoView mVideoView;
    protected final FrameLayout mThumbImageViewLayout;
    protected final TextView mBackButton;
    protected final TextView mTitleTextView;
    protected final TextView mStartButton;
    protected final TextView mCurrentTimeTextView;
    protected final TextView mTotalTimeTextView;
    protected final SeekBar mProgressBar;
    protected final TextView mFullscreenButton;
    protected final TextView mLockScreen;
    private final LinearLayout topBar;
    private final LinearLayout bottomBar;

    protected String mUrl = "";
    protected String mTitle = "";
    /** Where the next prepared video starts, in ms; -1 for its beginning. */
    protected long mSeekOnStart = -1;
    /** The url has been handed to VideoView (playing, paused or still preparing). */
    protected boolean mStarted;
    protected boolean mPrepared;
    protected VideoAllCallBack mVideoAllCallBack;

    private LockClickListener lockClickListener;
    private boolean locked;
    private boolean dragging;
    private boolean fullscreen;
    private boolean rotateViewAuto = true;
    private boolean lockLand;
    private boolean autoFullWithSize;
    private boolean fullHideActionBar;
    private boolean fullHideStatusBar;
    private int videoWidth;
    private int videoHeight;
    private boolean paused;
    private int pausedPosition;
    private boolean pausedWhilePlaying;
    private ViewGroup smallParent;
    private int smallIndex;
    private ViewGroup.LayoutParams smallParams;
    private int smallOrientation;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mPrepared && mVideoView.isPlaying()) {
                int duration = mVideoView.getDuration();
                int position = mVideoView.getCurrentPosition();
                int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
                setProgressAndTime(progress, mVideoView.getBufferPercentage(), position, duration);
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        topBar = bar(Gravity.TOP);
        mBackButton = button("返回");
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullscreen) {
                    exitWindowFullscreen();
                } else {
                    Activity activity = findActivity();
                    if (activity != null) activity.onBackPressed();
                }
            }
        });
        topBar.addView(mBackButton);
        mTitleTextView = label("");
        topBar.addView(mTitleTextView);

        bottomBar = bar(Gravity.BOTTOM);
        mStartButton = button("播放");
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });
        bottomBar.addView(mStartButton);
        mCurrentTimeTextView = label(CommonUtil.stringForTime(0));
        bottomBar.addView(mCurrentTimeTextView);
        mProgressBar = new SeekBar(context);
        mProgressBar.setMax(100);
        mProgressBar.setOnSeekBarChangeListener(this);
        bottomBar.addView(mProgressBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mTotalTimeTextView = label(CommonUtil.stringForTime(0));
        bottomBar.addView(mTotalTimeTextView);
        mFullscreenButton = button("全屏");
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullscreen();
            }
        });
        bottomBar.addView(mFullscreenButton);

        mLockScreen = button("锁定");
        mLockScreen.setVisibility(GONE);
        mLockScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                locked = !locked;
                mLockScreen.setText(locked ? "解锁" : "锁定");
                topBar.setVisibility(locked ? GONE : VISIBLE);
                bottomBar.setVisibility(locked ? GONE : VISIBLE);
                if (lockClickListener != null) lockClickListener.onClick(v, locked);
            }
        });
        addView(mLockScreen, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                GSYVideoPlayer.this.onPrepared(mp);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onAutoCompletion();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopTicking();
                mStarted = false;
                mPrepared = false;
                mStartButton.setText("播放");
                // On an error this stub only resets to the start state and shows a toast.
                // GSYVideoPlayer also shows an error state and reports the failure through
                // VideoAllCallBack.onPlayError, which this stub's callback does not have.
                Toast.makeText(getContext(), "视频播放失败", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    private LinearLayout bar(int gravity) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x80000000);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        view.setSingleLine(true);
        int pad = dp(6);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private TextView button(String text) {
        TextView view = label(text);
        view.setBackgroundColor(0x40FFFFFF);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(4), dp(4), dp(4), dp(4));
        view.setLayoutParams(params);
        return view;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Sets the url to play next; playback starts with startPlayLogic. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // This stub ignores cacheWithPlay and always plays straight from the url. GSYVideoPlayer
        // caches the video while it plays when that flag is true.
        stopTicking();
        if (mStarted) mVideoView.stopPlayback();
        mUrl = url == null ? "" : url;
        mTitle = title == null ? "" : title;
        mTitleTextView.setText(mTitle);
        mStarted = false;
        mPrepared = false;
        mThumbImageViewLayout.setVisibility(VISIBLE);
        mStartButton.setText("播放");
        mProgressBar.setProgress(0);
        mProgressBar.setSecondaryProgress(0);
        mCurrentTimeTextView.setText(CommonUtil.stringForTime(0));
        mTotalTimeTextView.setText(CommonUtil.stringForTime(0));
        return true;
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    /** Loads the url and plays it as soon as it is ready, from the seek-on-start position. */
    public void prepareVideo() {
        mStarted = true;
        mPrepared = false;
        mVideoView.setVideoURI(Uri.parse(mUrl));
        mVideoView.start();
        mStartButton.setText("暂停");
        startTicking();
    }

    protected void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        mThumbImageViewLayout.setVisibility(GONE);
        mTotalTimeTextView.setText(CommonUtil.stringForTime(mVideoView.getDuration()));
        if (mSeekOnStart > 0) {
            mVideoView.seekTo((int) mSeekOnStart);
        }
        mSeekOnStart = -1;
    }

    /** The video played to its end. */
    protected void onAutoCompletion() {
        stopTicking();
        int duration = mVideoView.getDuration();
        setProgressAndTime(100, 100, duration, duration);
        mStarted = false;
        mPrepared = false;
        mStartButton.setText("播放");
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
    }

    /** Shows playback progress: percent played and buffered, and times in ms. */
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        if (!dragging) mProgressBar.setProgress(progress);
        mProgressBar.setSecondaryProgress(secProgress);
        mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
        if (totalTime > 0) mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
    }

    private void clickStart() {
        if (!mStarted) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
            startPlayLogic();
        } else if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mStartButton.setText("播放");
        } else {
            mVideoView.start();
            mStartButton.setText("暂停");
        }
    }

    private void startTicking() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    private void stopTicking() {
        handler.removeCallbacks(tick);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mPrepared) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime((int) (getDuration() * progress / 100)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dragging = true;
    }

    /** Seeks to where the bar was let go. */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        dragging = false;
        if (mPrepared) {
            mVideoView.seekTo((int) (getDuration() * seekBar.getProgress() / 100));
        }
    }

    /** Where the next prepared video starts, in ms. */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public int getCurrentPositionWhenPlaying() {
        return mPrepared ? mVideoView.getCurrentPosition() : 0;
    }

    /** Length of the prepared video in ms, 0 before it is prepared. */
    public long getDuration() {
        return mPrepared ? Math.max(0, mVideoView.getDuration()) : 0;
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    /** Accepted for the caller's sake: the stand-in has no swipe gestures on the picture; the bar seeks. */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    /** Full screen follows the sensor between both landscapes (true) or keeps one landscape (false). */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
    }

    public void setFullHideActionBar(boolean fullHideActionBar) {
        this.fullHideActionBar = fullHideActionBar;
    }

    public void setFullHideStatusBar(boolean fullHideStatusBar) {
        this.fullHideStatusBar = fullHideStatusBar;
    }

    /** Full screen always turns to landscape, even for a portrait video. */
    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    /** Accepted for the caller's sake: the stand-in enters and leaves full screen without animation. */
    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    /** Full screen keeps a portrait video upright instead of turning to landscape. */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    public boolean isIfCurrentIsFullscreen() {
        return fullscreen;
    }

    public void toggleFullscreen() {
        if (fullscreen) {
            exitWindowFullscreen();
        } else {
            startWindowFullscreen();
        }
    }

    /** Moves the player over the whole activity. */
    public void startWindowFullscreen() {
        Activity activity = findActivity();
        if (fullscreen || activity == null || !(getParent() instanceof ViewGroup)) return;
        int position = getCurrentPositionWhenPlaying();
        boolean playing = mVideoView.isPlaying();
        // This stub moves this very view into the activity's content view. GSYVideoPlayer's
        // startWindowFullscreen takes the activity and bar flags as arguments, builds a second
        // player for full screen and returns it, and callers there must use that returned player.
        smallParent = (ViewGroup) getParent();
        smallIndex = smallParent.indexOfChild(this);
        smallParams = getLayoutParams();
        smallOrientation = activity.getRequestedOrientation();
        smallParent.removeView(this);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreen = true;
        if (fullHideStatusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (fullHideActionBar && activity.getActionBar() != null) activity.getActionBar().hide();
        if (lockLand || !autoFullWithSize || videoWidth >= videoHeight) {
            activity.setRequestedOrientation(rotateViewAuto ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        mFullscreenButton.setText("退出全屏");
        mLockScreen.setVisibility(VISIBLE);
        resumeAfterMove(position, playing);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, this);
    }

    /** Puts the player back where it was before full screen. */
    public void exitWindowFullscreen() {
        Activity activity = findActivity();
        if (!fullscreen || activity == null) return;
        int position = getCurrentPositionWhenPlaying();
        boolean playing = mVideoView.isPlaying();
        ((ViewGroup) getParent()).removeView(this);
        smallParent.addView(this, smallIndex, smallParams);
        fullscreen = false;
        if (locked) mLockScreen.performClick();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (fullHideActionBar && activity.getActionBar() != null) activity.getActionBar().show();
        activity.setRequestedOrientation(smallOrientation);
        mFullscreenButton.setText("全屏");
        mLockScreen.setVisibility(GONE);
        resumeAfterMove(position, playing);
    }

    /** VideoView lets go of its player when its surface leaves the window: load again where it was. */
    private void resumeAfterMove(int position, boolean playing) {
        if (!mStarted) return;
        mSeekOnStart = position;
        mPrepared = false;
        // Each move or resume here reloads the url, so the video buffers again from the saved
        // position. GSYVideoPlayer keeps one shared media player through full screen and only
        // attaches it to the new surface.
        mVideoView.setVideoURI(Uri.parse(mUrl));
        if (playing) mVideoView.start();
        mStartButton.setText(playing ? "暂停" : "播放");
    }

    /** Pauses when the screen leaves the foreground, remembering where. */
    public void onVideoPause() {
        if (!mStarted) return;
        paused = true;
        pausedWhilePlaying = mVideoView.isPlaying();
        pausedPosition = getCurrentPositionWhenPlaying();
        mVideoView.pause();
        stopTicking();
    }

    /** Goes on from where onVideoPause stopped, playing again if it was playing. */
    public void onVideoResume() {
        if (!paused || !mStarted) return;
        paused = false;
        resumeAfterMove(pausedPosition, pausedWhilePlaying);
        startTicking();
    }

    public void release() {
        stopTicking();
        mVideoView.stopPlayback();
        mStarted = false;
        mPrepared = false;
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
