/*
 * Thread started by Dictionary's constructor to build the trie, skipping the work if loaded is
 * already set.
 */
package com.sytetor.fourpicshelper.a;

class DictionaryLoader extends Thread {
	final Dictionary dictionary;
	
	DictionaryLoader(Dictionary dictionary) {
		super();
		this.dictionary = dictionary;
	}

	public void run() {
		if (!dictionary.loaded) {
			dictionary.loadDictionary();
		}
    }
}
