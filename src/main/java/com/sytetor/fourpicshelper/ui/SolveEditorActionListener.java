/*
 * Starts a solve when the keyboard's Done action fires on the letters field, and returns true only
 * then so other actions keep their default handling.
 */
package com.sytetor.fourpicshelper.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

// editor action listener that performs a solve on the done action
class SolveEditorActionListener implements TextView.OnEditorActionListener
{
    final FourPicsView view;

    SolveEditorActionListener(FourPicsView view)
    {
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean handled = false;
        // The KeyEvent argument is never read, so it may be null.
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            view.solve();
            handled = true;
        }
        return handled;
    }
}
