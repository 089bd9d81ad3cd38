package zalsara.scanpdf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Plays the phone under Robolectric: starts what the app asks Android for, runs the main thread, answers dialogs. */
public final class Device {
	static final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
	/** Intents for other apps (share sheet, camera, account chooser...), in the order asked. */
	public static final List<Intent> outside = new ArrayList<>();
	static ShadowActivity.IntentForResult pendingResult;
	static int serviceStartId;

	private Device() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Forgets the previous test's process: the app's statics that Android would lose with the process. */
	public static void reset() throws Exception {
		stack.clear();
		services.clear();
		outside.clear();
		pendingResult = null;
		String[] modules = {"main", "starter", "mtakeimg", "mcropimg", "mflipimg", "mcomprarliciencia", "mconfiguracion", "mcrearfirma",
				"mfirmarimg", "serviciolicencia"};
		for (String m : modules) {
			Class<?> c = Class.forName("zalsara.scanpdf." + m);
			for (String f : new String[] {"processBA", "mostCurrent", "previousOne"})
				set(c, f, null);
			set(c, "afterFirstLayout", false);
			set(c, "isFirst", true);
		}
		set(main.class, "processGlobalsRun", false);
		Class<?> starterHelper = Class.forName("anywheresoftware.b4a.objects.ServiceHelper$StarterHelper");
		set(starterHelper, "starterCreated", false);
		set(starterHelper, "starterRequested", false);
		((List<?>) get(starterHelper, "waitForLayouts")).clear();
		((List<?>) get(anywheresoftware.b4a.BA.class, "waiters")).clear();
		((List<?>) get(anywheresoftware.b4a.Msgbox.class, "open")).clear();
		set(anywheresoftware.b4a.BA.class, "applicationContext", null);
		set(anywheresoftware.b4a.keywords.DateTime.class, "dateFormat", "MM/dd/yyyy");
		if (dbutils._sqldb != null && dbutils._sqldb.IsInitialized())
			dbutils._sqldb.Close();
		dbutils._sqldb = null;
		// androidx's FileProvider keeps the previous test's folders
		((Map<?, ?>) get(androidx.core.content.FileProvider.class, "sCache")).clear();
	}

	/** Starts the licence-server stand-in on this machine and points the ServerUrl setting at it. */
	public static licenceserver.LicenceServer useLicenceServer() throws Exception {
		licenceserver.LicenceServer server = licenceserver.LicenceServer.start("127.0.0.1", 0);
		anywheresoftware.b4a.BA.applicationContext = app();
		dbutils._setsetting(null, "ServerUrl", server.getUrl());
		return server;
	}

	static void set(Class<?> c, String name, Object value) throws Exception {
		Field f;
		try {
			f = c.getDeclaredField(name);
		} catch (NoSuchFieldException e) {
			return;
		}
		f.setAccessible(true);
		f.set(null, value);
	}

	static Object get(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	/** Taps the launcher icon: main starts (after the starter service, as the app asks). */
	public static main start() {
		launch(new Intent(app(), main.class));
		settle();
		return (main) top();
	}

	public static Activity top() {
		return stack.isEmpty() ? null : stack.peek().get();
	}

	@SuppressWarnings("unchecked")
	static void launch(Intent intent) {
		ActivityController<? extends Activity> below = stack.peek();
		if (below != null)
			below.pause();
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			stack.push(Robolectric.buildActivity(cls, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	static void startService(Intent intent) {
		try {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			ServiceController<? extends Service> sc = services.get(cls);
			if (sc == null) {
				sc = Robolectric.buildService(cls, intent).create();
				services.put(cls, sc);
			}
			sc.withIntent(intent).startCommand(0, ++serviceStartId);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main thread (time goes on) and does what the app asked of Android, until nothing is left. */
	public static void settle() {
		for (int round = 0; round < 500; round++) {
			boolean changed = false;
			Intent s;
			while ((s = shadowOf(app()).getNextStartedService()) != null) {
				startService(s);
				changed = true;
			}
			Intent a;
			while ((a = shadowOf(app()).getNextStartedActivity()) != null) {
				changed = true;
				if (ours(a)) {
					launch(a);
					continue;
				}
				outside.add(a);
				ShadowActivity.IntentForResult r = top() == null ? null : shadowOf(top()).getNextStartedActivityForResult();
				if (r != null) {
					pendingResult = r;
					stack.peek().pause();
				}
			}
			for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
				if (c.get().isFinishing()) {
					boolean wasTop = c == stack.peek();
					stack.remove(c);
					if (wasTop)
						c.pause();
					c.stop().destroy();
					if (wasTop && !stack.isEmpty())
						stack.peek().resume();
					changed = true;
				}
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// quiet: nothing asked of Android, nothing due now, nothing planned within two seconds (Sleep, retries)
			long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
			if (!changed && shadowOf(Looper.getMainLooper()).isIdle() && round > 3
					&& (next == 0 || next - android.os.SystemClock.uptimeMillis() > 2000))
				return;
		}
	}

	/** Waits (real time) for work on other threads, such as an HTTP job, running the main thread meanwhile. */
	public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			settle();
		}
	}

	static boolean ours(Intent i) {
		return i.getComponent() != null && i.getComponent().getPackageName().equals(app().getPackageName())
				&& i.getComponent().getClassName().startsWith("zalsara.scanpdf.");
	}

	/** Android answers the activity that asked for a result (camera, picker, account chooser). */
	public static void answer(int resultCode, Intent data) {
		ShadowActivity.IntentForResult r = pendingResult;
		pendingResult = null;
		Activity asker = top();
		shadowOf(asker).receiveResult(r.intent, resultCode, data);
		stack.peek().resume();
		settle();
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Presses a button (AlertDialog.BUTTON_POSITIVE...) of the dialog showing now. */
	public static void press(int which) {
		AlertDialog d = (AlertDialog) dialog();
		d.getButton(which).performClick();
		settle();
	}

	/** Picks an item of the list dialog showing now. */
	public static void pick(int index) {
		AlertDialog d = (AlertDialog) dialog();
		d.getListView().performItemClick(d.getListView().getChildAt(index), index, index);
		settle();
	}

	/** Arranges for the next modal dialog to be answered with this button, as the user would. */
	public static void answerModal(int which) {
		shadowOf(Looper.getMainLooper()).post(() -> ((AlertDialog) dialog()).getButton(which).performClick(), 0);
	}

	/** Taps the options-menu item with this title on the activity in front. */
	public static void menu(String title) {
		Activity a = top();
		android.view.Menu m = new org.robolectric.fakes.RoboMenu(a);
		a.onCreateOptionsMenu(m);
		for (int i = 0; i < m.size(); i++) {
			MenuItem mi = m.getItem(i);
			if (title.contentEquals(mi.getTitle())) {
				((RoboMenuItem) mi).click();
				settle();
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	/** Texts of the visible TextViews under v, depth first. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}
}
