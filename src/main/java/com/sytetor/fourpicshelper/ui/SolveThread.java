package com.sytetor.fourpicshelper.ui;

import java.util.Locale;

// a thread that initiates the findWord operation
class SolveThread extends Thread
{
    final FourPicsView view;

    SolveThread(FourPicsView view)
    {
        this.view = view;
    }

    /**
     * Runs off the main thread, and the solver reports back through ChangeListener.onChanged. The
     * letters are lowercased before the search.
     */
    @Override
    public void run()
    {
        // pass the word length and set of available letters entered by the user to the word solver
        view.solver.findWords(view.wordLength, view.availableLetters.getText().toString().toLowerCase(Locale.ENGLISH));
    }
}
