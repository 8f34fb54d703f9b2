/*
 * Finds every word in the trie that can be spelled from a multiset of letters, where '.' stands
 * for any one letter. findWords tallies the letters into a LetterCounts. search then walks the
 * trie depth-first, spending one letter or wildcard per step and giving it back on return, so one
 * tally serves every branch.
 */
package com.sytetor.fourpicshelper.a;

import java.util.ArrayList;

public class WordFinder {
	/**
	 * Set directly by Dictionary.loadDictionary after parsing.
	 */
	TrieNode root;
	
	public WordFinder() {
		root = new TrieNode();
	}
	
	public void reset() {
		root = new TrieNode();
	}
	
	public ArrayList findWords(String availableLetters) {
		LetterCounts letters = new LetterCounts(this);
		ArrayList words = new ArrayList();
		int i, v, len = availableLetters.length();
		
		for (i = 0; i < len; i++) {
			v = availableLetters.charAt(i) - 'a';
			if (availableLetters.charAt(i) == '.') {
				letters.wildcards++;
			} else if (v < 0 || v >= 26) {
				continue;
			} else {
				letters.counts[v]++;
			}
		}
		
		// Returns words of every length, including prefixes that are words themselves; Dictionary
		// filters by length.
		return search(letters, "", root, words);
	}
	
	/**
	 * A word is recorded as soon as the current node ends one, before descending, so a shorter
	 * word is listed before the longer words that extend it.
	 */
	private ArrayList search(LetterCounts counts, String curString, TrieNode curNode, ArrayList words) {
		int key;
		
		if (curNode.endOfWord) {
			words.add(curString);
		}
		
		if (curNode.child != null) {
			key = curNode.child.letter - 'a';
			boolean justUsedWildcard = false;
			// If the first child's letter is available (or a wildcard is),
			// recurse down that part of the hierarchy and add results to 'words'
			if (key >= 0 && key < 26 && (counts.counts[key] > 0 || counts.wildcards > 0)) {
				// A real letter is spent before a wildcard. Example: the letters "ca." spell "cat"
				// by spending c, then a, then the wildcard for t.
				if (counts.counts[key] > 0) {
					counts.counts[key]--;
				} else if (counts.wildcards > 0) {
					counts.wildcards--;
					justUsedWildcard = true;
				}
				words = search(counts, curString+curNode.child.letter, curNode.child, words);
				// Restores exactly what was spent, so the sibling branches see the same tally.
				if (justUsedWildcard) {
					counts.wildcards++;
					justUsedWildcard = false;
				} else {
					counts.counts[key]++;
				}
			}
			
			// For every sibling of the first child, descend down that part of the hierarchy and add results to 'words'
			TrieNode sibling = curNode.child;
			// The first child and its siblings are all the letters that may follow the current
			// prefix; the first child is handled above and the rest here.
			while (sibling.sibling != null) {
				key = sibling.sibling.letter - 'a';
				if (key >= 0 && key < 26 && (counts.counts[key] > 0 || counts.wildcards > 0)) {
					if (counts.counts[key] > 0) {
						counts.counts[key]--;
					} else if (counts.wildcards > 0) {
						counts.wildcards--;
						justUsedWildcard = true;
					}
					words = search(counts, curString+sibling.sibling.letter, sibling.sibling, words);
					if (justUsedWildcard) {
						counts.wildcards++;
						justUsedWildcard = false;
					} else {
						counts.counts[key]++;
					}
				}
				sibling = sibling.sibling;
			}
		}
		return words;
	}
}
