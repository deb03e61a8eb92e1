// Stand-in for GSYVideoPlayer's VideoAllCallBack: player events; objects holds the title, then the player.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /** The start button was tapped before this url played. */
    void onClickStartIcon(String url, Object... objects);

    /** The last video played to its end. */
    void onAutoComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);
}
