package com.lorravex.greencredit.module.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;

/**
 * The course player: a video list that reports which video starts, how far it has played and when
 * it ends, and can start a video part way through.
 */
public class QXYVideoPlayer extends ListGSYVideoPlayer {
    private OnVideoPlayerProgress onVideoPlayerProgress;

    /**
     * position is the video's index in the list; progress is the played time in ms.
     */
    public interface OnVideoPlayerProgress {
        void onStart(int position);

        void onProgress(int progress, int position);

        void onCompletion(int position);
    }

    public QXYVideoPlayer(Context context) {
        super(context);
    }

    public QXYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVideoPlayerProgress(OnVideoPlayerProgress onVideoPlayerProgress) {
        this.onVideoPlayerProgress = onVideoPlayerProgress;
    }

    /**
     * Index in the list of the video set up now.
     */
    public int getPosition() {
        return mPlayPosition;
    }

    /**
     * Sets the seek bar's maximum; isChanged false keeps the user from moving it.
     */
    public void setMaxAndIsChanged(boolean isChanged, int max) {
        mProgressBar.setMax(max);
        mProgressBar.setEnabled(isChanged);
    }

    /**
     * For the video being prepared: shows progress (percent) on the bar and starts playing at
     * seekTime (ms).
     */
    public void playOnStart(int progress, long seekTime) {
        setSeekOnStart(seekTime);
        mProgressBar.setProgress(progress);
    }

    /**
     * Plays the video at position of the list from seekTime (ms), showing percent on the bar.
     */
    public void play(int position, int percent, long seekTime) {
        setUp(mUriList, true, position);
        setSeekOnStart(seekTime);
        mProgressBar.setProgress(percent);
        startPlayLogic();
    }

    @Override
    protected void onPrepared(MediaPlayer mp) {
        super.onPrepared(mp);
        if (onVideoPlayerProgress != null) {
            onVideoPlayerProgress.onStart(mPlayPosition);
        }
    }

    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime);
        // Only a prepared video reports; setting up the next one resets the bar with zeros.
        if (mPrepared && onVideoPlayerProgress != null) {
            onVideoPlayerProgress.onProgress(currentTime, mPlayPosition);
        }
    }

    /**
     * Reports the finished video before the list moves on to the next one.
     */
    @Override
    protected void onAutoCompletion() {
        if (onVideoPlayerProgress != null) {
            onVideoPlayerProgress.onCompletion(mPlayPosition);
        }
        super.onAutoCompletion();
    }
}
