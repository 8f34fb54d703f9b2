package com.sytetor.fourpicshelper.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.sytetor.fourpicshelper.FourPicsActivity;
import com.sytetor.fourpicshelper.OverlayService;
import com.sytetor.fourpicshelper.R;
import com.sytetor.fourpicshelper.keyboard.InvisibleKeyboardView;
import com.sytetor.fourpicshelper.keyboard.KeyboardTouchHandler;

/**
 * Floating window owned by OverlayService. It collects letters and word length and hands them to
 * FourPicsActivity. A handle button slides the window out and back in.
 */
public class OverlayView extends RelativeLayout
{
    OverlayService service;
    private RadioGroup wordLengthGroup;
    int wordLength = 8;
    private EditText availableLetters;
    private Button solveButton;
    private Button clearButton;
    private ImageButton closeButton;
    ImageButton handleButton;
    View handleDivider;
    InvisibleKeyboardView keyboard;
    /**
     * Picks the branch in the handle click handler: true slides the window out, false slides it
     * back in.
     */
    boolean expanded = true;
    RelativeLayout windowLayout;
    RelativeLayout cheatLayout;
    RelativeLayout handleLayout;
    Animation slideInAnimation;
    Animation slideOutAnimation;
    /**
     * Shared by both slide animations, so the service is told whenever either one ends.
     */
    private final Animation.AnimationListener animationListener = new Animation.AnimationListener()
    {
        @Override
        public void onAnimationStart(Animation animation)
        {
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            // the window part is gone after a slide-out; after a slide-in the handle points right
            expanded = !expanded;
            if (expanded)
                handleButton.setImageResource(R.drawable.arrow_r);
            else
                windowLayout.setVisibility(GONE);
            // let the service know the slide animation has finished
            service.onOverlayExpandComplete();
        }
    };

    public OverlayView(OverlayService service)
    {
        super(service);
        this.service = service;
        initViews();
    }

    private void initViews()
    {
        LayoutInflater inflater = (LayoutInflater)service.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.four_pics_overlay, this);

        windowLayout = findViewById(R.id.ol_window_layout);
        cheatLayout = findViewById(R.id.ol_cheat_layout);
        handleLayout = findViewById(R.id.ol_handle_layout);
        wordLengthGroup = findViewById(R.id.ol_word_length_rg);
        availableLetters = findViewById(R.id.ol_available_letters);
        solveButton = findViewById(R.id.ol_solve_button);
        clearButton = findViewById(R.id.ol_clear_button);
        closeButton = findViewById(R.id.ol_close_button);
        handleButton = findViewById(R.id.ol_handle_button);
        handleDivider = findViewById(R.id.ol_handle_divider);
        keyboard = findViewById(R.id.ol_keyboard);
        slideInAnimation = AnimationUtils.loadAnimation(service, R.anim.slide_right_in);
        slideOutAnimation = AnimationUtils.loadAnimation(service, R.anim.slide_right_out);
        slideInAnimation.setAnimationListener(animationListener);
        slideOutAnimation.setAnimationListener(animationListener);

        // hook-up the custom keyboard
        new KeyboardTouchHandler(service, availableLetters, keyboard);

        wordLengthGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case R.id.ol_word_length_3:
                        wordLength = 3;
                        break;
                    case R.id.ol_word_length_4:
                        wordLength = 4;
                        break;
                    case R.id.ol_word_length_5:
                        wordLength = 5;
                        break;
                    case R.id.ol_word_length_6:
                        wordLength = 6;
                        break;
                    case R.id.ol_word_length_7:
                        wordLength = 7;
                        break;
                    // Any other id, including -1 when the group is cleared, maps to 8.
                    default:
                        wordLength = 8;
                        break;
                }
            }
        });

        availableLetters.addTextChangedListener(new InputValidator(getContext()));

        // add a click listener so we can save the current state of the overlay window and
        // launch FourPicsActivity
        solveButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                launchFourPicsActivity();
            }
        });

        // add a click listener that clears the inputs
        clearButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clearInputs();
            }
        });

        // if the close button is clicked cause the service to stop
        closeButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closing stops the whole overlay service.
                service.stopSelf();
            }
        });

        // handles click events on the expand/contract ("handle") button
        handleButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // start the flyout animation now
                if (expanded)
                {
                    // if we're hiding this window, hide the keyboard and start the animation.
                    // we need to hide the keyboard so that it doesn't stay around after the
                    // overlay window has disappeared
                    InputMethodManager imm = (InputMethodManager)service.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(availableLetters.getWindowToken(), 0);

                    // set the drawable to point left
                    handleButton.setImageResource(R.drawable.arrow_l);
                    // The handle is raised above the window so it stays visible while the window
                    // slides away.
                    handleLayout.bringToFront();
                    windowLayout.startAnimation(slideOutAnimation);
                }
                else
                {
                    // cause the window to "flyout" now
                    windowLayout.setVisibility(VISIBLE);
                    // The window is made visible and raised above the handle before animating, so
                    // the slide-in is drawn on top.
                    cheatLayout.bringToFront();
                    windowLayout.startAnimation(slideInAnimation);
                }
            }
        });
    }

    public void setWordLength(int length)
    {
        // default word length is 8 (8 letter word)
        int radioButtonId = R.id.ol_word_length_8;

        // wordLength takes length as given. Values outside 3..8 check the 8 button, and check fires
        // the listener, which sets wordLength to 8, only when the checked button changes.
        wordLength = length;
        if (wordLength == 3)
        {
            radioButtonId = R.id.ol_word_length_3;
        }
        else if (wordLength == 4)
        {
            radioButtonId = R.id.ol_word_length_4;
        }
        else if (wordLength == 5)
        {
            radioButtonId = R.id.ol_word_length_5;
        }
        else if (wordLength == 6)
        {
            radioButtonId = R.id.ol_word_length_6;
        }
        else if (wordLength == 7)
        {
            radioButtonId = R.id.ol_word_length_7;
        }
        else if (wordLength == 8)
        {
            radioButtonId = R.id.ol_word_length_8;
        }
        wordLengthGroup.check(radioButtonId);
    }

    public void setAvailableLetters(String letters)
    {
        availableLetters.setText(letters);
    }

    // launch the FourPicsActivity onto the task stack.
    final void launchFourPicsActivity()
    {
        // start FourPicsActivity in a new task
        Intent activityIntent = new Intent();
        // Required when starting an activity from a Service context, which has no task of its own.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.setClass(getContext(), FourPicsActivity.class);

        // put the current settings into the bundle
        Bundle extras = new Bundle();
        // These keys match the ones FourPicsView.restoreInputs reads from its bundle.
        extras.putInt("Word_Length", wordLength);
        extras.putString("Available_Letters", availableLetters.getText().toString());
        activityIntent.putExtras(extras);

        service.startActivity(activityIntent);
        // The overlay service stops as soon as the activity has been launched.
        service.stopSelf();
    }

    final void clearInputs()
    {
        availableLetters.setText("");
        // Checking the 8 button runs the group listener, which sets wordLength to 8 if the
        // selection changed.
        wordLengthGroup.check(R.id.ol_word_length_8);
    }
}
