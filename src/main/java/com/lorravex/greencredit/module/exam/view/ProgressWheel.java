/*
 * Draws a square ring chart. onMeasure squares the view, onSizeChanged computes the drawing
 * rectangles and configures the three paints, and onDraw fills the inner circle, strokes the rim
 * and then draws either one progress arc or a run of coloured segments from a list of
 * CirclePrecentModel. Progress is measured in degrees and reaches the view through setProgress. It
 * arrives either directly or from a background CircleThread, which sends growing values to
 * circleHandler to apply on the handler's thread. stopCircleThread runs before a new animation
 * starts so that only one thread feeds the handler.
 */
package com.lorravex.greencredit.module.exam.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.CirclePrecentModel;

import java.util.ArrayList;

/**
 * 圆环进度条
 */
public class ProgressWheel extends View {

    private Context mContext;
    private boolean isSpinning;
    // 控件高
    private int layout_height = 0;
    // 控件宽
    private int layout_width = 0;
    private int fullRadius = 100;
    private int circleRadius = 80;
    private int barWidth = 10;
    private int rimWidth = 10;
    private int paddingTop = 0;
    private int paddingBottom = 0;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int barColor = 0xAADDDDDD;
    private int circleColor = 0x00000000;
    private int rimColor = 0x00000000;
    private Paint barPaint = new Paint();
    private Paint circlePaint = new Paint();
    private Paint rimPaint = new Paint();
    /**
     * Target angle in degrees; volatile because CircleThread reads it on every tick while setters
     * write it from the caller's thread.
     */
    private volatile float progress;
    private Thread circleThread;
    //限定二个圆的一样大小
    private RectF rectBounds = new RectF();
    private RectF circleBounds = new RectF();
    //旋转一圈速度
    private int spinSpeed = 30;
    //旋转一圈时间间隔
    private int delayMillis = 1000;
    /**
     * Angle actually drawn by onDraw; it trails progress while an animation runs.
     */
    private float currentProgress = 0.0F;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the view; messages with what 1 carry a boxed Float angle from CircleThread.
     */
    private Handler circleHandler = new Handler() { //圆环切换的handler
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                currentProgress = (float) msg.obj;
                setProgress(currentProgress);
            }
        }
    };
    /**
     * Chooses between the consecutive-segment layout and the overlapping layout in onDraw when
     * segment data is set.
     */
    private boolean isHasMoreProgress;
    // 是否添加阴影效果
    private boolean isShadow;
    // 圆环颜色集合
    private ArrayList<CirclePrecentModel> mPrecentData;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Parse the attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
        parseAttributes(a);
    }

    /**
     * The numeric indices are positions in the ProgressWheel styleable, and each read falls back
     * to the current field value when the attribute is absent; getDimension converts to pixels and
     * the int cast truncates any fraction.
     */
    private void parseAttributes(TypedArray a) {
        //线条宽度默认10
        barWidth = (int) a.getDimension(2, barWidth);
        //小圆环宽度默认10
        rimWidth = (int) a.getDimension(8, rimWidth);
        //旋转速度默认30
        spinSpeed = (int) a.getDimension(9, spinSpeed);
        //时间间隔默认1000ms
        delayMillis = a.getInteger(6, delayMillis);
        // A negative interval from XML is clamped to zero.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        //获取到默认色值
        barColor = a.getColor(0, barColor);
        //获取到小圆色值
        rimColor = a.getColor(7, rimColor);
        //获取大圆色值
        circleColor = a.getColor(3, circleColor);
        // The TypedArray must not be used after recycle, so every read happens above this line.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //计算长宽,取最小值
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        //去掉padding后的宽高
        int newWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        int newHeight = viewHeight - getPaddingTop() - getPaddingBottom();
        int size;
        // Keeps the smaller inner side; for 400 by 300 with zero padding, size is 300 and the
        // result is 300 by 300.
        if (newWidth > newHeight) {
            size = newHeight;
        } else {
            size = newWidth;
        }
        // add the padding to the base image
        newWidth = size + getPaddingLeft() + getPaddingRight();
        newHeight = size + getPaddingTop() + getPaddingBottom();
        // scale the base image
        setMeasuredDimension(newWidth, newHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        //获取长宽
        super.onSizeChanged(w, h, oldw, oldh);
        // Stores the new size before setupBounds reads these fields; paints are rebuilt
        // afterwards, so an isShadow value set earlier takes effect only here.
        this.layout_width = w;
        this.layout_height = h;
        setupBounds();
        setupPaints();
        invalidate();
    }

    /**
     * 设置各画笔样式
     */
    @SuppressLint("NewApi")
    private void setupPaints() {
        barPaint.setAntiAlias(true);  //设置抗锯齿
        barPaint.setStrokeCap(Paint.Cap.ROUND);//线头圆角
        //圆弧描述
        barPaint.setStyle(Paint.Style.STROKE);
        // The shadow is only ever added, never cleared, so once a size change applies it, it stays
        // on barPaint.
        if (isShadow) {
            barPaint.setShadowLayer(10, 0f, 0f, Color.parseColor("#418869"));  //设置阴影效果
        }
        barPaint.setStrokeWidth(barWidth);//设置线的宽度
        barPaint.setColor(barColor);
        barPaint.setDither(true);  // 设置抖动,使颜色过渡平缓
        rimPaint.setColor(rimColor);
        rimPaint.setAntiAlias(true);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);
        circlePaint.setColor(circleColor);
        //圆弧填充
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 计算画布实际区域
     */
    private void setupBounds() {
        // After onMeasure the view is normally square and both offsets are 0. Otherwise the
        // surplus of the longer side is split between its two sides.
        int minValue = Math.min(layout_width, layout_height);
        // Example: 301 by 200 gives xOffset 101, so paddingLeft gains 50 and paddingRight gains
        // 51.
        int xOffset = layout_width - minValue;
        int yOffset = layout_height - minValue;
        // Reads the View's own padding through super, because the overridden getters return these
        // fields and would add the offset again on each size change.
        paddingTop = super.getPaddingTop() + (yOffset / 2);
        paddingBottom = super.getPaddingBottom() + (yOffset - yOffset / 2);
        paddingLeft = super.getPaddingLeft() + (xOffset / 2);
        paddingRight = super.getPaddingRight() + (xOffset - xOffset / 2);
        //画布实际区域
        int width = getWidth();
        int height = getHeight();
        rectBounds = new RectF(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);
        // The circle is inset by barWidth on every side; a 300 square view with barWidth 10 and no
        // padding gives bounds from 10 to 290.
        circleBounds = new RectF(paddingLeft + barWidth, paddingTop + barWidth, width - paddingRight - barWidth, height - paddingBottom - barWidth);
        //小圆弧半径
        fullRadius = 0;
        circleRadius = fullRadius - barWidth + 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //填充大圆
        canvas.drawArc(circleBounds, 360, 360, false, circlePaint);
        //画小圆
        canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
        //传入获取到的占比
        if (mPrecentData != null && mPrecentData.size() != 0) {
            if (isHasMoreProgress) {
                //起始角度为-90°(顶部)
                float starlinr = -90;
                for (int i = 0; i < mPrecentData.size(); i++) {
                    CirclePrecentModel mEntity = mPrecentData.get(i);
                    //下一段的起始角度为本段的结束角度
                    float endlinr = starlinr + mEntity.process;
                    //更改颜色画笔
                    barPaint.setColor(mEntity.barColor);
                    // The square cap set here stays on barPaint for later single-arc draws until
                    // setupPaints restores the round cap on a size change.
                    barPaint.setStrokeCap(Paint.Cap.SQUARE);
                    //开始画小扇形
                    canvas.drawArc(circleBounds, starlinr, mEntity.process, false, barPaint);
                    //标志位累加
                    starlinr = endlinr;
                }
            } else {
                //第一段从-90°开始,之后每段从上一数据的占比处开始
                for (int i = 0; i < mPrecentData.size(); i++) {
                    // Each segment starts at the previous item's angle, measured from the top, and
                    // sweeps to currentProgress, so later segments are drawn over earlier ones;
                    // the first uses a freshly constructed model as its previous item.
                    CirclePrecentModel mLastData;
                    if (i > 0) {
                        mLastData = mPrecentData.get(i - 1);
                    } else {
                        mLastData = new CirclePrecentModel();
                    }
                    CirclePrecentModel mTempData = mPrecentData.get(i);
                    //更改颜色画笔
                    barPaint.setColor(mTempData.barColor);
                    canvas.drawArc(circleBounds, mLastData.process - 90, currentProgress - mLastData.process, false, barPaint);
                }
            }
        } else {
            //处理单进度条使用
            canvas.drawArc(circleBounds, -90, -currentProgress, false, barPaint);
        }
    }

    private void stopCircleThread() {
        if (circleThread != null) {
            // Interrupting wakes CircleThread from its sleep, which makes it return.
            circleThread.interrupt();
        }
        // Drops updates already queued so a stale angle cannot overwrite a reset or a new target.
        circleHandler.removeMessages(1);
    }

    /**
     * Uses invalidate rather than postInvalidate, so it must be called on the UI thread.
     */
    public void resetCount() {
        currentProgress = 0;
        progress = 0;
        stopCircleThread();
        // 重绘
        invalidate();
    }

    /**
     * Callable from any thread, since postInvalidate posts the redraw to the UI thread.
     */
    public void setProgress(float currentProgress) {
        this.currentProgress = currentProgress;
        // 在任意线程请求重绘
        postInvalidate();
    }

    public void setIsMoreProgress(boolean isMoreProgress) {
        this.isHasMoreProgress = isMoreProgress;
    }

    /**
     * @param process    进度,最大360
     * @param isSpinning 是否拥有旋转动画
     * @param isShadow   是否拥有背景阴影
     */
    public void setmShowProgress(float process, boolean isSpinning, boolean isShadow) {
        //更改进度
        if (process > 360) {
            this.progress = 360;
        } else {
            this.progress = process;
        }
        this.isShadow = isShadow;
        // Stops any earlier animation first so two threads never both update currentProgress.
        stopCircleThread();
        //是否拥有旋转动画
        if (isSpinning) {
            // The field keeps the thread so a later call or resetCount can interrupt it.
            circleThread = new Thread(new CircleThread());
            circleThread.start();
        } else {
            setProgress(this.progress);
        }
    }

    /**
     * @param mPrecentData 圆环颜色集合
     * @param isShadow     是否拥有背景阴影
     */
    public void setmShowProgressPrecent(ArrayList<CirclePrecentModel> mPrecentData, boolean isShadow) {
        // Null or empty input leaves the current data and progress unchanged.
        if (mPrecentData == null || mPrecentData.size() == 0) {
            return;
        }
        this.isShadow = isShadow;
        this.isSpinning = false;
        progress = 0;
        // progress becomes the total of all segment angles and, unlike in setmShowProgress, is not
        // capped at 360.
        for (int j = 0; j < mPrecentData.size(); j++) {
            progress += mPrecentData.get(j).process;
        }
        this.mPrecentData = mPrecentData;
        if (this.isSpinning) {
            new Thread(new CircleThread()).start();
        } else {
            //更改进度
            setProgress(this.progress);
        }


    }

    /**
     * Only stores the value; setupBounds overwrites circleRadius on the next size change.
     */
    public void setCircleRadius(int radius) {
        this.circleRadius = radius;
    }

    /**
     * Updates the paint at once, but circleBounds stays inset by the old width until the next size
     * change runs setupBounds.
     */
    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        if (barPaint != null) {
            this.barPaint.setStrokeWidth(this.barWidth);
        }
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        if (barPaint != null) {
            this.barPaint.setColor(this.barColor);
        }
    }

    /**
     * The shader lives only on barPaint; setupPaints does not reset it, so it survives size
     * changes.
     */
    public void setBarShader(Shader shader) {
        barPaint.setShader(shader);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        if (circlePaint != null) {
            this.circlePaint.setColor(this.circleColor);
        }
    }

    public void setRimColor(int rimColor) {
        this.rimColor = rimColor;
        if (rimPaint != null) {
            this.rimPaint.setColor(this.rimColor);
        }
    }

    public void setRimShader(Shader shader) {
        this.rimPaint.setShader(shader);
    }

    public void setSpinSpeed(int spinSpeed) {
        this.spinSpeed = spinSpeed;
    }

    public void setRimWidth(int rimWidth) {
        this.rimWidth = rimWidth;
        if (rimPaint != null) {
            this.rimPaint.setStrokeWidth(this.rimWidth);
        }
    }

    /**
     * Returns the field, so onMeasure sees this value rather than the padding set on the View.
     */
    @Override
    public int getPaddingTop() {
        return paddingTop;
    }

    /**
     * Changes the field only; setupBounds recomputes it from the View padding on the next size
     * change.
     */
    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    @Override
    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    @Override
    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    @Override
    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    /**
     * 每50ms递增一次进度直到目标值的动画线程
     */
    private class CircleThread implements Runnable {

        //每次递增的步长,逐次加1
        int gamp = 0;
        //当前已绘制的进度
        float anginc = 0.0f;

        /**
         * Every 50 ms the step grows by one, so angles run 1, 3, 6, 10 and so on; for a target of
         * 100 the fourteenth tick would give 105 and is clamped to 100, and the next tick returns.
         * progress is read fresh on each tick, so a new target changes where it stops.
         */
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(50);
                    gamp++;
                    Message msg = new Message();
                    msg.what = 1;
                    //未到目标进度则继续递增
                    if (anginc < progress) {
                        if ((anginc + gamp) > progress) {
                            anginc = progress;
                        } else {
                            anginc += gamp;
                        }
                        msg.obj = anginc;
                        circleHandler.sendMessage(msg);
                    } else {
                        anginc = progress;
                        return;
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

}
