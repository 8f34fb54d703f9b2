package com.sytetor.fourpicshelper.ui;

import android.view.View;
import android.widget.TextView;

// translates the first result of a row on long click
class FirstResultLongClickListener implements View.OnLongClickListener
{
    final ResultsAdapter adapter;

    FirstResultLongClickListener(ResultsAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v)
    {
        String text = ((TextView)v).getText().toString();
        adapter.translate(text);
        // Returning true consumes the long click, even when translation is turned off.
        return true;
    }
}
