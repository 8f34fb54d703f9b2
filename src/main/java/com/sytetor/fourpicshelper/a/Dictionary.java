/*
 * Holds a trie word list loaded from a raw resource and answers which words of a given length can
 * be spelled from given letters. The constructor starts a DictionaryLoader thread. findWords loads
 * the trie on demand if that load hasn't finished, runs WordFinder, keeps only the words of the
 * requested length, and then calls every listener. Listeners read the words through getResults,
 * which returns the same list that findWords clears and refills.
 */
package com.sytetor.fourpicshelper.a;

import android.content.Context;
import android.util.Log;

import com.sytetor.fourpicshelper.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class Dictionary {
	private Context context;
	/**
	 * Raw resource read by loadDictionary, in the format described there.
	 */
	private int resourceId = R.raw.dict;
	private WordFinder trie;
	/**
	 * Refilled by each findWords call; getResults hands out this same instance.
	 */
	private ArrayList results;
	private CopyOnWriteArrayList listeners;
	/**
	 * Set only after a load finishes without an IOException; findWords and DictionaryLoader check
	 * it to avoid loading again.
	 */
	public boolean loaded = false;
	public int count = 0;
	public int limit = 10;
	
	public Dictionary(Context context) {
		this.context = context;
		trie = new WordFinder();
		results = new ArrayList();
		// the main thread adds and removes listeners while a solve thread tells them
		listeners = new CopyOnWriteArrayList();
		
		// findWords and loadDictionary both synchronize on this object, so this background load
		// and an on-demand load from findWords never run at once.
		new DictionaryLoader(this).start();
	}
	
	public void addListener(ChangeListener listener) {
		// Duplicates are ignored, so a listener registered twice is still called once per change.
		if (listeners.contains(listener)) {
			return;
		}
		listeners.add(listener);
	}
	
	public void removeListener(ChangeListener listener) {
		listeners.remove(listener);
	}
	
	public synchronized void findWords(int length, String letters) {
        results.clear();
        if (!loaded) {
        	loadDictionary();
        }
        
		Iterator iter = trie.findWords(letters).iterator();
    	while (iter.hasNext()) {
    		String v = (String) iter.next();
    		if (v.length() == length) {
    			results.add(v);
    		}
    	}
    	
    	// Listeners run on the calling thread while this method still holds the Dictionary lock.
    	notifyListeners();
	}
	
	private void notifyListeners() {
		// The iterator works on a snapshot of the CopyOnWriteArrayList, so listeners added or
		// removed during notification don't affect this pass.
		ListIterator iter = listeners.listIterator();
		while (iter.hasNext()) {
			((ChangeListener)iter.next()).onChanged();
		}
	}
	
	/**
	 * Parses the resource into a flat TrieNode array. The first line is the node count, and each
	 * 16-hex-digit line then fills the node at the next index. Lines of any other length are
	 * skipped. Links are stored as index+1, so 0 can mean no link.
	 */
	final synchronized void loadDictionary() {
		// Resetting first means that if reading fails, the trie keeps an empty root and loaded
		// stays false, so the next findWords tries again.
		trie.reset();
		
		try {
	        InputStream inputStream = context.getResources().openRawResource(resourceId);
	        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
	        String line = reader.readLine();
	        if (line != null) {
	        	// All nodes are created up front because a line may link to a node whose own line
	        	// comes later.
	        	int nodeCount = Integer.valueOf(line);
	        	TrieNode[] nodes = new TrieNode[nodeCount];
	        	int i;
	        	for (i = 0; i < nodeCount; i++) {
	        		nodes[i] = new TrieNode();
	        	}
	        	i = 0;
	        	while ((line = reader.readLine()) != null) {
	        		if (line.length() == 16) {
	        			String endOfWords = line.substring(0, 8);
	        			String nodeRefs = line.substring(8, 16);
	        			// The low 8 bits hold the letter and the remaining bits the child link.
	        			// Example: "00000261" gives 0x261, which is letter 0x61 ('a') and link 2,
	        			// so the child is nodes[1].
	        			int nodeRefsInt = Integer.parseInt(nodeRefs, 16);
	        			nodes[i].letter = (char)(nodeRefsInt & 0xFF);
	        			int reference = nodeRefsInt >> 8;
	        			if (reference != 0) {
	        				nodes[i].child = nodes[reference-1];
	        			}
	        			int endOfWordsInt = Integer.parseInt(endOfWords, 16);
	        			// Bit 0 of the first 8 digits marks the end of a word; bits 8 and up give
	        			// the sibling link, 1-based like the child link.
	        			nodes[i].endOfWord = (endOfWordsInt & 0x01) == 1;
	        			reference = endOfWordsInt >> 8;
	        			if (reference != 0) {
	        				nodes[i].sibling = nodes[reference-1];
	        			}
	        			i++;
	        		}
	        	}
	        	// Node 0 is the root; its own letter is never matched, because search only
	        	// compares the letters of its children.
	        	trie.root = nodes[0];
	        }
	        reader.close();
	        inputStream.close();
	        loaded = true;
		} catch (IOException e) {
			Log.e("FourPicsHelper", "IOException while loading dictionary!");
		}
	}

	public ArrayList getResults() {
		return results;
	}
}
