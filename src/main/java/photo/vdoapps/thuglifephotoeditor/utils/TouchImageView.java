/*
 * One Matrix holds the image's placement. fit() resets it, and zoom to 1, whenever the image or
 * view size changes. The scale detector multiplies it about the pinch focus, and one-finger moves
 * translate it. After each change keepInside shifts it back to the view's edges before it is set
 * on the view. zoom tracks the scale relative to the fitted one.
 */
package photo.vdoapps.thuglifephotoeditor.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The photo view: shows the whole image fitted and centred, zooms with two fingers (up to five
 * times) and pans with one finger while zoomed, never past the image's edges.
 */
public class TouchImageView extends ImageView {

    /**
     * Relative to the fitted size, not to the image's own pixels.
     */
    private static final float MAX_ZOOM = 5f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the total zoom to 1..5 and derives the step that reaches it: at zoom 4 a
                // pinch factor of 1.5 would give 6, clamped to 5, so the step is 1.25. At zoom 1 a
                // factor of 0.8 gives step 1, so the image never shrinks below the fit.
                float factor = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor())) / zoom;
                zoom *= factor;
                // Scaling about the focus keeps the point between the fingers still, unless
                // keepInside then has to shift it.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Shows the whole image, centred, at zoom 1. */
    private void fit() {
        Drawable drawable = getDrawable();
        // Before layout the width is 0; onSizeChanged calls fit again once there is a size.
        if (drawable == null || getWidth() == 0) {
            return;
        }
        RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Uniform scale that shows the whole image, centred: a 2000x1000 image in a 1000x1000 view
        // becomes 1000x500, shifted down 250.
        matrix.setRectToRect(image, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below reflects this event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Pans only past the fitted zoom, with one finger and no pinch, by the offset from
                // the previous event's position.
                if (!scaleDetector.isInProgress() && zoom > 1f && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInside();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on panning from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
        }
        // Recorded on every other event, DOWN included, so the first move measures from the down.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** Keeps the image over the whole view where it is larger, and centred where it is smaller. */
    private void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The image's box in view coordinates under the current matrix.
            matrix.mapRect(image);
            matrix.postTranslate(shift(image.left, image.right, getWidth()), shift(image.top, image.bottom, getHeight()));
        }
        setImageMatrix(matrix);
    }

    /**
     * An image that fits is centred: in a 1000 px view an image spanning 100..600 shifts by (1000
     * - 600 - 100) / 2 = 150, to 250..750. A larger one only closes a gap: spanning 50..1550 it
     * shifts by -50, so its start meets the edge.
     */
    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - end - start) / 2;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }
}
