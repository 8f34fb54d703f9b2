/*
 * Per-search tally for WordFinder: counts[0..25] for 'a'..'z', and wildcards for '.' characters.
 */
package com.sytetor.fourpicshelper.a;

class LetterCounts {
	final WordFinder owner;
	public int wildcards;
	public int[] counts;
	
	LetterCounts(WordFinder owner) {
		super();
		this.owner = owner;
		wildcards = 0;
		counts = new int[26];
	}
}
