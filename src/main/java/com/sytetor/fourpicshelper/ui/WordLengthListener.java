/*
 * Maps the checked word-length radio button to FourPicsView.wordLength, which SolveThread later
 * reads and passes to the solver.
 */
package com.sytetor.fourpicshelper.ui;

import android.widget.RadioGroup;

import com.sytetor.fourpicshelper.R;

// a listener for checked changes in the word length UI
class WordLengthListener implements RadioGroup.OnCheckedChangeListener
{
    final FourPicsView view;

    WordLengthListener(FourPicsView view)
    {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Buttons 3 to 7 map to their own lengths; any other id, including the 8 button or -1 when
        // the group is cleared, falls to the default of 8. For example, checking word_length_5
        // sets 5.
        switch (checkedId)
        {
            case R.id.word_length_3:
                view.wordLength = 3;
                break;
            case R.id.word_length_4:
                view.wordLength = 4;
                break;
            case R.id.word_length_5:
                view.wordLength = 5;
                break;
            case R.id.word_length_6:
                view.wordLength = 6;
                break;
            case R.id.word_length_7:
                view.wordLength = 7;
                break;
            default:
                view.wordLength = 8;
                break;
        }
    }
}
