/*
 * Settings panel that mirrors saved preferences in a game spinner and three check boxes, and
 * writes each user change straight back to Prefs. initViews loads the saved values before
 * attaching listeners, so setting the initial states writes nothing. The spinner's first selection
 * callback is skipped through ignoreNextSelection, and setVisibility re-reads the game preference
 * whenever visibility is set.
 */
package com.sytetor.fourpicshelper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.sytetor.fourpicshelper.Prefs;
import com.sytetor.fourpicshelper.R;

public class Settings extends LinearLayout implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener
{
    private Spinner gameSpinner;
    private ArrayAdapter spinnerAdapter;
    /**
     * True only until the first onItemSelected call, which reports the selection made during setup
     * rather than a user choice.
     */
    private boolean ignoreNextSelection = true;
    private CheckBox notificationCheckBox;
    private CheckBox showOverlayCheckBox;
    private CheckBox translateCheckBox;
    private Context context;

    public Settings(Context context)
    {
        super(context);
        this.context = context;
        initViews();
    }

    public Settings(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews()
    {
        // inflate the layout
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.settings, this);

        // obtain references to the spinner and check boxes we need
        gameSpinner = findViewById(R.id.game_spinner);
        notificationCheckBox = findViewById(R.id.notification_cb);
        showOverlayCheckBox = findViewById(R.id.show_overlay_cb);
        translateCheckBox = findViewById(R.id.translate_results_cb);

        spinnerAdapter = ArrayAdapter.createFromResource(getContext(), R.array.four_pics_array, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gameSpinner.setAdapter(spinnerAdapter);
        // The saved game index is used directly as the list position; the skip in onItemSelected
        // covers the selection callback for this initial value.
        gameSpinner.setSelection(Prefs.getGamePlaying(getContext()));
        gameSpinner.setOnItemSelectedListener(this);

        // update the check boxes based on what the user originally saved
        notificationCheckBox.setChecked(Prefs.getAddNotification(getContext()));
        // Each listener is attached after setChecked so loading the saved value is not written
        // back.
        notificationCheckBox.setOnCheckedChangeListener(this);
        showOverlayCheckBox.setChecked(Prefs.getShowOverlay(getContext()));
        showOverlayCheckBox.setOnCheckedChangeListener(this);
        translateCheckBox.setChecked(Prefs.getTranslateResults(getContext()));
        translateCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        // Set the preference for the game selection, skipping the first callback which
        // only reports the initial selection.
        if (parent == gameSpinner && !ignoreNextSelection)
        {
            // The stored position is later used as an index into AppVariant.values() when a solve
            // is reported.
            Prefs.setGamePlaying(getContext(), position);
        }
        // Cleared on every call, including the skipped one, so only the first callback is ignored.
        ignoreNextSelection = false;
    }

    @Override
    public void onNothingSelected(AdapterView parent)
    {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // set the preferences for the corresponding checkbox
        if (buttonView == notificationCheckBox)
        {
            Prefs.setAddNotification(getContext(), isChecked);
        }
        else if (buttonView == showOverlayCheckBox)
        {
            Prefs.setShowOverlay(getContext(), isChecked);
        }
        else if (buttonView == translateCheckBox)
        {
            // Any other CompoundButton falls through without saving anything.
            Prefs.setTranslateResults(getContext(), isChecked);
        }
    }

    @Override
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);

        // refresh the spinner from the saved game preference
        gameSpinner.setSelection(Prefs.getGamePlaying(getContext()));
    }
}
