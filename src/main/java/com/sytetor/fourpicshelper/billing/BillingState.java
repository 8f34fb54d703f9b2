/*
 * Holds one process-wide premium flag in a static field, which every caller shares.
 */
package com.sytetor.fourpicshelper.billing;

/**
 * The store's purchase state. Nothing in the app buys premium, so it stays unpaid; only a test sets
 * it.
 */
public class BillingState {
	/**
	 * A static field is not stored anywhere, so every process starts unpaid.
	 */
	private static boolean premium = false;
	
	public static boolean isPremium() {
		return premium;
	}
	
	public static void setPremium(boolean premium) {
		BillingState.premium = premium;
	}
}
