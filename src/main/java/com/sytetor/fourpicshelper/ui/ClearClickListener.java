/*
 * Forwards every click on its button to FourPicsView.clearInputs on the view given at
 * construction.
 */
package com.sytetor.fourpicshelper.ui;

import android.view.View;

// click listener that clears the inputs
class ClearClickListener implements View.OnClickListener
{
    final FourPicsView view;

    ClearClickListener(FourPicsView view)
    {
        this.view = view;
    }

    @Override
    public void onClick(View v)
    {
        view.clearInputs();
    }
}
