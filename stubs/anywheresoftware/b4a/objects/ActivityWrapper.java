// Stand-in for the B4A runtime's ActivityWrapper: an activity module's root panel (its BALayout) and the
// activity's own members (menu, title, finish).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;

public class ActivityWrapper extends PanelWrapper {
	public static final int ACTION_DOWN = 0, ACTION_UP = 1, ACTION_MOVE = 2;
	private BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		reinitializeForShell(ba, eventName);
	}

	public void reinitializeForShell(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.vg);
	}

	public void AddMenuItem3(CharSequence title, String eventName, Bitmap icon, boolean addToBar) {
		BitmapDrawable d = icon == null ? null : new BitmapDrawable(ba.activity.getResources(), icon);
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, d, eventName, addToBar));
	}

	public void setTitle(CharSequence title) {
		ba.activity.setTitle(title);
	}

	public void Finish() {
		ba.activity.finish();
	}
}
