/*
 * Tests the solver's word lookup, which is findWords followed by getResults, on a Robolectric
 * application context. Each test gets a new Dictionary whose listener adds up change notices in
 * changes. Setup waits until loaded is true before any solve. The last test builds dictionaries
 * and solves at once, without that wait.
 */
package com.sytetor.fourpicshelper.a;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// The solver's rules, on the dictionary the app ships in res/raw/dict.
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
	private Dictionary dictionary;
	/**
	 * JUnit makes a new test instance for each test, so this count starts at zero every time.
	 */
	private int changes = 0;

	@Before
	public void loadShippedDictionary() throws InterruptedException {
		dictionary = new Dictionary(RuntimeEnvironment.getApplication());
		dictionary.addListener(new ChangeListener() {
			@Override
			public void onChanged() {
				changes++;
			}
		});
		// let the loader thread finish, as the app's start does long before the first solve
		while (!dictionary.loaded) {
			// There is no timeout, so a loader that never sets loaded keeps setup waiting here.
			Thread.sleep(5);
		}
	}

	private List<String> find(int length, String letters) {
		dictionary.findWords(length, letters);
		// Takes its own copy of getResults right after the solve, so the assertions compare a list
		// that belongs to the test.
		return new ArrayList<String>(dictionary.getResults());
	}

	@Test
	public void eachLetterIsUsedOnceAndOnlyWordsOfTheLengthAreKept() {
		assertEquals(asList("act", "art", "car", "cat", "rat", "tar"), find(3, "tacr"));
		assertEquals(asList("cart"), find(4, "tacr"));
		assertEquals(asList("danger", "gander", "garden", "ranged"), find(6, "gardne"));
	}

	@Test
	public void aDotFillsOnlyOneMissingLetter() {
		// The three tiles c, a and one dot can only make three-letter words, so the same tiles
		// asked for four letters give nothing.
		assertEquals(asList("act", "can", "cap", "car", "cat"), find(3, "ca."));
		assertEquals(Collections.emptyList(), find(4, "ca."));
	}

	@Test
	public void otherCharactersAreIgnored() {
		// Only c, a and t count as tiles here, so the results are the three-letter words made of
		// exactly those letters.
		assertEquals(asList("act", "cat"), find(3, "c-a!t 7"));
	}

	@Test
	public void listenersAreToldEvenWhenNothingMatched() {
		assertEquals(Collections.emptyList(), find(8, "zzz"));
		// Exactly one notice: the empty solve still tells listeners, and nothing during setup
		// added to the count.
		assertEquals(1, changes);
	}

	@Test
	public void aSolveWhileTheLoaderRunsFindsTheWords() {
		// both threads load the trie at once; an overlap shows in only some of the tries
		for (int i = 0; i < 1000; i++) {
			Dictionary fresh = new Dictionary(RuntimeEnvironment.getApplication());
			// There is no wait for loaded, so this solve can run while the loader thread is still
			// filling the trie.
			fresh.findWords(4, "tacr");
			assertEquals("try " + i, asList("cart"), fresh.getResults());
		}
	}
}
