// Stand-in for amberhome's AppCompat library's ACActionBar: the activity's AppCompat (support) action bar.
package de.amberhome.objects.appcompat;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.BA;

public class ACActionBar {
	private ActionBar bar;

	public void Initialize(BA ba) {
		bar = ((AppCompatActivity) ba.getActivityBA().activity).getSupportActionBar();
	}

	public void setTitle(CharSequence title) {
		bar.setTitle(title);
	}

	/** Shows the up arrow; its click reaches the activity as android.R.id.home. */
	public void setShowUpIndicator(boolean show) {
		bar.setDisplayHomeAsUpEnabled(show);
	}
}
