/*
 * Adds the OverlayView to the window manager when the service is created and removes it when the
 * service is destroyed, so the overlay lives exactly as long as the service. Binding returns an
 * OverlayBinder, through which the activity reaches the overlayView field to give it letters and a
 * word length. onOverlayExpandComplete applies the same layout parameters again after the view
 * changes.
 */
package com.sytetor.fourpicshelper;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import com.sytetor.fourpicshelper.ui.OverlayView;

/**
 * Shows the OverlayView as a floating window over other apps, with an ongoing notification while
 * Prefs.getAddNotification is on.
 */
public class OverlayService extends Service {
	private static final int NOTIFICATION_ID = 1;
	/**
	 * Package-private so that the activity, through the binder, and the tests can read it.
	 */
	OverlayView overlayView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	
	@Override
	public void onCreate() {
		super.onCreate();
		overlayView = new OverlayView(this);
		// WRAP_CONTENT sizes the window to the overlay, TYPE_PHONE floats it above other apps, and
		// FLAG_NOT_TOUCH_MODAL lets touches outside it reach the app below.
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
		// Anchors the window to the top-right corner.
		layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		windowManager.addView(overlayView, layoutParams);
		
		if (Prefs.getAddNotification(this)) {
			Intent intent = new Intent(this, FourPicsActivity.class);
			Notification notification = new Notification.Builder(this)
					.setSmallIcon(getApplicationInfo().icon)
					.setContentTitle(getString(R.string.app_name))
					.setContentText(getString(R.string.notification_text))
					.setOngoing(true)
					.setContentIntent(PendingIntent.getActivity(this, 0, intent, 0))
					.build();
			// startForeground posts the notification and ties it to the service;
			// stopForeground(true) in onDestroy removes it again.
			startForeground(NOTIFICATION_ID, notification);
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return new OverlayBinder(this);
	}
	
	@Override
	public void onDestroy() {
		windowManager.removeView(overlayView);
		stopForeground(true);
		super.onDestroy();
	}
	
	// re-lays the window once the overlay has slid out or in
	public void onOverlayExpandComplete() {
		// Reuses the same layoutParams object, so the top-right anchor is kept while the window
		// takes the view's new wrapped size.
		windowManager.updateViewLayout(overlayView, layoutParams);
	}
}
