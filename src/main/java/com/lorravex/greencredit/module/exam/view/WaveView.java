/*
 * Draws a filled sine band whose phase the caller sets through setWaveShiftRatio. Each setter
 * calls invalidate, so onDraw rebuilds the one reused Path from the current size on every frame.
 * Nothing is drawn until setShowWave(true), or while the view has zero width or height.
 */
package com.lorravex.greencredit.module.exam.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A translucent white sine wave filling the view from its middle down. WaveHelper animates
 * waveShiftRatio from 0 to 1, which moves the wave one full length to the left.
 */
public class WaveView extends View {
    private static final int WAVE_COLOR = 0x33FFFFFF;
    private boolean showWave;
    private float waveShiftRatio;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(WAVE_COLOR);
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (!showWave || width == 0 || height == 0) {
            return;
        }
        // The wave is centred at half the height and swings a fifth of the height each way, so a
        // 200 px tall view spans y 60 to 140 and the curve never leaves the view.
        float level = height / 2f;
        float amplitude = height / 5f;
        // One period equals the view width, so ratio 0.25 on a 400 px view adds 100 px to x, a
        // quarter-period phase.
        float shift = waveShiftRatio * width;
        path.reset();
        // Starting at the bottom-left corner lets close() seal the whole area below the curve.
        path.moveTo(0, height);
        // Samples every 4 px. When the width is not a multiple of 4 the loop stops short of the
        // right edge, so the point after it always reaches x = width.
        for (int x = 0; x <= width; x += 4) {
            double angle = 2 * Math.PI * (x + shift) / width;
            path.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        path.lineTo(width, (float) (level + amplitude * Math.sin(2 * Math.PI * (width + shift) / width)));
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
