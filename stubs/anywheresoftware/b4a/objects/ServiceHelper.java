// Stand-in for the B4A runtime's ServiceHelper: a service module's helper, and StarterHelper, which makes
// the starter service run before any other module is created.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	public static void init() {
		BA.LogInfo("service helper ready");
	}

	/** The services here are never started in the foreground: leaving it only makes sure. */
	public void StopAutomaticForeground() {
		service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
	}

	public static class StarterHelper {
		static boolean starterCreated;
		static boolean starterRequested;
		static final ArrayList<Runnable> waitForLayouts = new ArrayList<Runnable>();

		private static void startStarter(Context context) {
			if (starterRequested)
				return;
			starterRequested = true;
			try {
				context.startService(new Intent(context, Class.forName(BA.applicationContext.getPackageName() + ".starter")));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}

		/** true: the activity may lay out now. false: the starter service is started first and then runs wl. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean isMain) {
			if (starterCreated)
				return true;
			waitForLayouts.add(waitForLayout);
			startStarter(activity);
			return false;
		}

		/** true: the service may raise service_create now. */
		public static boolean startFromServiceCreate(BA processBA, boolean isStarter) {
			if (!starterCreated)
				startStarter(processBA.context);
			return starterCreated;
		}

		/** true: handleStart ran (the starter service exists); false: the caller queues its start. */
		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			if (!starterCreated)
				return false;
			handleStart.run();
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			waitForLayouts.add(r);
		}

		/** The queued starts are taken out of the list when they are run: nothing is left to remove. */
		public static void removeWaitForLayout() {
		}

		/** Called when the starter service has been created: runs what waited for it. */
		public static void runWaitForLayouts() {
			starterCreated = true;
			ArrayList<Runnable> queued = new ArrayList<Runnable>(waitForLayouts);
			waitForLayouts.clear();
			for (Runnable r : queued)
				BA.handler.post(r);
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> baClass) {
			context.startService(intent);
		}

		/** The intent the service was started with: the receiver's original intent when there is one. */
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
			IntentWrapper iw = new IntentWrapper();
			Intent original = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
			iw.setObject(original != null ? original : intent);
			return iw;
		}
	}
}
