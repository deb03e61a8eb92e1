// Stand-in for GSYVideoPlayer's GSYVideoType: render settings of the engines it stands in for.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    /** Accepted for the caller's sake: VideoView always fits the video into the player in its own aspect ratio. */
    public static void setShowType(int type) {
    }
}
