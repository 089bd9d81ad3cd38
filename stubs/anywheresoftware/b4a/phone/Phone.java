// Stand-in for the B4A runtime's Phone library (anywheresoftware.b4a.phone.Phone) and its Email.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class Phone {
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** Hides the soft keyboard of the activity's window. */
	public void HideKeyboard(ActivityWrapper activity) {
		View v = activity.getObject();
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public static class Email {
		public List To = new List();
		public String Subject = "", Body = "";

		public Email() {
			To.Initialize();
		}

		/** A SEND intent for an e-mail app with the recipients, subject and body. */
		public Intent GetIntent() {
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("message/rfc822");
			String[] to = new String[To.getSize()];
			for (int k = 0; k < to.length; k++)
				to[k] = BA.ObjectToString(To.Get(k));
			i.putExtra(Intent.EXTRA_EMAIL, to);
			i.putExtra(Intent.EXTRA_SUBJECT, Subject);
			i.putExtra(Intent.EXTRA_TEXT, Body);
			return i;
		}
	}
}
