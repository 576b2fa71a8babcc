// Stand-in for PhotoView: an ImageView that, once enabled, zooms by pinch (1x to 3x) around the fingers.
package com.bm.library;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Only pinch zoom, clamped from 1x to 3x, is supported here; the library's PhotoView also zooms on
 * double tap and drags the image.
 */
public class PhotoView extends ImageView {
    private boolean zoomEnabled;
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public PhotoView(Context context) {
        super(context);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                scale = Math.max(1f, Math.min(3f, scale * d.getScaleFactor()));
                setPivotX(d.getFocusX());
                setPivotY(d.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    /** Turns on pinch zoom. */
    public void enable() {
        zoomEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        detector.onTouchEvent(event);
        return true;
    }
}
