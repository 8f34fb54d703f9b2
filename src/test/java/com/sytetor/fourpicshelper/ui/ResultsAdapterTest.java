/*
 * Checks that the results adapter puts two words in each row. Three words give two rows, and the
 * second row holds "car" and an empty right cell. Rows come from getView with a plain ListView as
 * parent.
 */
package com.sytetor.fourpicshelper.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytetor.fourpicshelper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ResultsAdapterTest {
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTwoWordsToARowAndALoneLastWord() {
		Context context = RuntimeEnvironment.getApplication();
		ListView list = new ListView(context);
		ResultsAdapter adapter = new ResultsAdapter(new FourPicsView(context), context, new ArrayList<String>(asList("act", "art", "car")));

		// Three words at two per row round up to two rows.
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(0, null, list);
		assertEquals("act", text(row, R.id.result_item1));
		assertEquals("art", text(row, R.id.result_item2));
		// the last row reuses the first one's view, as a scrolling list does
		row = adapter.getView(1, row, list);
		assertEquals("car", text(row, R.id.result_item1));
		// The reused view still held "art" in this cell, so the adapter has to clear it for a row
		// with one word.
		assertEquals("", text(row, R.id.result_item2));
		// A false result shows that the empty cell has no long-click handler.
		assertFalse(row.findViewById(R.id.result_item2).performLongClick());
	}
}
