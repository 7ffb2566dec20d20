package com.fenberio.installer.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.fenberio.installer.util.DensityUtils;
import com.fenberio.installer.util.HandlerUtils;

public class ArcSpinnerDrawable extends Drawable {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


    protected int size;
    protected RectF arcBounds = new RectF();


    protected AnimState state = AnimState.IDLE;
    protected int sweepAngle = 0;
    protected int rotation = 0;
    protected int keepFrames = 0;
    protected int waitFrames = 0;


    protected int strokeWidth = 0;

    private Handler handler = new Handler();


    public ArcSpinnerDrawable(int color) {
        strokeWidth = DensityUtils.instance.dpToPx(2.0F);

        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);

        sweepAngle = 9;
    }


    public ArcSpinnerDrawable setSize(int size) {
        this.size = size;
        return this;
    }

    public void setStrokeWidth(int strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * ==================================================
     * Drawable 的扩展
     * ==================================================
     */
    @Override
    public void draw(Canvas canvas) {
        rotation = rotation % 360;
        drawArc(canvas, rotation + 180);
        drawArc(canvas, rotation);
    }

    // 开始转 和 停止转
    public void setSpinning(boolean spinning) {
        rotation = sweepAngle = 0;
        if (spinning) {
            HandlerUtils.cancel(handler);
            animateFrame();
        } else {
            HandlerUtils.cancel(handler);
        }
    }

    private void drawArc(Canvas canvas, int rotation) {
        canvas.save();
        int x = getBounds().left;
        int y = getBounds().top;
        canvas.translate(x, y);
        canvas.rotate(rotation, getBounds().width() / 2, getBounds().height() / 2);
        canvas.drawArc(arcBounds, 0, sweepAngle, false, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        arcBounds.left = arcBounds.top = strokeWidth;
        arcBounds.right = bounds.width() - strokeWidth;
        arcBounds.bottom = bounds.height() - strokeWidth;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }


    /**
     * 每帧变化值
     */
    protected int getSweepStep() {
        return 6;
    }

    protected int getRotateStep() {
        if (AnimState.ADD == state) {
            return 6;
        } else if (AnimState.KEEP == state) {
            return 60;
        } else if (AnimState.SUB == state) {
            return 12;
        }
        return 0;
    }


    /**
     * 颤动幅度
     */
    protected int getMinSweep() {
        return 9;
    }

    protected int getMaxSweep() {
        return 153;
    }

    protected int getKeepFrames() {
        return 12;
    }

    public static int getWaitFrames() {
        return 5;
    }

    protected void animateFrame() {
        HandlerUtils.postDelayed(handler, new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case IDLE:
                        state = AnimState.ADD;
                        sweepAngle += getSweepStep();
                        rotation += getRotateStep();
                        break;
                    case ADD:
                        sweepAngle += getSweepStep();
                        if (sweepAngle > getMaxSweep()) {
                            sweepAngle = getMaxSweep();
                            state = AnimState.KEEP;
                            rotation += getRotateStep();
                        } else {
                            rotation += getRotateStep();
                        }
                        break;
                    case KEEP:
                        keepFrames++;
                        rotation += getRotateStep();
                        if (keepFrames >= getKeepFrames()) {
                            keepFrames = 0;
                            state = AnimState.SUB;
                        }
                        break;
                    case SUB:
                        sweepAngle -= getSweepStep();
                        rotation += getRotateStep();
                        if (sweepAngle < getMinSweep()) {
                            sweepAngle = getMinSweep();
                            state = AnimState.WAIT;
                        }
                        break;
                    case WAIT:
                        waitFrames++;
                        rotation += getSweepStep();
                        if (waitFrames >= getWaitFrames()) {
                            waitFrames = 0;
                            state = AnimState.IDLE;
                        }
                }

                invalidateSelf();
                animateFrame();
            }
        }, 30L);
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }


    private enum AnimState {
        IDLE, ADD, KEEP, SUB, WAIT
    }
}
