/*
 * start records a start time and invalidates the view. While running, each onDraw draws RINGS
 * circles at phases spread evenly over PERIOD, then schedules the next frame. The animation
 * continues until stop makes onDraw return early.
 */
package xiang.ai.chen.ww.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import xiang.ai.chen.R;

/**
 * Ripples: circles growing from the centre and fading, while started.
 */
public class WhewView extends View {
    private static final long PERIOD = 2400;
    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startTime;
    private boolean running;

    public WhewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.main_color));
    }

    public void start() {
        if (running) return;
        running = true;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) return;
        // Circles grow to half the shorter side, so they stay inside the view.
        float max = Math.min(getWidth(), getHeight()) / 2f;
        long t = SystemClock.uptimeMillis() - startTime;
        for (int i = 0; i < RINGS; i++) {
            // Phase from 0 to 1, with ring i shifted by i times 800 ms. At t = 1000 the three
            // rings are at 0.42, 0.75 and 0.08, which the next line turns into alpha 93, 40 and
            // 146.
            float f = (t + i * PERIOD / RINGS) % PERIOD / (float) PERIOD;
            paint.setAlpha((int) (160 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
        }
        // Requests the next frame; stop works by making onDraw return before it reaches this line.
        postInvalidateOnAnimation();
    }
}
