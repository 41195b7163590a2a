/*
 * Draws a bar that fills the left part of the view in proportion to a progress percentage. The
 * view keeps its size from onSizeChanged and repaints after each setProgress call.
 */
package com.renvonor.compress.decompression.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private Paint paint;
    /**
     * Read as a percentage by onDraw. It starts at 0, so no bar shows until it is set.
     */
    private int progress;
    private int viewWidth;
    private int viewHeight;

    public ProgressView(Context context) {
        this(context, null);
    }
    private void initPaint(){
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        paint.setColor(Color.RED);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Multiplying before dividing by 100 keeps integer precision, so width 300 and progress 45
        // give 13500/100 = 135 pixels. Values outside 0..100 are used as they are.
        canvas.drawRect(0,0,viewWidth*progress/100,viewHeight,paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }
    public void setColor(int color){
        paint.setColor(color);
    }
    public void setProgress(int progress){
        this.progress = progress;
        // Requests a redraw so the new width appears on screen.
        invalidate();
    }
}
