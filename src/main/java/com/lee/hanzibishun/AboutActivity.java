/*
 * Shows the app name and, on the next line, the installed version name in the about layout.
 */
package com.lee.hanzibishun;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

/**
 * The app's name and version.
 */
public class AboutActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		// Stays empty when the package lookup fails, so the version line is still shown, without a
		// value.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		TextView info = (TextView)findViewById(R.id.about_info);
		info.setText(getString(R.string.app_name) + "\n" + getString(R.string.about_version, version));
	}
}
