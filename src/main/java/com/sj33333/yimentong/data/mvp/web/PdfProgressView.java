/*
 * Draws a filled rectangle from the left edge whose width is the progress share of the view's
 * width. setProgress stores the value and invalidates the view so onDraw repaints.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.sj33333.yimentong.data.R;

/**
 * A thin bar across the top whose filled part shows the download progress (0-100).
 */
public class PdfProgressView extends View {
    private final Paint paint = new Paint();
    private int progress;

    public PdfProgressView(Context context) {
        super(context);
        paint.setColor(ContextCompat.getColor(context, R.color.header_blue));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The float division keeps fractions: a view 300 px wide at progress 40 fills 300 × 40 /
        // 100 = 120 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
