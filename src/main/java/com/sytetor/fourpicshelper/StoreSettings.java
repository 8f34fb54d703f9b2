package com.sytetor.fourpicshelper;

public class StoreSettings {
	// Build-wide settings: the store this build targets
	public static final Store store = Store.GOOGLE;
	/**
	 * Not final, so any class can change it at run time.
	 */
	public static boolean enabled = true;
}
