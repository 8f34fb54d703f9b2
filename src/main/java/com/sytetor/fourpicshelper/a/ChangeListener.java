/*
 * Callback that Dictionary calls after each findWords call has refilled its results.
 */
package com.sytetor.fourpicshelper.a;

public interface ChangeListener {
	public void onChanged();
}
