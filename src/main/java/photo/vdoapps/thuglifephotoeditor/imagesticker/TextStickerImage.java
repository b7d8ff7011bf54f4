/*
 * Empty class; not a StickerImage, so StickerImageView can't hold it.
 */
package photo.vdoapps.thuglifephotoeditor.imagesticker;

public class TextStickerImage {
}
