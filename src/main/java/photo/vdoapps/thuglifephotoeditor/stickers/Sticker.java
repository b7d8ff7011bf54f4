package photo.vdoapps.thuglifephotoeditor.stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * Base of every sticker: a drawable placed on the layer by a matrix, optionally flipped
 * horizontally. The sticker's own box is (0, 0, getWidth(), getHeight()) before the matrix.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private Drawable drawable;
    private boolean flipped;

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Bounds left empty are set to the drawable's intrinsic size.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public int getWidth() {
        return drawable.getBounds().width();
    }

    public int getHeight() {
        return drawable.getBounds().height();
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
        }
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * Draws in the sticker's own box; the matrix and flip are already applied.
     */
    protected void drawContent(Canvas canvas) {
        drawable.draw(canvas);
    }

    /**
     * Corners mapped to the layer, as x,y pairs: top-left, top-right, bottom-left, bottom-right.
     */
    public float[] getMappedPoints() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public PointF getMappedCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
