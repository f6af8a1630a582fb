package com.zenlalix.tianlaitheme.service;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service, which can't be had here: nothing is recorded or sent, a
 * screen is only logged.
 */
public class AnalyticsTracker {
	private static AnalyticsTracker instance;

	public static synchronized AnalyticsTracker getInstance(Context context) {
		if (instance == null) instance = new AnalyticsTracker();
		return instance;
	}

	public void trackScreen(String screenName) {
		Log.d("AnalyticsTracker", "screen " + screenName);
	}
}
