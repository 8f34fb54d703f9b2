/*
 * Long-click handler for a row's right-hand result: it reads the clicked TextView's text and
 * passes it to ResultsAdapter.translate, returning true so the long click counts as consumed.
 */
package com.sytetor.fourpicshelper.ui;

import android.view.View;
import android.widget.TextView;

class SecondResultLongClickListener implements View.OnLongClickListener
{
    final ResultsAdapter adapter;

    SecondResultLongClickListener(ResultsAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v)
    {
        String text = ((TextView)v).getText().toString();
        adapter.translate(text);
        return true;
    }
}
