/*
 * Animates a WaveView by moving its waveShiftRatio property from 0 to 1 over and over with a
 * linear ObjectAnimator inside an AnimatorSet, built once in the constructor; start shows the wave
 * and runs the set, and cancel ends it.
 */
package com.lorravex.greencredit.module.exam.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class WaveHelper {
    private WaveView mWaveView;
    private AnimatorSet mAnimatorSet;
    /**
     * 波浪移动一次的时长
     */
    private int speed;

    /**
     * Only the field changes; the animator built in the constructor keeps its original duration.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public WaveHelper(WaveView waveView, int speed) {
        this.speed = speed;
        mWaveView = waveView;
        initAnimation();
    }

    public void start() {
        mWaveView.setShowWave(true);
        if (mAnimatorSet != null) {
            mAnimatorSet.start();
        }
    }

    private void initAnimation() {
        List<Animator> animators = new ArrayList<>();
        // horizontal animation.
        // wave waves infinitely.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(speed);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
    }

    public void cancel() {
        if (mAnimatorSet != null) {
            mAnimatorSet.end();
        }
    }

}
