package photo.vdoapps.thuglifephotoeditor.adapter;

/**
 * EditorActivity declares a field of this type and never sets it.
 */
public class Overlay_Adapter {
}
