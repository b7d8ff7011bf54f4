/*
 * Binds the shared layer logic to the text-sticker list. list() and icons() return the static
 * fields, so every StickerView instance shows and edits the same stickers and the same icon flag.
 * report() turns each event code into one call on the listener, when one is set.
 */
package photo.vdoapps.thuglifephotoeditor.stickers;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The text-sticker layer. Its sticker list and showIcons flag are static.
 */
public class StickerView extends StickerLayer<Sticker> {

    /**
     * Being static, these outlive any one view or activity; clearing stickers empties every text
     * layer at once.
     */
    public static boolean showIcons = true;
    public static List<Sticker> stickers = new ArrayList<>();

    /**
     * Stays null until set, and report() then drops every event.
     */
    private OnStickerOperationListener listener;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the sticker in place of the handled one, with the handled one's matrix.
     */
    public void replace(Sticker sticker) {
        // Needs a handled sticker that is still in the list: a null one fails on getMatrix, and
        // one missing makes indexOf return -1, which set rejects. Only the matrix is copied; the
        // new sticker keeps its own flip state.
        sticker.getMatrix().set(handlingSticker.getMatrix());
        stickers.set(stickers.indexOf(handlingSticker), sticker);
        handlingSticker = sticker;
        // Replacing reports no event to the listener.
        invalidate();
    }

    @Override
    protected List<Sticker> list() {
        return stickers;
    }

    @Override
    protected boolean icons() {
        return showIcons;
    }

    @Override
    protected void report(int event, Sticker sticker) {
        if (listener == null) {
            return;
        }
        // Codes without a case here are ignored.
        switch (event) {
            case ADDED:
                listener.onStickerAdded(sticker);
                break;
            case CLICKED:
                listener.onStickerClicked(sticker);
                break;
            case DELETED:
                listener.onStickerDeleted(sticker);
                break;
            case DRAG_FINISHED:
                listener.onStickerDragFinished(sticker);
                break;
            case ZOOM_FINISHED:
                listener.onStickerZoomFinished(sticker);
                break;
            case FLIPPED:
                listener.onStickerFlipped(sticker);
                break;
            case DOUBLE_TAPPED:
                listener.onStickerDoubleTapped(sticker);
                break;
        }
    }

    /**
     * One method per event code in report().
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }
}
