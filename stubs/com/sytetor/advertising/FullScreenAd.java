/*
 * Shows a dialog with one OK button that has no listener, so tapping it only closes the dialog.
 */
package com.sytetor.advertising;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the ad network's full-screen ad, which is not rebuilt here: it shows a plain
 * "Advertisement" dialog that the user closes.
 */
public class FullScreenAd {
	public static void show(Activity activity) {
		new AlertDialog.Builder(activity)
				.setMessage("Advertisement")
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
