// Stand-in for GSYVideoPlayer's PlayerFactory: the stand-in has one engine, android's MediaPlayer behind VideoView.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    /** Accepted for the caller's sake: every engine asked for plays through android's MediaPlayer. */
    public static void setPlayManager(Class<?> playManager) {
    }
}
