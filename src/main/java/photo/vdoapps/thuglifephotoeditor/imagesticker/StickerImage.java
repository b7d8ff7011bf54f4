package photo.vdoapps.thuglifephotoeditor.imagesticker;

import photo.vdoapps.thuglifephotoeditor.stickers.Sticker;

/**
 * The image-sticker type, kept on StickerImageView.
 */
public abstract class StickerImage extends Sticker {
}
