/*
 * A View that scrolls a background bitmap sideways by drawing it twice, at offsets x and x2. A
 * worker thread decrements both offsets by one pixel every 80 ms. onSizeChanged scales the bitmap
 * to the view and seeds the offsets; until it runs, width and height are 0 and nothing visible is
 * drawn. startAnimate starts the worker, which posts invalidate() to the UI thread through the
 * given activity on each tick, and stopAnimation clears isActive so the worker leaves its loop.
 */
package com.sollenex.memery.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.sollenex.memery.R;

public class TestBG extends View {
    /**
     * Decoded when the view is constructed, then replaced by a view-sized copy on each size
     * change.
     */
    private Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.bg_main_2);
    private Paint paint = new Paint();
    private int width;
    private int height;
    private int x, x2;
    private volatile boolean isActive = false;
    private volatile Thread thread;

    public TestBG(Context context) {
        super(context);
    }

    public TestBG(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TestBG(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        // The first copy starts just off the right edge and the second fills the view, so together
        // they tile seamlessly. With w = 100, after k ticks the copies sit at 100 - k and -k. At k
        // = 101, x drops to -1 and x2 to -101, and both wrap back to 100 and 0 on the same tick.
        x = w;
        x2 = 0;
        // Scales from the current bg, which after an earlier resize is already a scaled copy
        // rather than the decoded resource.
        bg = Bitmap.createScaledBitmap(bg, w, h, false);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void draw(Canvas canvas) {
        // The whole scaled bitmap is the source, since it is exactly width by height after
        // onSizeChanged.
        Rect src = new Rect(0, 0, width, height);
        Rect dst = new Rect(x, 0, x + width, height);
        canvas.drawBitmap(bg, src, dst, paint);

        Rect src2 = new Rect(0, 0, width, height);
        Rect dst2 = new Rect(x2, 0, x2 + width, height);
        canvas.drawBitmap(bg, src2, dst2, paint);
    }

    public void startAnimate(final Activity activity) {
        // Guards against a second worker while one is running; a call after stopAnimation starts a
        // fresh one.
        if (isActive == false) {
            isActive = true;
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // A thread that a later startAnimate has replaced stops too.
                    while (isActive && thread == Thread.currentThread()) {
                        x--;
                        x2--;
                        if (x < 0) {
                            x = width;
                        }
                        if (x2 < width * -1) {
                            x2 = 0;
                        }

                        // invalidate() has to run on the UI thread, so each tick posts it through
                        // the activity instead of calling it here.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                invalidate();
                            }
                        });
                        try {
                            // One pixel per 80 ms, about 12.5 pixels a second.
                            Thread.sleep(80);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            thread = t;
            t.start();
        }
    }

    /**
     * Only clears the flag; the worker notices at its next loop check, after finishing its current
     * sleep.
     */
    public void stopAnimation() {
        if (isActive) {
            isActive = false;
        }
    }

}
