package com.sytetor.fourpicshelper;

// App stores a build can target
public enum Store {
	/**
	 * StoreSettings.store picks one of these for the whole build.
	 */
	GOOGLE, AMAZON, NOOK
}
