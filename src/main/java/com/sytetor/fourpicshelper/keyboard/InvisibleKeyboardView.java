/*
 * Custom on-screen letter keyboard that is its own action listener and turns key presses into
 * KeyEvents for one target view. attachTo must run first: it stores the target, loads the keyboard
 * layout and shows the view, and onKey does nothing while no target is set. Letters, a space code
 * and delete are sent to the target as key-down events, while the cancel key hides the keyboard
 * instead.
 */
package com.sytetor.fourpicshelper.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.sytetor.fourpicshelper.R;

public class InvisibleKeyboardView extends KeyboardView implements KeyboardView.OnKeyboardActionListener
{
    /**
     * Kept for loading the keyboard XML layout in attachTo.
     */
    private Context context;
    private View targetView;

    public InvisibleKeyboardView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public InvisibleKeyboardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    // shows the keyboard and sends its keystrokes to the target view
    public void attachTo(View targetView)
    {
        this.targetView = targetView;
        // A new Keyboard is built from the XML on every call, so attaching again replaces the
        // layout rather than reusing it.
        setKeyboard(new Keyboard(context, R.xml.keyboard));
        setOnKeyboardActionListener(this);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes)
    {
        if (targetView != null)
        {
            int keyCode = KeyEvent.KEYCODE_UNKNOWN;

            // Lowercase ASCII letters map by offset because Android's letter key codes run in
            // alphabet order: 'a' (97) minus 68 gives 29, KEYCODE_A, and 'z' (122) gives 54,
            // KEYCODE_Z.
            if (primaryCode >= 97 && primaryCode <= 122)
            {
                keyCode = primaryCode - 68; // handle a,b,c,...z -> KEYCODE_A, KEYCODE_B....
            }
            else if (primaryCode == -1)
            {
                // A key code of -1 from the layout is typed as a space.
                keyCode = KeyEvent.KEYCODE_SPACE;
            }
            else if (primaryCode == Keyboard.KEYCODE_CANCEL)
            {
                this.setVisibility(View.GONE); // hide the keyboard
                return;
            }
            else if (primaryCode == Keyboard.KEYCODE_DELETE)
            {
                keyCode = KeyEvent.KEYCODE_DEL;
            }

            // Codes not matched above keep KEYCODE_UNKNOWN, and only the ACTION_DOWN event is
            // dispatched.
            targetView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
    }

    /**
     * The remaining listener callbacks are empty, so presses, releases, text and swipes have no
     * effect and only onKey acts.
     */
    @Override
    public void onPress(int primaryCode)
    {
    }

    @Override
    public void onRelease(int primaryCode)
    {
    }

    @Override
    public void onText(CharSequence text)
    {
    }

    @Override
    public void swipeDown()
    {
    }

    @Override
    public void swipeLeft()
    {
    }

    @Override
    public void swipeRight()
    {
    }

    @Override
    public void swipeUp()
    {
    }
}
