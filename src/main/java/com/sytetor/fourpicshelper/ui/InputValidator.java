/*
 * Removes every character that is neither a Unicode letter nor a dot from the edited text, and
 * shows a short warning when anything was removed.
 */
package com.sytetor.fourpicshelper.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.sytetor.fourpicshelper.R;

// text watcher that keeps only letters and '.' in a letters field
public class InputValidator implements TextWatcher
{
    private final Context context;

    public InputValidator(Context context)
    {
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // \p{L} matches any Unicode letter, so accented letters stay; for example "ab1 c!."
        // becomes "abc.".
        String valid = s.toString().replaceAll("[^\\p{L}.]", "");
        // Replacing the text calls this method again, which then finds nothing to remove.
        if (valid.length() != s.length())
        {
            s.replace(0, s.length(), valid);
            // One toast per edit that removed something, however many characters went.
            Toast.makeText(context, R.string.invalid_input, Toast.LENGTH_SHORT).show();
        }
    }
}
