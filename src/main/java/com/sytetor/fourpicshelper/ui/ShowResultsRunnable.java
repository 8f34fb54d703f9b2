package com.sytetor.fourpicshelper.ui;

// Runnable posted to the main thread when the solver results change.
class ShowResultsRunnable implements Runnable
{
    /**
     * Post this only to the main-thread Handler, since showResults touches views.
     */
    final FourPicsView view;

    ShowResultsRunnable(FourPicsView view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        // this method is invoked on the main thread and can update the UI elements
        view.showResults();
    }
}
