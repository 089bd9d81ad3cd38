// Stand-in for the B4A runtime's Msgbox helper: keeps track of the dialogs shown by the Msgbox keywords,
// closes them when an activity pauses and runs the message loop while a modal one is open.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import anywheresoftware.b4a.keywords.constants.DialogResponse;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	private static final ArrayList<Dialog> open = new ArrayList<Dialog>();

	/** A dialog with the buttons whose texts are not blank; the cancel button is the neutral one. */
	public static AlertDialog.Builder builder(Context c, CharSequence title, String positive, String cancel, String negative,
			Bitmap icon, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder b = new AlertDialog.Builder(c).setTitle(title);
		if (positive.length() > 0)
			b.setPositiveButton(positive, listener);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, listener);
		if (negative.length() > 0)
			b.setNegativeButton(negative, listener);
		if (icon != null)
			b.setIcon(new BitmapDrawable(c.getResources(), icon));
		return b;
	}

	/** B4A's answer for a pressed button: Cancel is the neutral button. */
	public static int response(int which) {
		return which == DialogInterface.BUTTON_NEUTRAL ? DialogResponse.CANCEL : which;
	}

	public static void show(Dialog d) {
		open.add(d);
		d.show();
	}

	/** Closes the open dialogs (the activity showing them is pausing); a modal one then returns. */
	public static void dismiss(boolean closeModal) {
		isDismissing = true;
		for (Dialog d : new ArrayList<Dialog>(open)) {
			if (d.isShowing())
				d.dismiss();
		}
		open.clear();
	}

	/**
	 * Shows d and runs the main thread's messages until it is closed, as B4A's modal dialogs do.
	 * Under Robolectric nothing answers by itself: once no message is due, the dialog is cancelled.
	 */
	public static void showModal(Dialog d) {
		show(d);
		try {
			MessageQueue q = Looper.myQueue();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			boolean robolectric = "robolectric".equals(Build.FINGERPRINT);
			while (d.isShowing()) {
				if (robolectric && q.isIdle()) {
					BA.LogInfo("modal dialog left unanswered: cancelled");
					d.cancel();
					break;
				}
				Message m = (Message) next.invoke(q);
				if (m == null)
					break;
				m.getTarget().dispatchMessage(m);
			}
		} catch (Exception e) {
			throw BA.toRuntime(e);
		} finally {
			open.remove(d);
		}
	}
}
