/*
 * Static getters and setters over one private SharedPreferences file, "four_pics_prefs", which
 * each call opens by name through the given Context. Each setter writes one key and calls
 * commit(). Getters return fixed defaults when a key is absent: 0 for the two counters and
 * game_playing, and true for every boolean.
 */
package com.sytetor.fourpicshelper;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
	public static int getSearchCounter(Context ctx) {
		SharedPreferences p = ctx.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		// Returns 0 until a counter value has been stored.
		return p.getInt("search_counter", 0);
	}
	
	public static void setSearchCounter(Context ctx, int v) {
		SharedPreferences p = ctx.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = p.edit();
		e.putInt("search_counter", v);
		// commit() writes before it returns, so a getter called right afterwards sees the new
		// value.
		e.commit();
	}
	
	/**
	 * Nothing in this class sets use_custom_keyboard, so this returns true unless the key is
	 * already present in the file.
	 */
	public static boolean getUseCustomKeyboard(Context ctx) {
		SharedPreferences p = ctx.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		return p.getBoolean("use_custom_keyboard", true);
		
	}
	
	public static int getFeedbackCounter(Context ctx) {
		SharedPreferences p = ctx.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		return p.getInt("feedback_counter", 0);
	}
	
	public static void setFeedbackCounter(Context ctx, int v) {
		SharedPreferences p = ctx.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = p.edit();
		e.putInt("feedback_counter", v);
		e.commit();
	}
	
	public static boolean getShowFeedback(Context ctx) {
		SharedPreferences p = ctx.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		// Defaults to true, so the feedback prompt is on until setShowFeedback(false) is stored,
		// as ConfirmExitListener does.
		return p.getBoolean("show_feedback", true);
	}
	
	public static void setShowFeedback(Context ctx, boolean v) {
		SharedPreferences p = ctx.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = p.edit();
		e.putBoolean("show_feedback", v);
		e.commit();
	}

	public static int getGamePlaying(Context ctx) {
		SharedPreferences p = ctx.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		// Stored as a plain int with a default of 0; this class puts no range on it.
		return p.getInt("game_playing", 0);
	}
	
	public static void setGamePlaying(Context ctx, int v) {
		SharedPreferences p = ctx.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = p.edit();
		e.putInt("game_playing", v);
		e.commit();
	}
	
	public static boolean getAddNotification(Context ctx) {
		SharedPreferences p = ctx.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		return p.getBoolean("add_notification", true);
	}
	
	public static void setAddNotification(Context ctx, boolean v) {
		SharedPreferences p = ctx.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = p.edit();
		e.putBoolean("add_notification", v);
		e.commit();
	}
	
	public static boolean getShowOverlay(Context ctx) {
		SharedPreferences p = ctx.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		return p.getBoolean("show_overlay", true);
	}
	
	public static void setShowOverlay(Context ctx, boolean v) {
		SharedPreferences p = ctx.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = p.edit();
		e.putBoolean("show_overlay", v);
		e.commit();
	}
	
	public static boolean getTranslateResults(Context ctx) {
		SharedPreferences p = ctx.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		return p.getBoolean("translate_results", true);
	}
	
	public static void setTranslateResults(Context ctx, boolean v) {
		SharedPreferences p = ctx.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = p.edit();
		e.putBoolean("translate_results", v);
		e.commit();
	}
}
