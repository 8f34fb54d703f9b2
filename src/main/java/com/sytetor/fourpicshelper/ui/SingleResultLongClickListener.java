package com.sytetor.fourpicshelper.ui;

import android.view.View;
import android.widget.TextView;

// translates the single result of the last row on long click
class SingleResultLongClickListener implements View.OnLongClickListener
{
    final ResultsAdapter adapter;

    SingleResultLongClickListener(ResultsAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v)
    {
        String text = ((TextView)v).getText().toString();
        adapter.translate(text);
        // Consumes the long click even when the translate preference is off.
        return true;
    }
}
