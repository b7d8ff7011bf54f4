/*
 * Empty class: no fields, methods or supertype beyond Object.
 */
package photo.vdoapps.thuglifephotoeditor.imagesticker;

public class StickerListModelImage {
}
