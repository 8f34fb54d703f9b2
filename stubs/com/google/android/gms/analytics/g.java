package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics library's event hit builder, which no registry serves: it collects
 * the category, action and label of one hit.
 */
public class g {
	private final Map<String, String> hit = new HashMap<String, String>();

	public g a(String category) {
		hit.put("category", category);
		return this;
	}

	public g b(String action) {
		hit.put("action", action);
		return this;
	}

	public g c(String label) {
		hit.put("label", label);
		return this;
	}

	public Map<String, String> a() {
		return hit;
	}
}
