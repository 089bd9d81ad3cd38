// Stand-in for the B4A runtime's Common keywords (anywheresoftware.b4a.keywords.Common): the language's
// built-in subs. Only the members this project calls; all static, as the generated code reaches
// them through a null `__c`.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;

public class Common {
	public static final Object Null = null;
	public static final boolean True = true;
	public static final boolean False = false;
	/**
	 * In this stub, Density reads 1 until DipToCurrent calls density(). In B4A it always holds the
	 * device scale.
	 */
	public static float Density = 1;
	public static final File File = null;
	public static final Colors Colors = null;
	public static final Gravity Gravity = null;
	public static final DialogResponse DialogResponse = null;
	public static final Regex Regex = null;
	public static final B4AApplication Application = null;
	public static final TypefaceWrapper Typeface = null;

	private static ProgressDialog progressDialog;

	/** Wraps a resumable sub, so that a caller can wait for its Complete event. */
	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	// ------------------------------------------------------------------ logging and numbers

	public static void LogImpl(String id, String msg, int color) {
		// This stub drops the id and the colour and logs only the text, unlike B4A, where LogColor
		// passes a colour that the log shows.
		BA.LogInfo(msg);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * density());
	}

	static float density() {
		Density = BA.applicationContext.getResources().getDisplayMetrics().density;
		return Density;
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (layoutSize(ba, true) * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (layoutSize(ba, false) * percent / 100);
	}

	private static int layoutSize(BA ba, boolean width) {
		BA a = ba.getActivityBA();
		if (a.vg != null && a.vg.getWidth() > 0)
			return width ? a.vg.getWidth() : a.vg.getHeight();
		android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		return width ? dm.widthPixels : dm.heightPixels;
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		lv.Scale = dm.density;
		return lv;
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance(BA.cul);
		nf.setMinimumIntegerDigits(minimumIntegers);
		nf.setMaximumFractionDigits(maximumFractions);
		return nf.format(number);
	}

	public static double Power(double base, double exponent) {
		return Math.pow(base, exponent);
	}

	public static double Sqrt(double value) {
		return Math.sqrt(value);
	}

	public static double Round2(double number, int decimalPlaces) {
		return new java.math.BigDecimal(Double.toString(number)).setScale(decimalPlaces, java.math.RoundingMode.HALF_UP).doubleValue();
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static List ArrayToList(Object[] items) {
		List l = new List();
		l.Initialize();
		for (Object o : items)
			l.Add(o);
		return l;
	}

	public static List ArrayToList(int[] items) {
		List l = new List();
		l.Initialize();
		for (int i : items)
			l.Add(i);
		return l;
	}

	public static Map createMap(Object[] keyValuePairs) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i + 1 < keyValuePairs.length; i += 2)
			m.Put(keyValuePairs[i], keyValuePairs[i + 1]);
		return m;
	}

	// ------------------------------------------------------------------ bitmaps

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
		bw.Initialize(dir, fileName);
		return bw;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
		bw.InitializeResize(dir, fileName, width, height, keepAspectRatio);
		return bw;
	}

	// ------------------------------------------------------------------ resumable subs

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		BA.addWaiter(event, ba, rs, senderFilter);
	}

	public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				BA.resumeLater(rs, ba, null);
			}
		}, Math.max(0, milliseconds));
	}

	public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
		BA.handler.post(new Runnable() {
			public void run() {
				BA.resumeWaiter("complete", rs, new Object[] {value});
			}
		});
	}

	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		e.setObject(ba.getLastException());
		return e;
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	// ------------------------------------------------------------------ calling other modules

	/** The BA that runs the subs of a module Class or of a class instance; null when it has none (yet). */
	private static BA targetBA(Object component) {
		if (component instanceof B4AClass)
			return ((B4AClass) component).getBA();
		if (component instanceof Class) {
			try {
				return (BA) ((Class<?>) component).getField("processBA").get(null);
			} catch (NoSuchFieldException e) {
				return null;
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return null;
	}

	private static Method staticSub(Object component, String sub) {
		if (!(component instanceof Class))
			return null;
		for (Method m : ((Class<?>) component).getMethods()) {
			if (m.getName().equalsIgnoreCase("_" + sub) && java.lang.reflect.Modifier.isStatic(m.getModifiers()))
				return m;
		}
		return null;
	}

	public static void CallSubDelayed(BA ba, Object component, String sub) {
		callSubDelayed(ba, component, sub, new Object[0]);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
		callSubDelayed(ba, component, sub, new Object[] {arg});
	}

	private static void callSubDelayed(final BA ba, final Object component, final String sub, final Object[] args) {
		BA.handler.post(new Runnable() {
			public void run() {
				BA target = targetBA(component);
				if (target == null) {
					BA.LogInfo("CallSubDelayed: " + component + " is not running, " + sub + " dropped");
					return;
				}
				if (target.isActivityPaused()) {
					// the call waits for the activity to come back, which is brought to the front
					target.runWhenResumed(this);
					if (component instanceof Class && Activity.class.isAssignableFrom((Class<?>) component))
						StartActivity(ba, component);
					return;
				}
				target.raiseEvent2(ba.eventsTarget, false, sub, false, args);
			}
		});
	}

	public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
		BA target = targetBA(component);
		if (target == null) {
			Method m = staticSub(component, sub);
			return m == null ? "" : m.invoke(null);
		}
		if (target.isActivityPaused())
			return "";
		Object r = target.callSubNow(sub, ba.eventsTarget, new Object[0]);
		return r == null ? "" : r;
	}

	public static boolean SubExists(BA ba, Object component, String sub) {
		BA target = targetBA(component);
		if (target != null)
			return target.subExists(sub);
		return staticSub(component, sub) != null;
	}

	public static void StartActivity(BA ba, Object activity) {
		Context c = ba.activityContext();
		Intent i;
		if (activity instanceof Intent)
			i = (Intent) activity;
		else if (activity instanceof Class)
			i = new Intent(c, (Class<?>) activity);
		else
			throw new RuntimeException("StartActivity: unknown target " + activity);
		if (!(c instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	// ------------------------------------------------------------------ messages and dialogs

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogHide();
		progressDialog = new ProgressDialog(ba.activityContext());
		progressDialog.setMessage(text);
		// This stub makes the progress dialog ignore the Back key. In B4A, ProgressDialogShow's
		// dialog is also removed when the user presses Back.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	private static AlertDialog.Builder messageBuilder(BA ba, CharSequence message, CharSequence title, String positive, String cancel, String negative,
			android.graphics.Bitmap icon, DialogInterface.OnClickListener listener) {
		return Msgbox.builder(ba.activityContext(), title, positive, cancel, negative, icon, listener).setMessage(message);
	}

	public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		return Msgbox2Async(message, title, "OK", "", "", null, ba, true);
	}

	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		final Object[] sender = new Object[1];
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				ba.raiseEvent2(sender[0], true, "msgbox_result", false, Msgbox.response(which));
			}
		};
		AlertDialog d = messageBuilder(ba, message, title, positive, cancel, negative,
				icon == null || !icon.IsInitialized() ? null : icon.getObject(), l).setCancelable(cancelable).create();
		d.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface di) {
				ba.raiseEvent2(sender[0], true, "msgbox_result", false, anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL);
			}
		});
		sender[0] = d;
		Msgbox.show(d);
		return d;
	}

	public static Object InputListAsync(List items, CharSequence title, int checkedItem, final BA ba, boolean cancelable) {
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = BA.ObjectToCharSequence(items.Get(i));
		final Object[] sender = new Object[1];
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				d.dismiss();
				ba.raiseEvent2(sender[0], true, "inputlist_result", false, which);
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(ba.activityContext()).setTitle(title).setCancelable(cancelable);
		if (checkedItem >= 0)
			b.setSingleChoiceItems(texts, checkedItem, l);
		else
			b.setItems(texts, l);
		AlertDialog d = b.create();
		d.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface di) {
				ba.raiseEvent2(sender[0], true, "inputlist_result", false, anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL);
			}
		});
		sender[0] = d;
		Msgbox.show(d);
		return d;
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox2(message, title, "OK", "", "", null, ba);
	}

	/** Modal: returns once a button is pressed (B4A runs the message loop meanwhile). */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			android.graphics.Bitmap icon, BA ba) {
		final int[] result = {anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL};
		AlertDialog d = messageBuilder(ba, message, title, positive, cancel, negative, icon, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface di, int which) {
				result[0] = Msgbox.response(which);
			}
		}).setCancelable(true).create();
		// Under Robolectric, Msgbox.showModal cancels the dialog once no message is due, so
		// Msgbox2 returns DialogResponse.CANCEL there. B4A's modal Msgbox2 waits for a button
		// press.
		Msgbox.showModal(d);
		return result[0];
	}
}
