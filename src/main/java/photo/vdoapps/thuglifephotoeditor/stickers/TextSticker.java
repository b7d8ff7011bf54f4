/*
 * Draws a text over the sticker's drawable, centred vertically in the box. Each draw sets colour,
 * alpha and shadow on one TextPaint and builds a StaticLayout as wide as the box. The paint's size
 * and shader are only set by setMaxTextSize, resizeText and setshader, so these must run again
 * after the text, colours or box change for drawing to match. With a shader set, the paint draws
 * the gradient instead of its colour, while its alpha still applies.
 */
package photo.vdoapps.thuglifephotoeditor.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A sticker that draws its text, centred vertically, inside the box of its drawable.
 * Text sizes are kept in sp; resizeText() picks the pixel size actually drawn.
 */
public class TextSticker extends Sticker {

    /**
     * The floor of resizeText, in sp; the shadow radius is in pixels.
     */
    private static final float MIN_TEXT_SIZE = 6f;
    private static final float SHADOW_RADIUS = 2f;

    private final Context context;
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int textColor = Color.BLACK;
    /**
     * End colour of the gradient; it only shows when multicolor is on and setshader has been
     * called.
     */
    private int textColor2 = Color.BLACK;
    private int textAlpha = 255;
    private boolean multicolor;
    /**
     * In sp; resizeText starts from this size and never goes above it.
     */
    private float maxTextSize = 32f;
    /**
     * Shadow offsets in pixels; both zero means no shadow is drawn.
     */
    private float shadowX;
    private float shadowY;
    private int shadowColor = Color.BLACK;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

    public TextSticker(Context context) {
        this.context = context;
        textPaint.setTextSize(spToPx(maxTextSize));
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // The drawable is drawn first so the text lies over it.
        super.drawContent(canvas);
        // setColor resets the alpha, so the text alpha is applied after it.
        textPaint.setColor(textColor);
        textPaint.setAlpha(textAlpha);
        if (shadowX != 0 || shadowY != 0) {
            textPaint.setShadowLayer(SHADOW_RADIUS, shadowX, shadowY, shadowColor);
        } else {
            textPaint.clearShadowLayer();
        }
        // Rebuilt on every draw, so text and alignment changes show at the next draw without other
        // calls.
        StaticLayout layout = buildLayout();
        canvas.save();
        // A 300 px box with a 100 px layout is shifted down 100 px. A layout taller than the box
        // gets a negative shift and overflows the top and bottom equally.
        canvas.translate(0, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Largest size, not above the max text size, at which the text's height fits the box.
     */
    public void resizeText() {
        // Steps down one pixel at a time from the max size, rebuilding the layout each time. At
        // density 2, a 32 sp max starts at 64 px; if the text first fits at 58 px, the loop runs
        // six times. The width stays fixed, so lines rewrap as the size shrinks.
        float min = spToPx(MIN_TEXT_SIZE);
        float size = spToPx(maxTextSize);
        textPaint.setTextSize(size);
        // When even the minimum is too tall, the size stays at the minimum and the text overflows.
        while (size > min && buildLayout().getHeight() > getHeight()) {
            size = Math.max(min, size - 1f);
            textPaint.setTextSize(size);
        }
    }

    @SuppressWarnings("deprecation")
    private StaticLayout buildLayout() {
        // Line spacing multiplier 1 with no extra spacing, and no font padding, so the height is
        // only the lines themselves.
        return new StaticLayout(text, textPaint, getWidth(), alignment, 1f, 0f, false);
    }

    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextcolor2(int color) {
        textColor2 = color;
    }

    public int getTextcolor2() {
        return textColor2;
    }

    public void setMulticolor(boolean multicolor) {
        this.multicolor = multicolor;
    }

    public boolean isMultcolor() {
        return multicolor;
    }

    /**
     * With multicolor on, a gradient from the text colour to color2 across the box;
     * otherwise the plain text colour.
     */
    public void setshader() {
        if (multicolor) {
            // The gradient runs left to right across the box width as it is at this call, in the
            // sticker's own coordinates; beyond it the end colours are clamped.
            textPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, textColor, textColor2,
                    Shader.TileMode.CLAMP));
        } else {
            textPaint.setShader(null);
        }
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    public Typeface getTypeFace() {
        return textPaint.getTypeface();
    }

    /**
     * Only the text's alpha; the drawable is drawn untouched.
     */
    public void setAlpha(int alpha) {
        textAlpha = alpha;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    /**
     * The same as setMaxTextSize: the paint takes this size at once and keeps it until resizeText
     * shrinks it.
     */
    public void setTextSize(float size) {
        setMaxTextSize(size);
    }

    public void setMaxTextSize(float size) {
        maxTextSize = size;
        textPaint.setTextSize(spToPx(size));
    }

    public float getTextsize() {
        return maxTextSize;
    }

    public void setTextShadowAngle(float dx, float dy) {
        shadowX = dx;
        shadowY = dy;
    }

    public float getshadowX() {
        return shadowX;
    }

    public float getshadowY() {
        return shadowY;
    }

    public void setTextShadowColor(int color) {
        shadowColor = color;
    }

    public int getshadowColor() {
        return shadowColor;
    }

    /**
     * Alignment is within the layout's width, which is the box width.
     */
    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }
}
