/*
 * Callback through which a view reports that a full-screen ad may be due, leaving the decision to
 * the implementer.
 */
package com.sytetor.advertising;

/**
 * Told each time the app reaches a point where a full-screen ad may be shown.
 */
public interface AdRequestListener {
	public void onRequestFullScreenAd();
}
