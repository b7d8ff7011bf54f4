/*
 * Edits one handled sticker's matrix from touch. A down picks either an icon of the handled
 * sticker or the topmost sticker under the finger, then snapshots that sticker's matrix, mapped
 * centre, finger distance and finger angle. Each move rebuilds the matrix from that snapshot, and
 * the up reports the finished gesture through report(). Subclasses supply the list, the icon flag
 * and the event mapping, and onDraw paints stickers in list order, so later ones sit on top.
 */
package photo.vdoapps.thuglifephotoeditor.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

/**
 * Touch, drawing and icon logic shared by the text and image sticker layers. Each layer keeps
 * its own static sticker list and showIcons flag and maps events to its own listener.
 * Icons of the handled sticker: delete at top-left, flip at top-right, zoom/rotate at
 * bottom-right.
 */
public abstract class StickerLayer<T extends Sticker> extends View {

    /**
     * Event codes handed to report(); each subclass maps them to its own listener calls.
     */
    protected static final int ADDED = 0;
    protected static final int CLICKED = 1;
    protected static final int DELETED = 2;
    protected static final int DRAG_FINISHED = 3;
    protected static final int ZOOM_FINISHED = 4;
    protected static final int FLIPPED = 5;
    protected static final int DOUBLE_TAPPED = 6;

    /**
     * Gesture modes: iconAt gives NONE or an ICON value, a sticker hit gives DRAG, and UP or
     * CANCEL resets to NONE.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ICON_DELETE = 2;
    private static final int ICON_FLIP = 3;
    private static final int ICON_ZOOM = 4;

    /**
     * Can be null, or a sticker no longer in list(), which is why onDraw and iconAt check both
     * before using it.
     */
    public T handlingSticker;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Twelve dp in pixels, used both as the drawn circle's radius and as the hit radius of each
     * icon.
     */
    private final float iconRadius;
    private final int touchSlop;
    /**
     * Every move resets the matrix to this and applies the whole offset since the down, so small
     * per-event errors never add up.
     */
    private final Matrix downMatrix = new Matrix();
    private boolean locked;
    private boolean constrained;
    private int mode = NONE;
    private boolean moved;
    private float downX;
    private float downY;
    private long downTime;
    private PointF center;
    /**
     * Both are measured from center at the down; zoom divides and subtracts against them.
     */
    private float downDistance;
    private float downAngle;
    /**
     * The last single tap's sticker and the time its finger lifted, kept only to spot a double
     * tap.
     */
    private T lastTap;
    private long lastTapUpTime;

