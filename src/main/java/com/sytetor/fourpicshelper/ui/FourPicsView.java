package com.sytetor.fourpicshelper.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytetor.advertising.AdRequestListener;
import com.sytetor.fourpicshelper.AppVariant;
import com.sytetor.fourpicshelper.FourPicsApplication;
import com.sytetor.fourpicshelper.Prefs;
import com.sytetor.fourpicshelper.R;
import com.sytetor.fourpicshelper.a.ChangeListener;
import com.sytetor.fourpicshelper.a.Dictionary;
import com.sytetor.fourpicshelper.billing.BillingState;

import java.util.ArrayList;

/**
 * Screen that collects the letters and word length, runs the solver off the main thread and lists
 * the results. It listens for changes on the shared application Dictionary while it is in a
 * window.
 */
public class FourPicsView extends RelativeLayout implements ChangeListener
{
    Dictionary solver;
    EditText availableLetters;
    Context context;
    private Button clearButton;
    private AdRequestListener adRequestListener;
    private ResultsAdapter resultsAdapter;
    private ArrayList results;
    private Button solveButton;
    private ListView resultsList;
    private RadioGroup wordLengthGroup;
    private Handler handler;
    /**
     * Kept in step with the radio group by WordLengthListener; 8 is the default selection.
     */
    int wordLength = 8;
    /**
     * One Runnable is reused for every post from onChanged.
     */
    final Runnable showResultsRunnable = new ShowResultsRunnable(this);

    public FourPicsView(Context context)
    {
        super(context);
        this.context = context;
        initViews();
    }

    public FourPicsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Must run on the main thread: the Handler created here binds to the calling thread's Looper,
     * and onChanged relies on it to get back to the UI.
     */
    private void initViews()
    {
        // get the handler from the main thread
        handler = new Handler();

        // obtain the word list for the word solver
        solver = ((FourPicsApplication)context.getApplicationContext()).getDictionary();

        // Register this class as a change listener to the word solver.  It will let us know when/if
        // the list of results have changed in the word solver.
        solver.addListener(this);

        // inflate the layout
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.four_pics_view, this);

        // get references to UI objects so we don't have to repeatedly call findViewById
        wordLengthGroup = findViewById(R.id.word_length_rg);
        availableLetters = findViewById(R.id.available_letters);
        solveButton = findViewById(R.id.solve_button);
        clearButton = findViewById(R.id.clear_button);
        resultsList = findViewById(R.id.results_listview);

        // add a text changed listener to allow input validation
        availableLetters.addTextChangedListener(new InputValidator(getContext()));

        // register callbacks for the various UI elements
        wordLengthGroup.setOnCheckedChangeListener(new WordLengthListener(this));
        availableLetters.setOnEditorActionListener(new SolveEditorActionListener(this));
        solveButton.setOnClickListener(new SolveClickListener(this));
        clearButton.setOnClickListener(new ClearClickListener(this));

