/*
 * Creates, once per process, the dictionary and the analytics tracker, which the rest of the app
 * reaches through getDictionary and getTracker.
 */
package com.sytetor.fourpicshelper;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.sytetor.fourpicshelper.a.Dictionary;

/**
 * Holds the one Dictionary (its loader thread starts here) and the analytics tracker.
 */
public class FourPicsApplication extends Application {
	private Dictionary dictionary;
	private Tracker tracker;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Constructing it here starts the load when the process starts; the tests wait on its
		// loaded flag before solving.
		dictionary = new Dictionary(this);
		tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
	}
	
	public Dictionary getDictionary() {
		return dictionary;
	}
	
	public Tracker getTracker() {
		return tracker;
	}
}
