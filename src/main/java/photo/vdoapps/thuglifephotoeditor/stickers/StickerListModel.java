/*
 * Pairs a StickerView with an isTextSticker flag, each stored by its own setter.
 */
package photo.vdoapps.thuglifephotoeditor.stickers;

public class StickerListModel {

    private StickerView stickers;
    private boolean isTextSticker;

    public void setStickers(StickerView stickers) {
        this.stickers = stickers;
    }

    public void setIsTextSticker(boolean isTextSticker) {
        this.isTextSticker = isTextSticker;
    }
}
