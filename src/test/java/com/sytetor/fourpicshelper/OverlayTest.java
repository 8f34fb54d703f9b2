/*
 * Exercises OverlayService and its OverlayView under Robolectric, either built directly as Android
 * builds the service or reached through FourPicsActivity's stop. Views are looked up inside the
 * service's overlayView, and each step that posts work or animates is followed by idling the main
 * looper. The cases cover the hand-off of letters and length from the app, the app's own keyboard
 * inside the overlay, the slide-out handle, solving by reopening the app, clearing and closing,
 * and the notification that follows its setting.
 */
package com.sytetor.fourpicshelper;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.sytetor.fourpicshelper.keyboard.InvisibleKeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

// The floating overlay, started by the app or built as Android builds the service.
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * One intent serves both to start the service and to register the bind result, so the shadow
	 * matches the activity's bind to it.
	 */
	private final Intent serviceIntent = new Intent(app, OverlayService.class);
	private ServiceController<OverlayService> service;

	private OverlayService startService() {
		// Creates the service and then delivers one start command, flags 0 and start id 1, as a
		// started service receives it.
		service = Robolectric.buildService(OverlayService.class, serviceIntent).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		return service.get();
	}

	@SuppressWarnings("unchecked")
	private <T extends View> T view(int id) {
		return (T) service.get().overlayView.findViewById(id);
	}

	private String letters() {
		return this.<EditText>view(R.id.ol_available_letters).getText().toString();
	}

	/**
	 * Finds the key by its first code and hands it to onKey as the keyboard would; a code with no
	 * key does nothing.
	 */
	private void press(InvisibleKeyboardView keyboard, int code) {
		for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
			if (key.codes[0] == code) {
				keyboard.onKey(code, key.codes);
			}
		}
	}

	@Test
	public void leavingTheAppShowsTheOverlayWithItsLettersAndLength() throws Exception {
		ActivityController<FourPicsActivity> activity = Robolectric.buildActivity(FourPicsActivity.class).setup();
		((EditText) activity.get().findViewById(R.id.available_letters)).setText("tacr");
		activity.get().findViewById(R.id.word_length_4).performClick();
		// Android creates the service that the app starts, and hands its binder to the app
		OverlayService overlay = startService();
		// Robolectric binds only to a registered binder, so the real service's OverlayBinder is
		// registered and reaches onServiceConnected.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(serviceIntent,
				new ComponentName(app, OverlayService.class), overlay.onBind(serviceIntent));

		// The stop triggers the start and the bind; idling then delivers onServiceConnected.
		activity.pause().stop();
		assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idle();
		// Attached because the service's onCreate added it to the window manager.
		assertTrue(overlay.overlayView.isAttachedToWindow());
		assertEquals("tacr", letters());
		assertTrue(this.<RadioButton>view(R.id.ol_word_length_4).isChecked());

		// onStart stops the overlay service again.
		activity.restart();
		assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void noOverlayWhileItsSettingIsOff() {
		Prefs.setShowOverlay(app, false);
		// With the setting off, onStop starts nothing.
		Robolectric.buildActivity(FourPicsActivity.class).setup().pause().stop();
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void touchingTheLettersShowsTheAppsKeyboard() {
		startService();
		EditText letters = view(R.id.ol_available_letters);
		InvisibleKeyboardView keyboard = view(R.id.ol_keyboard);
		assertEquals(View.GONE, keyboard.getVisibility());
		// A tap: down and then up at the same point, 5 ms apart.
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		// the tap is the app keyboard's alone: the system's stays hidden
		assertFalse(shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

		press(keyboard, 'c');
		press(keyboard, 'a');
		press(keyboard, 't');
		assertEquals("cat", letters());
		// -5 is Keyboard.KEYCODE_DELETE and removes the last letter; -3 below is KEYCODE_CANCEL
		// and hides the keyboard.
		press(keyboard, -5);
		assertEquals("ca", letters());
		// The digit is stripped as a non-letter.
		letters.append("7");
		assertEquals("ca", letters());
		press(keyboard, -3);
		assertEquals(View.GONE, keyboard.getVisibility());
	}

	@Test
	public void theHandleSlidesTheWindowOutAndBackIn() {
		startService();
		ImageButton handle = view(R.id.ol_handle_button);
		View window = view(R.id.ol_window_layout);
		// Three clicks slide the window out, in and out again; even rounds go out.
		for (int slide = 0; slide < 3; slide++) {
			boolean out = slide % 2 == 0;
			handle.performClick();
			// One second lets the slide finish before the state is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(out ? View.GONE : View.VISIBLE, window.getVisibility());
			assertEquals(out ? R.drawable.arrow_l : R.drawable.arrow_r, shadowOf(handle.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void overlaySolveOpensTheAppWhichSolvesItsLetters() throws Exception {
		// The app opened by the solve starts solving at once, so the dictionary must be ready.
		FourPicsActivityTest.waitForDictionary();
		OverlayService overlay = startService();
		this.<EditText>view(R.id.ol_available_letters).setText("tacr");
		view(R.id.ol_word_length_4).performClick();
		view(R.id.ol_solve_button).performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		// The overlay passes its letters and length as extras, which the activity reads through
		// restoreState.
		assertEquals(4, open.getIntExtra("Word_Length", 0));
		assertEquals("tacr", open.getStringExtra("Available_Letters"));
		// Having handed off, the overlay stops itself.
		assertTrue(shadowOf(overlay).isStoppedBySelf());

		// a new activity, and one brought back through onNewIntent
		FourPicsActivity opened = Robolectric.buildActivity(FourPicsActivity.class, open).setup().get();
		FourPicsActivityTest.waitForResults(opened);
		assertEquals(asList("cart"), FourPicsActivityTest.listed(opened));
		// Built with no extras, then given the intent through onNewIntent.
		FourPicsActivity running = Robolectric.buildActivity(FourPicsActivity.class).setup().newIntent(open).get();
		FourPicsActivityTest.waitForResults(running);
		assertEquals(asList("cart"), FourPicsActivityTest.listed(running));
	}

	@Test
	public void clearEmptiesTheOverlayAndCloseStopsIt() {
		OverlayService overlay = startService();
		this.<EditText>view(R.id.ol_available_letters).setText("abc");
		view(R.id.ol_word_length_5).performClick();
		view(R.id.ol_clear_button).performClick();
		assertEquals("", letters());
		assertTrue(this.<RadioButton>view(R.id.ol_word_length_8).isChecked());

		view(R.id.ol_close_button).performClick();
		assertTrue(shadowOf(overlay).isStoppedBySelf());
		// isStoppedBySelf only records the request; destroy() runs onDestroy, which removes the
		// view.
		service.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(overlay.overlayView.isAttachedToWindow());
	}

	@Test
	public void notificationWhileItsSettingIsOn() {
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		OverlayService overlay = startService();
		Notification notification = shadowOf(overlay).getLastForegroundNotification();
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(FourPicsActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// startForeground posted exactly one notification.
		assertEquals(1, shadowOf(notifications).size());
		service.destroy();
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void noNotificationWhileItsSettingIsOff() {
		// The notification is on unless set off, as the case above shows; off, startForeground is
		// never called.
		Prefs.setAddNotification(app, false);
		assertNull(shadowOf(startService()).getLastForegroundNotification());
	}
}
