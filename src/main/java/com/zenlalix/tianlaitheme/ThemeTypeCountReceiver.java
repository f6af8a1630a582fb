/*
 * Rewrites the count suffix of each ThemeActivity category label from a broadcast int array, then
 * posts an adapter refresh.
 */
package com.zenlalix.tianlaitheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ThemeTypeCountReceiver extends BroadcastReceiver {
    final ThemeActivity activity;

    public ThemeTypeCountReceiver(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int[] typeCount = intent.getIntArrayExtra("typecount");

        try {
            for (int i=0; i < activity.typeNames.length; i++) {
                // Text before the last '(' is kept and the new count appended, so 'Icons(3)' with
                // 7 becomes 'Icons(7)'; a label without '(' or a short or missing array throws
                // silently, keeping labels already updated.
                activity.typeNames[i] = activity.typeNames[i].substring(0, activity.typeNames[i].lastIndexOf("(")).concat("(" + Integer.toString(typeCount[i]) + ")");
            }
        }
        catch (Exception ex) {
            // do nothing
        }

        // The refresh is posted even when the update stopped early.
        activity.handler.post(new ThemeTypeCountRefreshRunnable(this));

    }
}
