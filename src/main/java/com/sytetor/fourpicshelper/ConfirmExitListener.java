/*
 * Dialog button handler that stores the show-feedback preference as false, so the prompt stays off
 * from then on, and then finishes the activity.
 */
package com.sytetor.fourpicshelper;

import android.content.DialogInterface;

class ConfirmExitListener implements DialogInterface.OnClickListener {
	private final FourPicsActivity activity;
	
	ConfirmExitListener(FourPicsActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Prefs.setShowFeedback(activity.getApplicationContext(), false);
		activity.finish();
	}
}
