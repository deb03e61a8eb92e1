// Stand-in for GSYVideoPlayer's ListGSYVideoPlayer: plays a list of videos one after another.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class ListGSYVideoPlayer extends GSYVideoPlayer {
    protected List<GSYVideoModel> mUriList = new ArrayList<>();
    /** Index in mUriList of the video set up now. */
    protected int mPlayPosition;

    public ListGSYVideoPlayer(Context context) {
        super(context);
    }

    public ListGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets up the video at position of the list; playback starts with startPlayLogic. */
    public boolean setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int position) {
        mUriList = url;
        mPlayPosition = position;
        GSYVideoModel model = url.get(position);
        return setUp(model.getUrl(), cacheWithPlay, model.getTitle());
    }

    /** Plays the next video of the list; false when this is the last. */
    public boolean playNext() {
        if (mPlayPosition >= mUriList.size() - 1) return false;
        mPlayPosition++;
        GSYVideoModel model = mUriList.get(mPlayPosition);
        setUp(model.getUrl(), true, model.getTitle());
        startPlayLogic();
        return true;
    }

    /** Goes on with the next video; the callback hears only of the end of the last. */
    @Override
    protected void onAutoCompletion() {
        if (playNext()) return;
        super.onAutoCompletion();
    }
}
