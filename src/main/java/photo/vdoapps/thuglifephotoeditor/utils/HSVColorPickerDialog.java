/*
 * Keeps the colour in one hsv array that the three sliders write into. Each change repaints the
 * swatch from that array, and OK converts it to a colour for the listener. Because HSVToColor(hsv)
 * gives an opaque colour, any alpha in the initial colour is lost.
 */
package photo.vdoapps.thuglifephotoeditor.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A dialog that chooses a colour by hue, saturation and value, one slider each, over a swatch of
 * the colour chosen so far. OK reports the colour.
 */
public class HSVColorPickerDialog extends AlertDialog {

    public interface OnColorSelectedListener {
        void colorSelected(Integer color);
    }

    /**
     * hsv[0] is hue in degrees 0..360; hsv[1] and hsv[2] are saturation and value in 0..1.
     */
    private final float[] hsv = new float[3];

    public HSVColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
        super(context);
        Color.colorToHSV(initialColor, hsv);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final View swatch = new View(context);
        swatch.setBackgroundColor(Color.HSVToColor(hsv));
        // The swatch height is 120 raw pixels, not dp.
        layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        // Hue runs over 0..360 degrees, saturation and value over 0..100 percent.
        int[] max = {360, 100, 100};
        for (int i = 0; i < 3; i++) {
            final int component = i;
            SeekBar bar = new SeekBar(context);
            bar.setMax(max[i]);
            // Rounded to whole degrees and percent: saturation 0.456 shows as 46 and hue 200.4 as
            // 200. The listener is attached after this, so the rounding does not write back into
            // hsv and an untouched slider keeps full precision.
            bar.setProgress(Math.round(i == 0 ? hsv[0] : hsv[i] * 100));
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The reverse of the mapping above: progress 46 on saturation becomes 0.46.
                    hsv[component] = component == 0 ? progress : progress / 100f;
                    swatch.setBackgroundColor(Color.HSVToColor(hsv));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        setView(layout);
        // Reports the colour as it is when OK is pressed; listener must not be null or the press
        // fails.
        setButton(BUTTON_POSITIVE, "OK", (dialog, which) -> listener.colorSelected(Color.HSVToColor(hsv)));
        setButton(BUTTON_NEGATIVE, "Cancel", (dialog, which) -> dialog.dismiss());
    }
}
