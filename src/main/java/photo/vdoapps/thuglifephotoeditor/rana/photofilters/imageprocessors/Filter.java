package photo.vdoapps.thuglifephotoeditor.rana.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A named list of pixel steps. A filter without steps leaves the bitmap unchanged.
 */
public class Filter {

    /** One pixel operation, done in place on ARGB pixels. */
    public interface Step {
        void apply(int[] pixels, int width, int height);
    }

    private String name;
    private final List<Step> steps = new ArrayList<>();

    public Filter() {
    }

    public Filter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Filter addStep(Step step) {
        steps.add(step);
        return this;
    }

    /**
     * Runs the steps in order on the pixels of the mutable bitmap and returns it.
     */
    public Bitmap processFilter(Bitmap bitmap) {
        if (steps.isEmpty())
            return bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (Step step : steps) {
            step.apply(pixels, width, height);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
