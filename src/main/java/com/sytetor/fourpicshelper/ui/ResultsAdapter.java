package com.sytetor.fourpicshelper.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytetor.fourpicshelper.Prefs;
import com.sytetor.fourpicshelper.R;

import java.util.ArrayList;
import java.util.Locale;

// simple adapter that shows two results per row
class ResultsAdapter extends BaseAdapter
{
    final FourPicsView view;
    private ArrayList results;
    /**
     * Filled first with the device language code, then with the word.
     */
    private final String translateUrlFormat = "http://translate.google.com/?sl=en&tl=%s&text=%s";

    ResultsAdapter(FourPicsView view, Context context, ArrayList results)
    {
        this.view = view;
        // Keeps the caller's list, not a copy, so FourPicsView.clearInputs can empty it in place.
        this.results = results;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v;
        String v1Text, v2Text;
        TextView t1, t2;
        LayoutInflater inflater;

        // get the layout inflater service to help with our view creation
        inflater = (LayoutInflater)view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // reuse the view that was passed in
        if (convertView == null)
        {
            v = inflater.inflate(R.layout.result_row, parent, false);
        }
        else
        {
            v = convertView;
        }

        // obtain references to the views in the results list "row"
        t1 = v.findViewById(R.id.result_item1);
        t2 = v.findViewById(R.id.result_item2);

        // fill both columns if there are two results left for this row
        if (results.size() >= (2 * position + 2))
        {
            // Row p shows items 2p and 2p+1. With 5 results, row 1 shows items 2 and 3, and row 2
            // shows only item 4.
            v1Text = (String)results.get(2 * position);
            v2Text = (String)results.get(2 * position + 1);
            t1.setText(v1Text);
            t2.setText(v2Text);

            // New listeners are set on every bind, replacing those of a recycled row.
            t1.setOnLongClickListener(new FirstResultLongClickListener(this));
            t2.setOnLongClickListener(new SecondResultLongClickListener(this));
        }
        else
        {
            // there's only one result left for this row
            v1Text = (String)results.get(2 * position);
            t1.setText(v1Text);
            t2.setText("");
            t2.setOnLongClickListener(null);
            t1.setOnLongClickListener(new SingleResultLongClickListener(this));
        }
        return v;
    }

    @Override
    public int getCount()
    {
        // Rows for two results per row, rounded up: 5 results give 3 rows, 0 give 0.
        return (int)Math.ceil((float)results.size() / 2);
    }

    @Override
    public Object getItem(int position)
    {
        return results.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Rows are never clickable or highlighted; long clicks are handled by listeners on the text
     * views.
     */
    @Override
    public boolean isEnabled(int position)
    {
        // rows are not selectable
        return false;
    }

    /**
     * Does nothing unless the translate preference is on; otherwise it opens the translation page
     * in a viewer app.
     */
    final void translate(String text)
    {
        // only translate if we are configured to do so
        if (Prefs.getTranslateResults(view.context))
            view.context.startActivity(buildTranslateIntent(text));
    }

    /**
     * Uses the language part of the default locale, e.g. "fr" on a French device.
     */
    private Intent buildTranslateIntent(String text)
    {
        // translate into the device's language
        String targetLanguage = Locale.getDefault().getLanguage();

        String url = String.format(translateUrlFormat, targetLanguage, text);
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
