/*
 * Forwards every click on its button to FourPicsView.solve, which hides the results and starts the
 * solver thread.
 */
package com.sytetor.fourpicshelper.ui;

import android.view.View;

// click listener that performs a solve
class SolveClickListener implements View.OnClickListener
{
    final FourPicsView view;

    SolveClickListener(FourPicsView view)
    {
        this.view = view;
    }

    @Override
    public void onClick(View v)
    {
        view.solve();
    }
}
