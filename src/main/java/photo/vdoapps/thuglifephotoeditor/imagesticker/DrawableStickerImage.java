/*
 * Image sticker whose drawable is given once, at construction.
 */
package photo.vdoapps.thuglifephotoeditor.imagesticker;

import android.graphics.drawable.Drawable;

public class DrawableStickerImage extends StickerImage {

    public DrawableStickerImage(Drawable drawable) {
        setDrawable(drawable);
    }
}
