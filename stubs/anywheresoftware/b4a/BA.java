// Stand-in for the B4A runtime's BA class (anywheresoftware.b4a): the per-module context that finds a
// module's subs by name, raises its events, parks resumable subs (Wait For / Sleep) and routes
// activity results. Written from this project's callers only.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
	public static Context applicationContext;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	public static String packageName;
	/** Every parked Wait For / Sleep, whatever module it belongs to. */
	static final ArrayList<Waiter> waiters = new ArrayList<Waiter>();

	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final BA processBA;
	public final Object eventsTarget;
	public final String className;
	public final SharedProcessBA sharedProcessBA;
	public Service service;
	public HashMap<String, Method> htSubs;
	private final BA parent;
	private int nextRequestCode = 1;
	private final HashMap<Integer, IOnActivityResult> resultCallbacks = new HashMap<Integer, IOnActivityResult>();

	/** A module's BA: a process BA when processBA is null, else an activity BA sharing its process BA's state. */
	public BA(Context ctx, BALayout vg, BA processBA, String notUsedPackage, String className) {
		if (applicationContext == null)
			applicationContext = ctx.getApplicationContext();
		packageName = notUsedPackage;
		this.context = ctx;
		this.activity = ctx instanceof Activity ? (Activity) ctx : null;
		this.vg = vg;
		this.processBA = processBA;
		this.eventsTarget = null;
		this.className = className;
		this.parent = null;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		if (processBA != null)
			this.htSubs = processBA.htSubs;
	}

	/** The BA of a B4A class instance, made from the BA of the module that created it. */
	public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.context = parent.context;
		this.activity = parent.activity;
		this.vg = parent.vg;
		this.processBA = parent.processBA;
		this.eventsTarget = eventsTarget;
		this.className = className;
		this.parent = parent;
		this.htSubs = htSubs;
		this.sharedProcessBA = new SharedProcessBA();
		this.sharedProcessBA.isActivityPaused = false;
	}

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		boolean isActivityPaused = true;
		Exception lastException;
		final ArrayList<Runnable> messagesDuringPaused = new ArrayList<Runnable>();
	}

	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		int getSize();
		Object Get(int index);
	}

	static class Waiter {
		final String event;
		final BA ba;
		final ResumableSub rs;
		final Object filter;
		Waiter(String event, BA ba, ResumableSub rs, Object filter) {
			this.event = event;
			this.ba = ba;
			this.rs = rs;
			this.filter = filter;
		}
	}

	// ---------------------------------------------------------------- subs and events

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && Modifier.isPublic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * throwErrorIfMissingSub is ignored in this stub, so a missing sub gives null, whereas the B4A
	 * runtime throws when that flag is set.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		event = event.toLowerCase(cul);
		if (params == null)
			params = new Object[0];
		if (sharedProcessBA.isActivityPaused && !allowDuringPause) {
			LogInfo("ignoring event: " + event + " (module paused)");
			return null;
		}
		Waiter w = takeWaiter(event, sender);
		if (w != null) {
			resumeNow(w.rs, w.ba, params);
			return null;
		}
		return callSubNow(event, sender, params);
	}

	/** Calls the sub of this module (or class instance) now, with no Wait For check; null when the sub is missing. */
	public Object callSubNow(String sub, Object sender, Object[] params) {
		sub = sub.toLowerCase(cul);
		Object previous = senderHolder.get();
		senderHolder.set(sender);
		try {
			if (eventsTarget instanceof SubDelegator) {
				Object r = ((SubDelegator) eventsTarget).callSub(sub, sender, params);
				if (r != SubDelegator.SubNotFound)
					return r;
				senderHolder.set(sender);
			}
			Method m = htSubs == null ? null : htSubs.get(sub);
			if (m == null)
				return null;
			return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, params);
		} catch (InvocationTargetException e) {
			throw toRuntime(e.getCause());
		} catch (Exception e) {
			throw toRuntime(e);
		} finally {
			senderHolder.set(previous);
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				if (sharedProcessBA.isActivityPaused) {
					sharedProcessBA.messagesDuringPaused.add(this);
					return;
				}
				raiseEvent2(sender, false, event, false, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissingSub, Object[] params) {
		raiseEventFromUI(sender, event, params);
	}

	/** Lifecycle hooks: this project defines none. */
	public boolean runHook(String hook, Object target, Object[] args) {
		if (!subExists(hook))
			return false;
		return Boolean.TRUE.equals(callSubNow(hook, target, args == null ? new Object[0] : args));
	}

	public void setActivityPaused(boolean paused) {
		sharedProcessBA.isActivityPaused = paused;
		if (!paused && !sharedProcessBA.messagesDuringPaused.isEmpty()) {
			ArrayList<Runnable> queued = new ArrayList<Runnable>(sharedProcessBA.messagesDuringPaused);
			sharedProcessBA.messagesDuringPaused.clear();
			for (Runnable r : queued)
				handler.post(r);
		}
	}

	/** Runs r once this module is no longer paused. */
	public void runWhenResumed(Runnable r) {
		if (sharedProcessBA.isActivityPaused)
			sharedProcessBA.messagesDuringPaused.add(r);
		else
			handler.post(r);
	}

	public boolean isActivityPaused() {
		return sharedProcessBA.isActivityPaused;
	}

	public void setLastException(Exception e) {
		LogInfo("exception: " + e);
		sharedProcessBA.lastException = e;
	}

	public Exception getLastException() {
		return sharedProcessBA.lastException;
	}

	/** The live activity BA of this module, or this BA when it has none. */
	public BA getActivityBA() {
		if (activity != null)
			return this;
		if (parent != null)
			return parent.getActivityBA();
		BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		return a != null ? a : this;
	}

	/** The context that views and dialogs of this module show in: its live activity, else the application. */
	public Context activityContext() {
		BA a = getActivityBA();
		return a.activity != null ? a.activity : applicationContext;
	}

	// ---------------------------------------------------------------- Wait For

	public static void addWaiter(String event, BA ba, ResumableSub rs, Object filter) {
		event = event.toLowerCase(cul);
		for (Iterator<Waiter> it = waiters.iterator(); it.hasNext();) {
			Waiter w = it.next();
			if (w.event.equals(event) && w.ba.sharedProcessBA == ba.sharedProcessBA && unwrap(w.filter) == unwrap(filter))
				it.remove();
		}
		waiters.add(new Waiter(event, ba, rs, filter));
	}

	private Waiter takeWaiter(String event, Object sender) {
		for (Iterator<Waiter> it = waiters.iterator(); it.hasNext();) {
			Waiter w = it.next();
			if (!w.event.equals(event))
				continue;
			if (w.filter == null ? w.ba.sharedProcessBA == sharedProcessBA : unwrap(w.filter) == unwrap(sender)) {
				it.remove();
				return w;
			}
		}
		return null;
	}

	/** Resumes the waiter on `event` whose sender filter is `sender`, wherever it waits; false when none waits. */
	public static boolean resumeWaiter(String event, Object sender, Object[] params) {
		for (Iterator<Waiter> it = waiters.iterator(); it.hasNext();) {
			Waiter w = it.next();
			if (w.event.equals(event) && w.filter != null && unwrap(w.filter) == unwrap(sender)) {
				it.remove();
				resumeLater(w.rs, w.ba, params);
				return true;
			}
		}
		return false;
	}

	/** Resumes rs on the main thread, once its module is not paused. */
	public static void resumeLater(final ResumableSub rs, final BA ba, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				if (ba.sharedProcessBA.isActivityPaused) {
					ba.sharedProcessBA.messagesDuringPaused.add(this);
					return;
				}
				resumeNow(rs, ba, params);
			}
		});
	}

	static void resumeNow(ResumableSub rs, BA ba, Object[] params) {
		try {
			rs.resume(ba, params);
		} catch (Exception e) {
			throw toRuntime(e);
		}
	}

	static Object unwrap(Object o) {
		return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObjectOrNull() : o;
	}

	// ---------------------------------------------------------------- activity results

	/** Starts the intent from the module's live activity; the result reaches the callback once the module runs again. */
	public void startActivityForResult(IOnActivityResult callback, Intent intent) {
		BA a = getActivityBA();
		int code = nextRequestCode++;
		BA owner = processBA == null ? this : processBA;
		owner.resultCallbacks.put(code, callback);
		a.activity.startActivityForResult(intent, code);
	}

	public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
		BA owner = processBA == null ? this : processBA;
		final IOnActivityResult callback = owner.resultCallbacks.remove(requestCode);
		if (callback == null)
			return;
		Runnable r = new Runnable() {
			public void run() {
				if (sharedProcessBA.isActivityPaused) {
					sharedProcessBA.messagesDuringPaused.add(this);
					return;
				}
				callback.ResultArrived(resultCode, data);
			}
		};
		handler.post(r);
	}

	// ---------------------------------------------------------------- conversions and helpers

	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}

	/**
	 * Always false in this stub; the B4A runtime returns true when the app runs in its debugger's
	 * shell mode.
	 */
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static String NumberToString(double value) {
		if (value == Math.floor(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15)
			return String.valueOf((long) value);
		return String.valueOf(value);
	}

	public static String NumberToString(float value) {
		return NumberToString(Double.parseDouble(Float.toString(value)));
	}

	public static String NumberToString(int value) {
		return String.valueOf(value);
	}

	public static String NumberToString(long value) {
		return String.valueOf(value);
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return Boolean.parseBoolean(String.valueOf(o));
	}

	public static char ObjectToChar(Object o) {
		if (o instanceof Character)
			return (Character) o;
		return String.valueOf(o).charAt(0);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		if (o instanceof CharSequence)
			return (CharSequence) o;
		return String.valueOf(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Character)
			return (Character) o;
		return Double.parseDouble(String.valueOf(o));
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static String TypeToString(Object o, boolean isClass) {
		StringBuilder sb = new StringBuilder("[");
		for (java.lang.reflect.Field f : o.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			try {
				if (sb.length() > 1)
					sb.append(", ");
				sb.append(f.getName()).append('=').append(f.get(o));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append(']').toString();
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		if (name == null || name.length() == 0)
			return null;
		return Enum.valueOf(cls, name);
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			if (test == null ? values[i] == null : test.equals(values[i]))
				return i;
			if (test instanceof Number && values[i] instanceof Number
					&& ((Number) test).doubleValue() == ((Number) values[i]).doubleValue())
				return i;
		}
		return -1;
	}

	static RuntimeException toRuntime(Throwable t) {
		if (t instanceof RuntimeException)
			return (RuntimeException) t;
		if (t instanceof Error)
			throw (Error) t;
		return new RuntimeException(t);
	}
}
