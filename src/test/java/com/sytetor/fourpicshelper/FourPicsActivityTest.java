/*
 * Drives FourPicsActivity under Robolectric as a user would, by typing, clicking radio buttons,
 * choosing menu items and pressing Back, then checks views, Prefs and started intents. The
 * dictionary loads and the solver runs off the main thread, so helpers poll the loaded flag and
 * the solve button's enabled state while draining the main looper, and analytics hits are found by
 * polling the log. Prefs set before start() shape each case, and the @After hook resets the static
 * premium flag so that no case passes it on to the next.
 */
package com.sytetor.fourpicshelper;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.sytetor.fourpicshelper.billing.BillingState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// The main screen, driven as a user drives it.
@RunWith(RobolectricTestRunner.class)
public class FourPicsActivityTest {
	/**
	 * The same application object that Prefs reads and writes in every case.
	 */
	private final FourPicsApplication app = (FourPicsApplication) RuntimeEnvironment.getApplication();
	private ActivityController<FourPicsActivity> controller;
	private FourPicsActivity activity;

	@After
	public void unpaid() {
		BillingState.setPremium(false);
	}

	// the dictionary loads on its own thread from the app's start, long before a user solves
	static void waitForDictionary() throws InterruptedException {
		// Polls every 5 ms until the flag is set, with no cap on the number of rounds.
		while (!((FourPicsApplication) RuntimeEnvironment.getApplication()).getDictionary().loaded) {
			Thread.sleep(5);
		}
	}

	private FourPicsActivity start() throws InterruptedException {
		waitForDictionary();
		// setup() takes the activity through create, start and resume to visible, so its views are
		// laid out and take clicks.
		controller = Robolectric.buildActivity(FourPicsActivity.class).setup();
		return activity = controller.get();
	}

	@SuppressWarnings("unchecked")
	private <T extends View> T view(int id) {
		// The caller picks the view type; a wrong type fails with ClassCastException where the
		// result is assigned.
		return (T) activity.findViewById(id);
	}

	private void solve(String letters, int lengthButton) throws InterruptedException {
		this.<EditText>view(R.id.available_letters).setText(letters);
		// lengthButton is the id of one of the word-length radio buttons.
		view(lengthButton).performClick();
		view(R.id.solve_button).performClick();
		waitForResults(activity);
	}

	// the solver thread posts the results back to the main thread
	static void waitForResults(Activity activity) throws InterruptedException {
		// The solve button stays disabled while a solve runs; up to 1000 rounds of 5 ms, about
		// five seconds, each idle the main looper so that the posted results can re-enable it.
		for (int i = 0; i < 1000 && !activity.findViewById(R.id.solve_button).isEnabled(); i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	// the analytics library logs, on its own thread, each hit that it is asked to deliver
	private static String analyticsHit() throws InterruptedException {
		// Retries for about five seconds, because the hit is logged from another thread.
		for (int i = 0; i < 1000; i++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
				if (item.msg.startsWith("Hit delivery requested")) {
					return item.msg;
				}
			}
			Thread.sleep(5);
		}
		// No hit found: the empty string makes the caller's contains check fail.
		return "";
	}

	// the words the results list shows, row by row, after its "Words" header
	static List<String> listed(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.results_listview);
		List<String> words = new ArrayList<String>();
		assertEquals(View.VISIBLE, list.getVisibility());
		// Row 0 is the header, so words start at row 1.
		assertEquals("Words", ((TextView) list.getChildAt(0).findViewById(R.id.result_item1)).getText().toString());
		for (int i = 1; i < list.getChildCount(); i++) {
			// Each row holds two cells, and an odd count leaves the last second cell empty; for
			// example three words fill rows 1 and 2, and the empty cell is skipped.
			for (int id : new int[] {R.id.result_item1, R.id.result_item2}) {
				String word = ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
				if (!word.isEmpty()) {
					words.add(word);
				}
			}
		}
		return words;
	}

