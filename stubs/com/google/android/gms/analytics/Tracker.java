package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics library's tracker, which no registry serves: it writes each hit to
 * the log instead of sending it.
 */
public class Tracker {
	public void a(Map<String, String> hit) {
		Log.i("Tracker", hit.toString());
	}
}
