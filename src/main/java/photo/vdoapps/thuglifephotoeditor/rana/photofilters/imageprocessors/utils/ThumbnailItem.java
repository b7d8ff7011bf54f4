package photo.vdoapps.thuglifephotoeditor.rana.photofilters.imageprocessors.utils;

import android.graphics.Bitmap;

import photo.vdoapps.thuglifephotoeditor.rana.photofilters.imageprocessors.Filter;

/**
 * One preview in the filter strip. The default filter has no steps, so it leaves images as is.
 */
public class ThumbnailItem {
    public String filterName;
    public Bitmap image;
    public Filter filter = new Filter();
}