	private void clickMenu(int title) {
		// The activity fills a fresh RoboMenu, and items are matched by title, so the test does
		// not depend on the menu ids.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			// Every item whose title matches is selected.
			if (menu.getItem(i).getTitle().toString().equals(activity.getString(title))) {
				activity.onOptionsItemSelected(menu.getItem(i));
			}
		}
	}

	@Test
	public void startShowsTheEmptyMainScreen() throws Exception {
		start();
		// Length 8 is the starting choice.
		assertTrue(this.<RadioButton>view(R.id.word_length_8).isChecked());
		assertEquals("", this.<EditText>view(R.id.available_letters).getText().toString());
		assertTrue(view(R.id.solve_button).isEnabled());
		assertTrue(view(R.id.clear_button).isEnabled());
		assertEquals(View.GONE, view(R.id.settings).getVisibility());
	}

	@Test
	public void solveListsTheWordsTwoToARow() throws Exception {
		ShadowLog.setLoggable("GAv4", Log.DEBUG);
		// The game is stored by ordinal; the analytics label below carries the enum constant's
		// name.
		Prefs.setGamePlaying(app, AppVariant.WHATS_THE_WORD_REDSPELL.ordinal());
		start();
		this.<EditText>view(R.id.available_letters).setText("tacr");
		view(R.id.word_length_3).performClick();
		view(R.id.solve_button).performClick();
		// Both buttons are disabled while the solve runs.
		assertFalse(view(R.id.solve_button).isEnabled());
		assertFalse(view(R.id.clear_button).isEnabled());
		waitForResults(activity);
		// The six three-letter words from t, a, c, r, listed in alphabetical order.
		assertEquals(asList("act", "art", "car", "cat", "rat", "tar"), listed(activity));
		assertTrue(analyticsHit().contains("ea=solve_request, ec=app_flow, el=WHATS_THE_WORD_REDSPELL"));
		// Prefs start empty in each case, so one solve leaves the counter at 1.
		assertEquals(1, Prefs.getSearchCounter(app));

		// the keyboard's Done action solves too; '.' stands for any one letter
		EditText letters = view(R.id.available_letters);
		// Upper-case input still lists lower-case words, and each listed word uses c and a plus
		// one more letter.
		letters.setText("CA.");
		letters.onEditorAction(EditorInfo.IME_ACTION_DONE);
		waitForResults(activity);
		assertEquals(asList("act", "can", "cap", "car", "cat"), listed(activity));
	}

	@Test
	public void everyThirdSearchShowsAnAdButNeverForPremium() throws Exception {
		// Starting from 1, the first solve makes 2 (2 % 3 is not 0, no dialog) and the second
		// makes 3, which shows the ad.
		Prefs.setSearchCounter(app, 1);
		start();
		solve("eat", R.id.word_length_3);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		solve("eat", R.id.word_length_3);
		// The ad appears as an alert dialog.
		assertEquals("Advertisement", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// The counter stays at 3, so for premium the counting step is skipped as well as the
		// dialog.
		BillingState.setPremium(true);
		solve("eat", R.id.word_length_3);
		assertEquals(3, Prefs.getSearchCounter(app));
	}

	@Test
	public void validateKeepsOnlyLettersAndDots() throws Exception {
		start();
		EditText letters = view(R.id.available_letters);
		letters.setText("ab");
		// The append passes through the validator, which strips the digit, the space and the '!'.
		letters.append("1 c!.");
		assertEquals("abc.", letters.getText().toString());
		assertEquals(app.getString(R.string.invalid_input), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearEmptiesTheInputsAndHidesTheResults() throws Exception {
		start();
		solve("tacr", R.id.word_length_4);
		view(R.id.clear_button).performClick();
		assertEquals("", this.<EditText>view(R.id.available_letters).getText().toString());
		assertTrue(this.<RadioButton>view(R.id.word_length_8).isChecked());
		// INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, view(R.id.results_listview).getVisibility());
	}

	@Test
	public void longPressTranslatesAResultWhileTheSettingIsOn() throws Exception {
		start();
		solve("tar", R.id.word_length_3);
		ListView list = view(R.id.results_listview);
		// Three words: row 1 holds two, row 2 holds one.
		View[] cells = {list.getChildAt(1).findViewById(R.id.result_item1),
				list.getChildAt(1).findViewById(R.id.result_item2), list.getChildAt(2).findViewById(R.id.result_item1)};
		String[] words = {"art", "rat", "tar"};
		for (int i = 0; i < cells.length; i++) {
			assertTrue(cells[i].performLongClick());
			Intent translate = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, translate.getAction());
			// The started intent opens a translation page for the word, into the device's
			// language.
			assertEquals("http://translate.google.com/?sl=en&tl=" + Locale.getDefault().getLanguage() + "&text=" + words[i],
					translate.getDataString());
		}

		// With the setting off, a long press starts nothing.
		Prefs.setTranslateResults(app, false);
		cells[0].performLongClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void settingsShowAndStoreThePrefs() throws Exception {
		// Set before start() so that the Settings panel reads these values.
		Prefs.setShowOverlay(app, false);
		Prefs.setGamePlaying(app, 2);
		start();
		clickMenu(R.string.settings);
		// Runs the posted layout work so that the spinner's selection can be read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, view(R.id.settings).getVisibility());
		Spinner games = view(R.id.game_spinner);
		assertEquals(AppVariant.values().length, games.getAdapter().getCount());
		assertEquals(2, games.getSelectedItemPosition());
		assertTrue(this.<CheckBox>view(R.id.notification_cb).isChecked());
		assertFalse(this.<CheckBox>view(R.id.show_overlay_cb).isChecked());
		assertTrue(this.<CheckBox>view(R.id.translate_results_cb).isChecked());

		// Choosing a game stores its position straight away.
		games.setSelection(4);
		shadowOf(Looper.getMainLooper()).idle();
		// Each checkbox click stores its new state straight away, with no save step.
		view(R.id.show_overlay_cb).performClick();
		view(R.id.translate_results_cb).performClick();
		assertEquals(4, Prefs.getGamePlaying(app));
		assertTrue(Prefs.getShowOverlay(app));
		assertFalse(Prefs.getTranslateResults(app));

		// With Settings open, Back only closes the panel.
		activity.onBackPressed();
		assertEquals(View.GONE, view(R.id.settings).getVisibility());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aboutShowsTheVersionAndClosesOnOk() throws Exception {
		start();
		clickMenu(R.string.about);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals("Version 1.0\n" + app.getString(R.string.about_text),
				((TextView) about.findViewById(R.id.about_text)).getText().toString());
		about.findViewById(R.id.about_dialog_ok_button).performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void turningTheDeviceKeepsLettersLengthAndResults() throws Exception {
		start();
		solve("tacr", R.id.word_length_4);
		ListView turnedAway = view(R.id.results_listview);
		Adapter shown = turnedAway.getAdapter();
		// The +land qualifier makes recreate a configuration change, so onStop starts no overlay,
		// as checked below.
		RuntimeEnvironment.setQualifiers("+land");
		controller.recreate();
		activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("tacr", this.<EditText>view(R.id.available_letters).getText().toString());
		assertTrue(this.<RadioButton>view(R.id.word_length_4).isChecked());
		// The results come back from the saved state without a new solve.
		assertEquals(asList("cart"), listed(activity));
		assertNull(shadowOf(app).getNextStartedService());

		// the screen that was turned away no longer takes the solver's results
		solve("tacr", R.id.word_length_3);
		assertSame(shown, turnedAway.getAdapter());
	}

	@Test
	public void backFinishesBeforeTheFifthLaunch() throws Exception {
		// Starting raises the count to 4, below the threshold of 5, so Back finishes without a
		// dialog.
		Prefs.setFeedbackCounter(app, 3);
		start();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	// Back asks for a rating; the user answers with one of the dialog's buttons
	private void answerFeedback(int button) {
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		// POSITIVE is Rate, NEUTRAL is Later and NEGATIVE is Never.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void fromTheFifthLaunchBackAsksForARating() throws Exception {
		// Starting raises the count to 5, which meets the threshold.
		Prefs.setFeedbackCounter(app, 4);
		start();
		answerFeedback(AlertDialog.BUTTON_POSITIVE);
		// The store is asked to show this app's package.
		assertEquals(Uri.parse("market://details?id=com.sytetor.fourpicshelper"), shadowOf(activity).getNextStartedActivity().getData());
		assertFalse(Prefs.getShowFeedback(app));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void laterFinishesAndNeverStopsTheAsking() throws Exception {
		Prefs.setFeedbackCounter(app, 4);
		start();
		// Later only finishes and leaves the rating question on.
		answerFeedback(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(activity.isFinishing());
		assertTrue(Prefs.getShowFeedback(app));

		// A second start raises the count to 6; the question is still on, so Back asks again.
		start();
		answerFeedback(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
		assertFalse(Prefs.getShowFeedback(app));
	}
}
