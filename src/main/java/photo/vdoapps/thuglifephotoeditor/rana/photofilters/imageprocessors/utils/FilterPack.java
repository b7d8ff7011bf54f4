/*
 * Builds a fresh list on each call, so callers may change it freely. Each Filter chains native
 * steps that run in order on one pixel array, and the context is not used.
 */
package photo.vdoapps.thuglifephotoeditor.rana.photofilters.imageprocessors.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import photo.vdoapps.thuglifephotoeditor.rana.photofilters.NativeImageProcessor;
import photo.vdoapps.thuglifephotoeditor.rana.photofilters.imageprocessors.Filter;

/**
 * The filters offered in the preview strip, in display order.
 */
public class FilterPack {

    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();

        // Brightness, then contrast: a channel of 100 becomes 140, then (140 - 128) * 1.2 + 128 =
        // 142.4, rounded to 142.
        filters.add(new Filter("Bright")
                .addStep((p, w, h) -> NativeImageProcessor.doBrightness(p, 40, w, h))
                .addStep((p, w, h) -> NativeImageProcessor.doContrast(p, 1.2f, w, h)));

        // Level 0 leaves only the luminance, so every pixel turns grey.
        filters.add(new Filter("Mono")
                .addStep((p, w, h) -> NativeImageProcessor.doSaturation(p, 0f, w, h)));

        // Saturation is raised before contrast stretches the result.
        filters.add(new Filter("Vivid")
                .addStep((p, w, h) -> NativeImageProcessor.doSaturation(p, 1.6f, w, h))
                .addStep((p, w, h) -> NativeImageProcessor.doContrast(p, 1.15f, w, h)));

        // Grey first, then a warm brown tint: r + 48, g + 30, b unchanged.
        filters.add(new Filter("Sepia")
                .addStep((p, w, h) -> NativeImageProcessor.doSaturation(p, 0f, w, h))
                .addStep((p, w, h) -> NativeImageProcessor.doColorOverlay(p, 60, 0.8f, 0.5f, 0f, w, h)));

        // g + 15, b + 50.
        filters.add(new Filter("Cool")
                .addStep((p, w, h) -> NativeImageProcessor.doColorOverlay(p, 50, 0f, 0.3f, 1f, w, h)));

        // Maps 0..255 onto 50..230: lifted blacks, softer whites.
        final int[] fade = new int[256];
        for (int i = 0; i < 256; i++) {
            // Integer division: i = 128 gives 50 + 23040 / 255 = 50 + 90 = 140, and i = 255 gives
            // 230.
            fade[i] = 50 + i * 180 / 255;
        }
        filters.add(new Filter("Fade")
                .addStep((p, w, h) -> NativeImageProcessor.applyRGBCurve(p, fade, w, h)));

        return filters;
    }
}
