/*
 * Progress bar that draws its progress as a whole percentage in white text centred over the bar,
 * and the text is refreshed on each setProgress call.
 */
package com.lib.vinson.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ShowTextProgressBar extends ProgressBar {
    Paint mPaint;
    String text;

    public ShowTextProgressBar(Context context) {
        super(context);
        initText();
    }

    public ShowTextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initText();
    }

    public ShowTextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText();
    }

    @Override
    public synchronized void setProgress(int progress) {
        setText(progress);
        super.setProgress(progress);

    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        // Uses integer maths: a height of 31 gives 31/3*2 = 20 px. text must already be set by
        // setProgress before the first draw.
        this.mPaint.setTextSize(this.getHeight() / 3 * 2);
        this.mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
        // Text bounds are measured from the baseline origin, so subtracting their centre puts the
        // middle of the glyphs at the middle of the view. centerY is negative, which pushes the
        // baseline below the centre.
        int x = this.getWidth() / 2 - rect.centerX();
        int y = this.getHeight() / 2 - rect.centerY();
        canvas.drawText(this.text, x, y, this.mPaint);
    }

    private void initText() {
        this.mPaint = new Paint();
        this.mPaint.setColor(Color.WHITE);
    }

    private void setText(int progress) {
        // Truncates: progress 37 of max 150 gives 3700/150 = 24, which shows as "24%". getMax()
        // must not be 0.
        int i = (progress * 100) / this.getMax();
        this.text = String.valueOf(i) + "%";
    }

}
