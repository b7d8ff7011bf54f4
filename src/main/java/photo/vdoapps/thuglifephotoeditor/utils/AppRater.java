package photo.vdoapps.thuglifephotoeditor.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * The rate prompt. Its counters live in the "app_rater" preferences, where
 * ViewImage_Activity.onBackPressed reads them to decide whether to prompt again: a prompt is due
 * a day after the last one, at most five times, and never again once the user rated or declined.
 */
public class AppRater {

    /**
     * Records this prompt and shows the dialog made from layoutId, whose buttons neverId, remindId
     * and rateId each close it. from, the screen that asks, changes nothing.
     */
    public static void app_launched(final Context context, int layoutId, int neverId, int remindId, int rateId, String from) {
        final SharedPreferences prefs = context.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("total_launch_count", prefs.getInt("total_launch_count", 1) + 1);
        if (prefs.getLong("first_launch_date_time", 0) == 0) {
            editor.putLong("first_launch_date_time", now);
        }
        editor.putLong("launch_date_time", now);
        editor.apply();

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(layoutId);
        // A count above 2 stops the prompt for good.
        dialog.findViewById(neverId).setOnClickListener(v -> {
            prefs.edit().putInt("never_count", 3).apply();
            dialog.dismiss();
        });
        // The prompt time was just stored, so the next prompt comes a day later.
        dialog.findViewById(remindId).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(rateId).setOnClickListener(v -> {
            prefs.edit().putInt("rate_count", 3).apply();
            dialog.dismiss();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        });
        dialog.show();
    }
}