    public StickerLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
        iconPaint.setStyle(Paint.Style.FILL);
    }

    protected abstract List<T> list();

    protected abstract boolean icons();

    protected abstract void report(int event, T sticker);

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /**
     * Adds the sticker centred in the view, scaled down to fit if larger, and handles it.
     */
    public void addSticker(T sticker) {
        list().add(sticker);
        float w = getWidth();
        float h = getHeight();
        Matrix matrix = sticker.getMatrix();
        // Centring comes first: a 500x200 sticker in a 1000x800 view is moved by (250, 300). With
        // a view not yet laid out (size 0), only this translation happens, with negative offsets.
        matrix.setTranslate((w - sticker.getWidth()) / 2f, (h - sticker.getHeight()) / 2f);
        if (w > 0 && h > 0) {
            // Never enlarges: a 800x200 sticker in a 400x800 view gives min(1, min(0.5, 4)) = 0.5,
            // scaled about the view centre so it stays centred.
            float scale = Math.min(1f, Math.min(w / sticker.getWidth(), h / sticker.getHeight()));
            matrix.postScale(scale, scale, w / 2f, h / 2f);
        }
        handlingSticker = sticker;
        invalidate();
        report(ADDED, sticker);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (T sticker : list()) {
            sticker.draw(canvas);
        }
        // The border and icons are drawn after every sticker so they are never covered.
        if (!icons() || handlingSticker == null || !list().contains(handlingSticker)) {
            return;
        }
        // Corners come as top-left, top-right, bottom-left, bottom-right, so the lines trace
        // top-left, top-right, bottom-right, bottom-left and back.
        float[] p = handlingSticker.getMappedPoints();
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
        canvas.drawLine(p[4], p[5], p[0], p[1], borderPaint);
        // Red delete at top-left, blue flip at top-right, green zoom at bottom-right; iconAt tests
        // the same corners.
        iconPaint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], iconRadius, iconPaint);
        iconPaint.setColor(Color.BLUE);
        canvas.drawCircle(p[2], p[3], iconRadius, iconPaint);
        iconPaint.setColor(Color.GREEN);
        canvas.drawCircle(p[6], p[7], iconRadius, iconPaint);
    }

    private int iconAt(float x, float y) {
        if (!icons() || handlingSticker == null || !list().contains(handlingSticker)) {
            return NONE;
        }
        float[] p = handlingSticker.getMappedPoints();
        // Tested in the order delete, flip, zoom, so where circles overlap on a small sticker the
        // earlier icon wins.
        if (Math.hypot(x - p[0], y - p[1]) <= iconRadius) {
            return ICON_DELETE;
        }
        if (Math.hypot(x - p[2], y - p[3]) <= iconRadius) {
            return ICON_FLIP;
        }
        if (Math.hypot(x - p[6], y - p[7]) <= iconRadius) {
            return ICON_ZOOM;
        }
        return NONE;
    }

    private T stickerAt(float x, float y) {
        List<T> stickers = list();
        // Walks from the end because later stickers are drawn on top and should take the touch.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch reach the views beneath this layer.
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Icons win over sticker hits, so touching an icon that lies over another sticker
                // still acts on the handled one.
                mode = iconAt(x, y);
                if (mode == NONE) {
                    T sticker = stickerAt(x, y);
                    if (sticker == null) {
                        // A false return on DOWN means this view gets none of the rest of the
                        // gesture.
                        return false;
                    }
                    handlingSticker = sticker;
                    mode = DRAG;
                    report(CLICKED, sticker);
                }
                moved = false;
                downX = x;
                downY = y;
                downTime = event.getEventTime();
                downMatrix.set(handlingSticker.getMatrix());
                // Fixed for the whole gesture; zooming scales and rotates about this point even as
                // the matrix changes.
                center = handlingSticker.getMappedCenter();
                downDistance = distance(x, y);
                downAngle = angle(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == NONE) {
                    return true;
                }
                // Until the finger goes farther than the touch slop from the down point nothing
                // changes and the up counts as a tap; once set, moved stays set until the next
                // down.
                if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                }
                if (!moved) {
                    return true;
                }
                Matrix matrix = handlingSticker.getMatrix();
                if (mode == DRAG) {
                    matrix.set(downMatrix);
                    matrix.postTranslate(x - downX, y - downY);
                    if (constrained) {
                        // Applied after the translation, so the centre is pulled back onto the
                        // view on each move.
                        keepCenterInside(handlingSticker);
                    }
                    invalidate();
                } else if (mode == ICON_ZOOM && downDistance > 0) {
                    // A finger that started 100 px from the centre and is now 150 px away gives
                    // 1.5; a finger angle going from 0 to 90 degrees turns the sticker 90 degrees.
                    // Both use screen coordinates, so the sticker turns the same way as the
                    // finger.
                    float scale = distance(x, y) / downDistance;
                    matrix.set(downMatrix);
                    matrix.postScale(scale, scale, center.x, center.y);
                    matrix.postRotate(angle(x, y) - downAngle, center.x, center.y);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // onUp reads mode, so the reset must follow it.
                onUp(event);
                mode = NONE;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps whatever matrix it reached but reports nothing.
                mode = NONE;
                return true;
        }
        return true;
    }

    private void onUp(MotionEvent event) {
        T sticker = handlingSticker;
        switch (mode) {
            case DRAG:
                // Tap, drag, tap does not count as a double tap, because a drag clears lastTap.
                if (moved) {
                    lastTap = null;
                    report(DRAG_FINISHED, sticker);
                } else if (lastTap == sticker
                        && downTime - lastTapUpTime <= ViewConfiguration.getDoubleTapTimeout()) {
                    // Cleared so a third quick tap starts a new pair rather than firing again.
                    lastTap = null;
                    report(DOUBLE_TAPPED, sticker);
                } else {
                    lastTap = sticker;
                    lastTapUpTime = event.getEventTime();
                }
                break;
            // Icon actions happen on lift whether or not the finger moved, since moves do nothing
            // in these modes.
            case ICON_DELETE:
                list().remove(sticker);
                // With no handled sticker the border and icons stay hidden until another sticker
                // is touched or added.
                handlingSticker = null;
                report(DELETED, sticker);
                break;
            case ICON_FLIP:
                sticker.setFlipped(!sticker.isFlipped());
                report(FLIPPED, sticker);
                break;
            case ICON_ZOOM:
                report(ZOOM_FINISHED, sticker);
                break;
        }
    }

    private void keepCenterInside(T sticker) {
        PointF c = sticker.getMappedCenter();
        // Only the overshoot is undone: a centre at x = -30 gives dx = 30, one at width + 20 gives
        // dx = -20, and one inside gives 0.
        float dx = Math.max(0, -c.x) + Math.min(0, getWidth() - c.x);
        float dy = Math.max(0, -c.y) + Math.min(0, getHeight() - c.y);
        sticker.getMatrix().postTranslate(dx, dy);
    }

    /**
     * Both helpers need center, which is set at the down.
     */
    private float distance(float x, float y) {
        return (float) Math.hypot(x - center.x, y - center.y);
    }

    private float angle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - center.y, x - center.x));
    }
}
