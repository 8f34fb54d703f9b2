/*
 * Binder that holds an OverlayService reference so a client that binds to it can reach the
 * service.
 */
package com.sytetor.fourpicshelper;

import android.os.Binder;

public class OverlayBinder extends Binder {
	final OverlayService service;
	public OverlayBinder(OverlayService service) {
		super();
		this.service = service;
	}
}
