/*
 * Dialog button handler that only finishes the given activity and leaves every stored preference
 * unchanged.
 */
package com.sytetor.fourpicshelper;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
	private final FourPicsActivity activity;
	
	FinishClickListener(FourPicsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
