/*
 * Touch listener that, when the custom keyboard preference is on, lets an EditText take the touch
 * to place its cursor without raising the system keyboard, and shows the InvisibleKeyboardView
 * instead. The constructor registers itself on the EditText, so creating an instance is all the
 * wiring needed.
 */
package com.sytetor.fourpicshelper.keyboard;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sytetor.fourpicshelper.Prefs;

public class KeyboardTouchHandler implements View.OnTouchListener
{
    Context context;
    EditText editText;
    InvisibleKeyboardView keyboardView;

    public KeyboardTouchHandler(Context context, EditText editText, InvisibleKeyboardView keyboardView)
    {
        this.context = context;
        this.editText = editText;
        this.keyboardView = keyboardView;
        this.editText.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (Prefs.getUseCustomKeyboard(context))
        {
            int inputType = editText.getInputType();
            // TYPE_NULL is set only while the EditText handles this touch so it does not open the
            // system input method; the original input type is restored straight after.
            editText.setInputType(android.text.InputType.TYPE_NULL);
            editText.onTouchEvent(event);
            showKeyboard();
            editText.setInputType(inputType);
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            // the EditText has had this touch already, so its normal handling must not raise the
            // system keyboard again
            return true;
        }

        // With the preference off, returning false lets the EditText handle the touch normally.
        return false;
    }

    public void showKeyboard()
    {
        keyboardView.attachTo(editText);
    }
}
