/*
 * StickerLayer draws the stickers and handles touches. This subclass only supplies which list to
 * use, whether to show icons, and where events go. Both list and flag come from statics, so every
 * instance and any other code see the same stickers and setting.
 */
package photo.vdoapps.thuglifephotoeditor.imagesticker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import photo.vdoapps.thuglifephotoeditor.stickers.StickerLayer;

/**
 * The image-sticker layer. Its sticker list and showIcons flag are static, separate from
 * StickerView's.
 */
public class StickerImageView extends StickerLayer<StickerImage> {

    /**
     * Read through icons() each time, so a change affects all instances at once.
     */
    public static boolean showIcons = true;
    /**
     * Static, so its contents outlive any single view and are shared by all of them.
     */
    public static List<StickerImage> stickers = new ArrayList<>();

    private OnStickerImageOperationListener listener;

    public StickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStickerOperationListener(OnStickerImageOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<StickerImage> list() {
        return stickers;
    }

    @Override
    protected boolean icons() {
        return showIcons;
    }

    @Override
    protected void report(int event, StickerImage sticker) {
        // Without a listener the event is dropped.
        if (listener == null) {
            return;
        }
        // Each event constant from StickerLayer goes to the matching callback; any other code is
        // ignored.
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
     * Callbacks for the seven reported events, each given the sticker involved.
     */
    public interface OnStickerImageOperationListener {
        void onStickerAdded(StickerImage stickerImage);

        void onStickerDoubleTapped(StickerImage stickerImage);

        void onStickerDeleted(StickerImage stickerImage);

        void onStickerDragFinished(StickerImage stickerImage);

        void onStickerZoomFinished(StickerImage stickerImage);

        void onStickerFlipped(StickerImage stickerImage);

        void onStickerClicked(StickerImage stickerImage);
    }
}
