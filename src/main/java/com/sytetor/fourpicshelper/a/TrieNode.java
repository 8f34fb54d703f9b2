/*
 * Trie node in child/sibling form: child is the first letter that can follow this one, and sibling
 * is the next alternative at the same depth.
 */
package com.sytetor.fourpicshelper.a;

public class TrieNode {
	public char letter;
	public TrieNode child;
	public TrieNode sibling;
	public boolean endOfWord;
	
	public TrieNode() {
		super();
		letter = '\0';
		child = null;
		sibling = null;
		endOfWord = false;
	}
}
