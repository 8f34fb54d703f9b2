/*
 * Untitled dialog that shows the app's version name above the about text and closes from its OK
 * button. The version is read from the package manager; if that lookup fails, a placeholder
 * version is shown and the layout is still built.
 */
package com.sytetor.fourpicshelper.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sytetor.fourpicshelper.R;

public class AboutDialog extends Dialog implements View.OnClickListener {
	
	private TextView versionText;
	private Button okButton;

	public AboutDialog(Context context)
	{
		super(context);
		String versionNumber;
        // Window features must be requested before setContentView below, so this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        // get the version name
        try
        {
        	versionNumber = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
        	Log.e("AboutDialog", "Package name not found!");
        	versionNumber = "?.?.?"; // if we cant find it set it to question marks
        }
		
		setContentView(R.layout.about_dialog);
		// Width fills the screen and height wraps the content; this must follow setContentView.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		versionText = findViewById(R.id.about_text);
		okButton = findViewById(R.id.about_dialog_ok_button);
		versionText.setText("Version " + versionNumber + "\n" + context.getString(R.string.about_text));
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		// Only the OK button has this listener, but the check keeps any other view from dismissing
		// the dialog.
		if (v == okButton)
		{
			dismiss();
		}
		
	}
	
	
}
