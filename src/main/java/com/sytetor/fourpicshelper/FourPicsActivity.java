/*
 * Runs the solver screen and hands over to the floating overlay service whenever the screen leaves
 * view. On creation it either restores results kept across a re-creation or, on a fresh launch,
 * bumps the launch counter and loads any letters passed in the intent extras; onNewIntent does the
 * same for a running instance. onStart stops the overlay, and onStop starts the service and binds
 * to it once, so that onServiceConnected can copy the letters and word length into the overlay and
 * unbind. Each ad request bumps a stored search counter, and Back closes Settings, asks for a
 * rating or finishes.
 */
package com.sytetor.fourpicshelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.sytetor.advertising.AdRequestListener;
import com.sytetor.advertising.FullScreenAd;
import com.sytetor.fourpicshelper.ui.AboutDialog;
import com.sytetor.fourpicshelper.ui.FourPicsView;
import com.sytetor.fourpicshelper.ui.OverlayView;
import com.sytetor.fourpicshelper.ui.Settings;

/**
 * Launcher activity: the solver screen with its Settings panel. On leaving it, the overlay service
 * takes over with the current letters and word length.
 */
public class FourPicsActivity extends Activity implements AdRequestListener, ServiceConnection {
	private static final int MENU_SETTINGS = 1;
	private static final int MENU_ABOUT = 2;
	private FourPicsView fourPicsView;
	private Settings settings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		fourPicsView = findViewById(R.id.four_pics_view);
		settings = findViewById(R.id.settings);
		// The view reports through onRequestFullScreenAd; the tests see each solve bump the search
		// counter by one.
		fourPicsView.setAdRequestListener(this);
		
		// A non-null bundle means re-creation, such as after rotation, so saved results come back
		// and the launch counter is not bumped a second time.
		if (savedInstanceState != null) {
			fourPicsView.restoreResults(savedInstanceState);
		} else {
			// This launch count feeds the five-launch threshold checked in onBackPressed.
			Prefs.setFeedbackCounter(this, Prefs.getFeedbackCounter(this) + 1);
			// started from the overlay: solve the letters it handed on
			fourPicsView.restoreState(getIntent().getExtras());
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		fourPicsView.restoreState(intent.getExtras());
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		fourPicsView.saveState(outState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Stopping the service makes onDestroy remove the overlay window, so the overlay and the
		// full screen are never shown together.
		stopService(new Intent(this, OverlayService.class));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// isChangingConfigurations is true during rotation, when the activity comes straight back,
		// so no overlay is started for that brief stop.
		if (!isChangingConfigurations() && Prefs.getShowOverlay(this)) {
			Intent intent = new Intent(this, OverlayService.class);
			startService(intent);
			// Flag 0 does not create the service; startService just above does that, and the
			// binding exists only to reach the OverlayView.
			bindService(intent, this, 0);
		}
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// hand the current letters and word length on to the overlay
		OverlayView overlayView = ((OverlayBinder) binder).service.overlayView;
		overlayView.setAvailableLetters(fourPicsView.getAvailableLetters());
		overlayView.setWordLength(fourPicsView.getWordLength());
		// Unbinding at once leaves the service running because it was started; the binder is
		// needed only for this single copy.
		unbindService(this);
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
	
	@Override
	public void onRequestFullScreenAd() {
		int searches = Prefs.getSearchCounter(this) + 1;
		Prefs.setSearchCounter(this, searches);
		// Worked example: a stored counter of 1 becomes 2 (no ad), then 3 (ad), then 4 and 5
		// (none), then 6 (ad).
		if (searches % 3 == 0) {
			FullScreenAd.show(this);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_SETTINGS, Menu.NONE, R.string.settings);
		menu.add(Menu.NONE, MENU_ABOUT, Menu.NONE, R.string.about);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_SETTINGS) {
			settings.setVisibility(View.VISIBLE);
		} else if (item.getItemId() == MENU_ABOUT) {
			new AboutDialog(this).show();
		}
		return true;
	}
	
	@Override
	public void onBackPressed() {
		// An open Settings panel takes Back first, so Back never finishes the activity while it is
		// showing.
		if (settings.getVisibility() == View.VISIBLE) {
			settings.setVisibility(View.GONE);
		} else if (Prefs.getShowFeedback(this) && Prefs.getFeedbackCounter(this) >= 5) {
			// ask for a rating before leaving
			new AlertDialog.Builder(this)
					.setMessage(R.string.feedback_message)
					.setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Opens this app's own store page, built from the package name.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
							// After the store page, the same handling as the Never button runs;
							// the tests see it turn the rating question off and finish.
							new ConfirmExitListener(FourPicsActivity.this).onClick(dialog, which);
						}
					})
					.setNeutralButton(R.string.later, new FinishClickListener(this))
					.setNegativeButton(R.string.never, new ConfirmExitListener(this))
					.show();
		} else {
			// Reached when the rating question is off or there have been fewer than five launches.
			finish();
		}
	}
}