        // we use this view as the header for the results ListView
        View v = inflater.inflate(R.layout.result_row, resultsList, false);
        ((TextView)v.findViewById(R.id.result_item1)).setText("Words");
        ((TextView)v.findViewById(R.id.result_item1)).setTextSize(24);
        // The header is added before setAdapter, which older Android versions require. It is not
        // selectable.
        resultsList.addHeaderView(v, null, false);
        // resultsAdapter is still null at this point; showResults installs a real adapter once
        // results exist.
        resultsList.setAdapter(resultsAdapter);
    }

    // the view leaves its window when its screen is destroyed, and stops listening to the solver
    @Override
    protected void onDetachedFromWindow()
    {
        solver.removeListener(this);
        super.onDetachedFromWindow();
    }

    public void setAdRequestListener(AdRequestListener listener)
    {
        adRequestListener = listener;
    }

    // convenience method to restore the user's input string
    private void restoreInputs(Bundle savedState)
    {
        // the default word length is 8
        int wordlengthResource = R.id.word_length_8;

        // get the pieces of state we need to restore the user's input
        wordLength = savedState.getInt("Word_Length");
        String availableLettersString = savedState.getString("Available_Letters");

        // select the word length button that the user has selected
        if (wordLength == 3)
        {
            wordlengthResource = R.id.word_length_3;
        }
        else if (wordLength == 4)
        {
            wordlengthResource = R.id.word_length_4;
        }
        else if (wordLength == 5)
        {
            wordlengthResource = R.id.word_length_5;
        }
        else if (wordLength == 6)
        {
            wordlengthResource = R.id.word_length_6;
        }
        else if (wordLength == 7)
        {
            wordlengthResource = R.id.word_length_7;
        }
        else if (wordLength == 8)
        {
            wordlengthResource = R.id.word_length_8;
        }
        // Any stored length outside 3..8, including the 0 that getInt returns for a missing key,
        // selects the 8 button. check only fires WordLengthListener when the selection changes, so
        // if 8 was already checked, wordLength keeps the stored value.
        wordLengthGroup.check(wordlengthResource);
        // Setting the text also runs InputValidator on it.
        availableLetters.setText(availableLettersString);
    }

    // restores the word length and available letters and starts a new solve
    public void restoreState(Bundle savedState)
    {
        // A null bundle means there is no saved state; nothing is restored and no solve starts.
        if (savedState != null)
        {
            // restore the inputs and kick off a new search
            restoreInputs(savedState);
            // A restore runs a full solve, including the ad request and the analytics report.
            solve();
        }
    }

    // restores the inputs and displays the saved results
    public void restoreResults(Bundle savedState)
    {
        // restore the user's input
        restoreInputs(savedState);

        // retrieve the saved results and show them on the UI
        results = savedState.getStringArrayList("WordSolver_Results");
        // If the bundle held no results list, results becomes null; the list keeps its previous
        // adapter but is still made visible.
        showResults();
    }

    // stores the active inputs and results for the word solver.
    public void saveState(Bundle outState)
    {
        // save the values of the ui elements (word length and available letters), and
        // persist the results that are currently displayed.
        outState.putInt("Word_Length", wordLength);
        outState.putString("Available_Letters", availableLetters.getText().toString());
        // results may still be null before the first solve and is stored that way.
        outState.putStringArrayList("WordSolver_Results", results);
    }

    public String getAvailableLetters()
    {
        return availableLetters.getText().toString();
    }

    public int getWordLength()
    {
        return wordLength;
    }

    // hides the soft input keyboard
    private void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(availableLetters.getWindowToken(), 0);
    }

    // initiates a running of the word solver
    final void solve()
    {
        // hide the keyboard
        hideKeyboard();

        // request a full screen ad unless the user is premium
        if (adRequestListener != null && !BillingState.isPremium())
            adRequestListener.onRequestFullScreenAd();

        // report the solve request to analytics, labelled with the selected game
        AppVariant variant = AppVariant.values()[Prefs.getGamePlaying(context)];
        ((FourPicsApplication)context.getApplicationContext()).getTracker()
                .send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                        .setCategory("app_flow")
                        .setAction("solve_request")
                        .setLabel(variant.toString())
                        .build()
        );

        // hide the results, run the word solver on a worker thread and disable the clear and
        // solve buttons until the results arrive
        resultsList.setVisibility(View.INVISIBLE);
        // showResults, posted from onChanged once the solver reports, is the only place that
        // re-enables these buttons.
        new SolveThread(this).start();
        clearButton.setEnabled(false);
        solveButton.setEnabled(false);
    }

    final void clearInputs()
    {
        availableLetters.setText("");
        wordLengthGroup.check(R.id.word_length_8);
        resultsList.setVisibility(View.INVISIBLE);
        if (results != null)
        {
            // The adapter holds this same list object, so clearing it in place and notifying
            // empties the visible rows.
            results.clear();
            resultsAdapter.notifyDataSetChanged();
        }
    }

    // shows the current results; runs on the main thread
    final void showResults()
    {
        if (results != null)
        {
            // initialize the list with the results of the search
            resultsAdapter = new ResultsAdapter(this, getContext(), results);
            // A fresh adapter is made each time, bound to the current results list.
            resultsList.setAdapter(resultsAdapter);
        }
        resultsList.setVisibility(View.VISIBLE);

        // and re-enable the solve button since we're done with the solve operation
        solveButton.setEnabled(true);
        clearButton.setEnabled(true);
    }

    // the ChangeListener callback.  This method can be invoked from another thread, not the main UI thread
    @Override
    public void onChanged() {
        // post a Runnable to the handler that was created on the main thread.  It will be executed
        // on the main thread.
        results = (ArrayList)solver.getResults().clone();
        // results holds a shallow copy taken before posting. The adapter and clearInputs therefore
        // work on a list the solver does not change.
        handler.post(showResultsRunnable);
    }
}
