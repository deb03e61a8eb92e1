// Stand-in for GSYVideoPlayer's OrientationUtils: turning the phone sideways opens full screen, turning it back closes it.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {
    private final GSYVideoPlayer player;
    private final OrientationEventListener listener;
    /** Full screen was opened by turning the phone, so turning it upright closes it again. */
    private boolean byRotation;
    /** The phone was upright since full screen last opened or closed, so turning it sideways opens it. */
    private boolean armed = true;
    private boolean lastFullscreen;

    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        this.player = player;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                rotated(degrees);
            }
        };
    }

    private void rotated(int degrees) {
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) return;
        boolean sideways = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
        boolean upright = degrees < 30 || degrees > 330;
        boolean fullscreen = player.isIfCurrentIsFullscreen();
        if (fullscreen != lastFullscreen) {
            // Opened or closed by a tap: wait for the phone to be upright again.
            armed = false;
            byRotation = false;
        }
        if (upright) {
            if (byRotation && fullscreen) player.exitWindowFullscreen();
            byRotation = false;
            armed = true;
        } else if (sideways && armed && !fullscreen) {
            armed = false;
            byRotation = true;
            player.startWindowFullscreen();
        }
        lastFullscreen = player.isIfCurrentIsFullscreen();
    }

    /** Whether turning the phone opens and closes full screen. */
    public void setEnable(boolean enable) {
        if (enable && listener.canDetectOrientation()) {
            listener.enable();
        } else {
            listener.disable();
        }
    }

    public void releaseListener() {
        listener.disable();
    }
}
