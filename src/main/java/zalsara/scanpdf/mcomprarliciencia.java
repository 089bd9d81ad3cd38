/*
 * Hosts a license screen that either sells one of three licence plans through in-app billing or
 * recovers an existing licence from a server by account email. The lifecycle methods build one
 * process-wide BA, poll until the root layout is measured, run the globals, and then raise
 * activity_create and activity_resume; the BA dispatches those events by name to the static
 * underscore methods below. Those methods reach the views only through the static mostCurrent, so
 * they depend on an instance being current. Page 1 opens the system account chooser and saves the
 * chosen email, and page 2 starts a billing flow for the checked plan. Verified purchases are
 * acknowledged, turned into an expiry date that is stored locally and posted to the server, and
 * the activity then closes. Multi-step work runs as resumable state machines that return at each
 * WaitFor and continue when the awaited event's result is passed back to resume.
 */
package zalsara.scanpdf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import de.amberhome.objects.appcompat.ACActionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class mcomprarliciencia extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; every static
	 * event method reads views and activityBA through it.
	 */
	public static mcomprarliciencia mostCurrent;
	/**
	 * Reset to false in each onCreate and set once WaitForLayout sees a non-zero width, so
	 * afterFirstLayout runs at most once per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed to that
	 * event as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by later instances, so the loaded
	 * handler table and the device scale are set up only once.
	 */
	public static BA processBA;
	/**
	 * Built in afterFirstLayout, so it is still null while a new instance waits for its layout;
	 * onResume relies on that to skip the resume message.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference stored in onPause when the activity is not finishing, so that the next
     * onCreate can finish that stale instance without keeping it alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the BA unpaused and keeps
     * mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Null until the first key event, then caches whether an activity_keypress sub exists so the
     * lookup is not repeated.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    // When true the activity opens on the license recovery page instead of the purchase page.
    public static boolean _recoverlicensemode = false;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// First instance in the process: it creates the BA for the whole process, loads the event
		// subs of this class and records the display density for layout scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "zalsara.scanpdf", "zalsara.scanpdf.mcomprarliciencia");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mcomprarliciencia).");
				p.finish();
			}
		}
        // The BA stays marked paused until afterFirstLayout has run activity_create;
        // afterFirstLayout or ResumeMessage clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Cleared here and replaced in afterFirstLayout, so between the two no activity BA is
        // reachable through the shared process BA.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // When startFromActivity returns true the layout poll is posted here after 5 ms; otherwise
        // the runnable is only handed to that helper as wl.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls the main handler every 5 ms until the root layout has a width, pins its layout params
	 * to the measured size, and then calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the view has not been measured yet, so the runnable reposts
			// itself instead of continuing.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured pixel size is copied into the params so that the root keeps a fixed
			// size once layouts are loaded into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and its wrapper, runs process and activity globals, and raises
	 * activity_create and then activity_resume; it returns at once if another instance became
	 * current while the layout poll was running.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zalsara.scanpdf", "zalsara.scanpdf.mcomprarliciencia");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // The shared view id counter is reset before this instance loads any layout.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode path: SHELL is raised only on the first creation, then CREATE receives every
        // object the shell needs before the activity wrapper is reinitialized for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "zalsara.scanpdf.mcomprarliciencia", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: _globals creates the billing client and the view wrappers that
        // _activity_create uses, so both initializers must run before the create event.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (mcomprarliciencia) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared right after the event, so the first-time flag is true for exactly one
		// activity_create per process.
		isFirst = false;
		// If this instance stopped being current while activity_create ran, for example because it
		// was paused, resume is not raised from here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mcomprarliciencia) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu through reflection so that the menu is rebuilt with any
        // items added during activity_create; a failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists, as
            // it does here; any reflection failure is printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu creation completely, so the collected items are
        // not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, which lets the item sit
				        // in the action bar when it fits.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, so an item named Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The Up item raises activity_actionbarhomeclick, which here closes the activity from page 1
    // and goes back to page 1 from page 2.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return mcomprarliciencia.class;
	}
    /**
     * A hook gets the first chance at the key. If an activity_keypress sub exists, Back on API 18
     * and above is posted to run later and always reported as handled, while other keys are
     * handled directly and fall back to default handling when the sub returns false.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// The sub lookup is done on the first key event only and then reused.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress. A null or true result consumes the key, a false result for Back
	 * finishes the activity, and a false result for any other key lets the system handle it.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result, from an event that produced no value, counts as handled just like
			// true.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
            }
            return false;
		}
		
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as keypress: a null or true result from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return the newest intent rather
		// than the one that created the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing before afterFirstLayout has built _activity or when another instance is
     * current; otherwise it dismisses open message boxes, raises activity_pause with whether the
     * user is closing, and, unless dontPause is set, marks the BA paused and clears mostCurrent.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (mcomprarliciencia) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (mcomprarliciencia) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so that the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Dropping the reference keeps a later onCreate from trying to finish this destroyed
		// instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume on the next handler turn, but only if the instance it was created for
     * is still current. The weak reference does not keep that activity alive while the message
     * waits.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
            mcomprarliciencia mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (mcomprarliciencia) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Results go to the process BA, which delivers them to callbacks registered through it, such
	 * as the IOnActivityResult proxy that _openintentforresult registers for the account chooser.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raising globals on the process BA runs _globals below, which recreates the view wrappers and
	 * resets the static state.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * A grant value of 0 is PackageManager.PERMISSION_GRANTED. One activity_permissionresult event
     * is raised per permission with its name and a granted flag.
     */
    @Override
	public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    /**
     * Looks up the main class of the application package by reflection and runs its
     * initializeProcessGlobals; any failure is rethrown unchecked, which stops activity creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
/**
 * Created in _globals and initialized with the event prefix billing, so its callbacks arrive as
 * the billing_* events that the resumable subs wait for.
 */
public BillingClientWrapper billingClient = null;
public static boolean _purchaseprocessing = false;
public static String _id_test = "";
public static String _billing_key = "";
/**
 * Product ids, set in _globals and compared with the SKU of each purchase; a purchase matching
 * none of them is not granted.
 */
public static String _id_1_meses = "";
public static String _id_3_meses = "";
public static String _id_12_meses = "";
public ImageViewWrapper _imglogo = null;
public LabelWrapper _lbltext1 = null;
public LabelWrapper _lblmail = null;
public ButtonWrapper _btnpaso1 = null;
public LabelWrapper _lblinfo = null;
public ButtonWrapper _btnpaso2 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radio_3_meses = null;
public CompoundButtonWrapper.RadioButtonWrapper _radio_1_mes = null;
public CompoundButtonWrapper.RadioButtonWrapper _radio_12mes = null;
public LabelWrapper _lblmail2 = null;
public LabelWrapper _lbltext2 = null;
/**
 * Account email chosen in the account picker. It is shown on page 2, stored encrypted, and sent to
 * the server in both the save and the recovery requests.
 */
public static String _useremail = "";
/**
 * 1 on page 1 and on the recovery page, 2 on the plan page; the home button handler uses it to
 * decide between closing and going back.
 */
public static int _currentpage = 0;
/**
 * Set after a granted purchase so that the next activity_resume closes the activity.
 */
public static boolean _finishonresume = false;
/**
 * Reset by the plan button and set by Gano_Pro, so only the first verified purchase after a button
 * press writes an expiry date and posts it to the server.
 */
public static boolean _propurchasestarted = false;
public ButtonWrapper _btnrecuperarlic = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public mtakeimg _mtakeimg = null;
public dbutils _dbutils = null;
public mod1 _mod1 = null;
public mflipimg _mflipimg = null;
public mcompartir _mcompartir = null;
public idioma _idioma = null;
public mcamera _mcamera = null;
public mconfiguracion _mconfiguracion = null;
public mcrearfirma _mcrearfirma = null;
public mcropimg _mcropimg = null;
public mfirmarimg _mfirmarimg = null;
public mverimagen _mverimagen = null;
public serviciolicencia _serviciolicencia = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

/**
 * Page 1, which also covers the recovery page, closes the activity; any other page reloads page 1.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
if (_currentpage==1) { 
mostCurrent._activity.Finish();
 }else {
_cargar_ly_paso1();
 };
return "";
}
/**
 * Loads the recovery page or page 1, initializes billing, and starts restoring owned purchases.
 * The restore returns at its first wait, so the action bar title and Up arrow are set before it
 * finishes.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (_recoverlicensemode) { 
_cargar_ly_recuperarlicencia();
 }else {
_cargar_ly_paso1();
 };
// The client must be initialized before _restorepurchases, which connects it through
// ConnectIfNeeded.
mostCurrent.billingClient.Initialize(processBA,"billing");
_restorepurchases();
ACActionBar _act = new ACActionBar();
_act.Initialize(mostCurrent.activityBA);
_act.setTitle(BA.ObjectToCharSequence("Gestion de Licencias"));
// The Up arrow produces the home item that _activity_actionbarhomeclick handles.
_act.setShowUpIndicator(true);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
try { 
// Closes the activity when coming back after a completed purchase.
if (_finishonresume) { 
_finishonresume = false;
mostCurrent._activity.Finish();
 };
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
Common.LogImpl("317694727",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Runs when billing reports purchase changes. On success, each purchase whose SKU matches a plan,
 * whose state is 1 (purchased) and whose signature passes VerifyPurchase with _billing_key is
 * acknowledged through _handleadspurchase and granted a period through _gano_pro; an exception is
 * logged and the event returns normally.
 */
public static String  _billing_purchasesupdated(BillingClientWrapper.BillingResultWrapper _result,List _purchases) throws Exception{
BillingClientWrapper.PurchaseWrapper _p = null;
dateutils._period _period = null;
try { 
if (_result.getIsSuccess()) { 
_period = new dateutils._period();
final int limit20 = _purchases.getSize();
for (int _i = 0 ; _i < limit20; _i++) {
_p = (BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase) _purchases.Get(_i));
if ((_p.getSku()).equals(_id_1_meses) && _p.getPurchaseState()==1 && mostCurrent.billingClient.VerifyPurchase(_p,_billing_key)) { 
// _handleadspurchase runs up to its first wait before the period is built, so acknowledging and
// granting proceed side by side.
_handleadspurchase(_p,_p.getSku());
_period.Initialize();
_period.Days = 31;
_gano_pro(_period,_p);
 }else if((_p.getSku()).equals(_id_3_meses) && _p.getPurchaseState()==1 && mostCurrent.billingClient.VerifyPurchase(_p,_billing_key)) { 
_handleadspurchase(_p,_p.getSku());
_period.Initialize();
// Three months are counted as 31 * 3 = 93 days added to the current time.
_period.Days = 31*3;
_gano_pro(_period,_p);
 }else if((_p.getSku()).equals(_id_12_meses) && _p.getPurchaseState()==1 && mostCurrent.billingClient.VerifyPurchase(_p,_billing_key)) { 
_handleadspurchase(_p,_p.getSku());
_period.Initialize();
// With Years 1 and Days 1, dateutils adds one year and then one more day to the current time.
_period.Days = 1;
_period.Years = 1;
_gano_pro(_period,_p);
 }else {
// Anything else, whether an unknown SKU, a pending state or a failed verification, is only logged.
Common.LogImpl("318350106","Unexpected product...",0);
 };
 }
 };
 } 
       catch (Exception e58) {
			processBA.setLastException(e58);
Common.LogImpl("318350111",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Page 1 button: opens the account chooser; _lblmail_click and _btnrecuperarlic_click do the same.
 */
public static String  _btnpaso1_click() throws Exception{
_buscar_cuentas();
return "";
}
/**
 * Requires one checked plan and shows a message otherwise. The id is taken from the first checked
 * radio in the order 1, 3 and 12 months, and the purchase guard is reset before the billing flow
 * starts.
 */
public static String  _btnpaso2_click() throws Exception{
String _idlicencia = "";
try { 
if (!mostCurrent._radio_1_mes.getChecked() && !mostCurrent._radio_3_meses.getChecked() && !mostCurrent._radio_12mes.getChecked()) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Debe seleccionar un plan"),BA.ObjectToCharSequence(mod1.appName),processBA);
 }else {
_idlicencia = "";
if (mostCurrent._radio_1_mes.getChecked()) { 
_idlicencia = _id_1_meses;
 }else if(mostCurrent._radio_3_meses.getChecked()) { 
_idlicencia = _id_3_meses;
 }else if(mostCurrent._radio_12mes.getChecked()) { 
_idlicencia = _id_12_meses;
 };
// Resetting the guard here lets Gano_Pro grant the purchase that this billing flow produces.
_propurchasestarted = false;
_comprar_licencia(_idlicencia);
 };
 } 
       catch (Exception e28) {
			processBA.setLastException(e28);
Common.LogImpl("318743317",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _btnrecuperarlic_click() throws Exception{
_buscar_cuentas();
return "";
}
/**
 * Consumes any owned 12-month purchase through _resetads.
 */
public static String  _btnreset_click() throws Exception{
_resetads(_id_12_meses);
return "";
}
/**
 * Starts the account chooser flow; the call returns once the sub reaches its first wait.
 */
public static void  _buscar_cuentas() throws Exception{
ResumableSub_Buscar_cuentas rsub = new ResumableSub_Buscar_cuentas(null);
rsub.resume(processBA, null);
}
/**
 * State machine for choosing an account. Each case sets the next state; WaitFor registers the sub
 * for an event and returns, and when the event fires the runtime calls resume again with the event
 * arguments in result. An exception moves to catchState 13, which logs it.
 */
public static class ResumableSub_Buscar_cuentas extends BA.ResumableSub {
public ResumableSub_Buscar_cuentas(mcomprarliciencia parent) {
this.parent = parent;
}
mcomprarliciencia parent;
JavaObject _jo = null;
String _methodname = "";
Object[] _args = null;
IntentWrapper _i = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 14;
this.catchState = 13;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 13;
_jo = new JavaObject();
_jo.InitializeStatic("android.accounts.AccountManager");
// Shows the system account picker for Google accounts.
_openintentforresult((IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), (Intent) _jo.RunMethod("newChooseAccountIntent",new Object[]{Common.Null,Common.Null,new String[]{"com.google"},Common.Null,Common.Null,Common.Null,Common.Null})));
// The ion_event result holds the method name and its argument array; args[0] is the result code
// and args[1] the returned Intent.
Common.WaitFor("ion_event", processBA, this, null);
this.state = 15;
return;
case 15:
this.state = 4;
_methodname = (String) result[0];
_args = (Object[]) result[1];
break;

case 4:
this.state = 11;
// -1 is Activity.RESULT_OK; a cancelled chooser skips straight to the end and changes nothing.
if (_args[0].equals(-1)) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_i = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), (Intent) _args[1]);
// authAccount is AccountManager.KEY_ACCOUNT_NAME, the chosen account's name, which is shown and
// kept as the user email.
mostCurrent._lblmail.setText(BA.ObjectToCharSequence(_i.GetExtra("authAccount")));
_useremail = BA.ObjectToString(_i.GetExtra("authAccount"));
break;

case 7:
this.state = 10;
// In recovery mode the server lookup starts and the sub returns without registering another wait,
// so it ends there and neither saves the email nor loads page 2.
if (_recoverlicensemode) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
_recuperar_licencia_p2();
return;

case 10:
this.state = 11;
// The email is stored encrypted under the Email key before the plan page loads.
dbutils._saveindb(mostCurrent.activityBA,"Email",mod1._encrypttext(mostCurrent.activityBA,_useremail));
_cargar_ly_paso2();
break;

case 11:
this.state = 14;
break;

case 13:
this.state = 14;
this.catchState = 0;
Common.LogImpl("318939924",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 14:
this.state = -1;
this.catchState = 0;
break;
}
        } catch (Exception e) {
            // With catchState 0 there is no handler left and the exception propagates; otherwise
            // the loop continues in the catch state with the exception recorded as the last
            // exception.
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
}
}
}
/**
 * Empty body; the chooser result is delivered to the sub that waits on ion_event.
 */
public static void  _ion_event(String _methodname,Object[] _args) throws Exception{
}
/**
 * Clears the activity and loads page 1; the loaded layout must contain the logo, labels and button
 * used below, because they are read right after loading.
 */
public static String  _cargar_ly_paso1() throws Exception{
mostCurrent._activity.RemoveAllViews();
_currentpage = 1;
mostCurrent._activity.LoadLayout("lyLicenciap1",mostCurrent.activityBA);
mostCurrent._activity.setColor(Colors.White);
mostCurrent._imglogo.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"logo.png").getObject());
_format_label(mostCurrent._lblmail);
_format_label(mostCurrent._lbltext1);
_format_label(mostCurrent._lblinfo);
// The Java literal "\\\\" is two backslash characters, so each such pair in the translated text
// becomes a line break, turning A\\B into A and B on separate lines.
mostCurrent._lbltext1.setText(BA.ObjectToCharSequence(_translate("Msn_pasoscompra").replace("\\\\","\n")));
mostCurrent._btnpaso1.setText(BA.ObjectToCharSequence(_translate("paso1").replace("\\\\","\n")));
mostCurrent._lblmail.setText(BA.ObjectToCharSequence(_translate("Email")));
mostCurrent._lblinfo.setText(BA.ObjectToCharSequence(_translate("Info_recu_licencia")));
_format_button_img(mostCurrent._btnpaso1,"search.png");
mostCurrent._btnpaso1.setTextSize(mod1._scale_font(mostCurrent.activityBA,18.0F));
return "";
}
/**
 * Loads the plan page and initializes billing again; the whole body is wrapped so that a failure
 * is logged instead of ending the event.
 */
public static String  _cargar_ly_paso2() throws Exception{
try { 
mostCurrent._activity.RemoveAllViews();
_currentpage = 2;
mostCurrent._activity.LoadLayout("lyLicenciap2",mostCurrent.activityBA);
mostCurrent._activity.setColor(Colors.White);
mostCurrent.billingClient.Initialize(processBA,"billing");
mostCurrent._imglogo.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"logo.png").getObject());
_format_label(mostCurrent._lblmail2);
_format_label(mostCurrent._lbltext2);
mostCurrent._lblmail2.setText(BA.ObjectToCharSequence(_useremail));
// The 12-month text is shown both on its radio button and in _lbltext1.
String _text12 = _translate("Licencia-12Meses").replace("\\\\","\n");
mostCurrent._radio_12mes.setText(BA.ObjectToCharSequence(_text12));
mostCurrent._lbltext1.setText(BA.ObjectToCharSequence(_text12));
mostCurrent._lbltext2.setText(BA.ObjectToCharSequence(_translate("Paso2").replace("\\\\","\n")));
mostCurrent._radio_3_meses.setText(BA.ObjectToCharSequence(_translate("Licencia-3Meses").replace("\\\\","\n")));
mostCurrent._radio_1_mes.setText(BA.ObjectToCharSequence(_translate("Licencia-1Mes").replace("\\\\","\n")));
mostCurrent._btnpaso2.setText(BA.ObjectToCharSequence(_translate("Adquiere tu Licencia")));
_format_button_img(mostCurrent._btnpaso2,"card.png");
mostCurrent._btnpaso1.setTextSize(mod1._scale_font(mostCurrent.activityBA,18.0F));
 } 
       catch (Exception e28) {
			processBA.setLastException(e28);
Common.LogImpl("318874404",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * The recovery page also sets page 1, so the home button closes the activity from here.
 */
public static String  _cargar_ly_recuperarlicencia() throws Exception{
mostCurrent._activity.RemoveAllViews();
_currentpage = 1;
mostCurrent._activity.LoadLayout("LyLicencirecuperar",mostCurrent.activityBA);
mostCurrent._activity.setColor(Colors.White);
mostCurrent._imglogo.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"logo.png").getObject());
_format_label(mostCurrent._lblmail);
_format_label(mostCurrent._lbltext1);
mostCurrent._lbltext1.setText(BA.ObjectToCharSequence(_translate("Recupera-licencia").replace("\\\\","\n")));
mostCurrent._btnrecuperarlic.setText(BA.ObjectToCharSequence(_translate("Selecciona tu Correo").replace("\\\\","\n")));
mostCurrent._lblmail.setText(BA.ObjectToCharSequence(_translate("Email")));
_format_button_img(mostCurrent._btnrecuperarlic,"search.png");
mostCurrent._btnrecuperarlic.setTextSize(mod1._scale_font(mostCurrent.activityBA,18.0F));
return "";
}
/**
 * Starts the purchase of one product id; the call returns once the sub reaches its first wait.
 */
public static void  _comprar_licencia(String _id_licencia) throws Exception{
ResumableSub_Comprar_Licencia rsub = new ResumableSub_Comprar_Licencia(null,_id_licencia);
rsub.resume(processBA, null);
}
/**
 * Connects billing, queries the details of the single requested product of type inapp, and
 * launches the billing flow when exactly one detail comes back. A failed connect, query or launch,
 * or a wrong count, falls through to the error toast in state 17.
 */
public static class ResumableSub_Comprar_Licencia extends BA.ResumableSub {
public ResumableSub_Comprar_Licencia(mcomprarliciencia parent,String _id_licencia) {
this.parent = parent;
this._id_licencia = _id_licencia;
}
mcomprarliciencia parent;
String _id_licencia;
BillingClientWrapper.BillingResultWrapper _result = null;
Object _skuquery = null;
List _skudetails = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 20;
this.catchState = 19;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 19;
// ConnectIfNeeded returns an object that WaitFor waits on; billing_connected then resumes the sub
// with a BillingResult.
Common.WaitFor("billing_connected", processBA, this, mostCurrent.billingClient.ConnectIfNeeded(processBA));
this.state = 21;
return;
case 21:
this.state = 4;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
break;

case 4:
this.state = 17;
if (_result.getIsSuccess()) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
// Only the one id is queried, so a successful reply is expected to hold exactly one SkuDetails
// entry.
_skuquery = mostCurrent.billingClient.QuerySkuDetails(processBA,"inapp",Common.ArrayToList(new Object[]{_id_licencia}));
Common.WaitFor("billing_skuquerycompleted", processBA, this, _skuquery);
this.state = 22;
return;
case 22:
this.state = 7;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_skudetails = (List) result[1];
break;

case 7:
this.state = 16;
// A successful query that returns zero entries, or more than one, is treated as an error.
if (_result.getIsSuccess() && _skudetails.getSize()==1) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
_result = mostCurrent.billingClient.LaunchBillingFlow(processBA,(BillingClientWrapper.SkuDetailsWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.SkuDetailsWrapper(), (SkuDetails) _skudetails.Get(0)));
break;

case 10:
this.state = 15;
if (_result.getIsSuccess()) { 
this.state = 12;
}
break;

case 12:
// The billing flow started; the result arrives in billing_purchasesupdated.
this.state = 15;
return;

case 15:
this.state = 16;
break;

case 16:
this.state = 17;
break;

// Reached on every failure path of the purchase, including a launch that did not succeed.
case 17:
this.state = 20;
Common.ToastMessageShow(BA.ObjectToCharSequence("Error starting billing process"),true);
break;

case 19:
this.state = 20;
this.catchState = 0;
Common.LogImpl("318284562",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 20:
this.state = -1;
this.catchState = 0;
break;
}
        } catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
}
}
}
public static void  _billing_connected(BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static void  _billing_skuquerycompleted(BillingClientWrapper.BillingResultWrapper _result,List _skudetails) throws Exception{
}
/**
 * Starts consuming the owned purchases that match the given id.
 */
public static void  _consumeadsproduct(List _purchases,String _idlicencia) throws Exception{
ResumableSub_ConsumeAdsProduct rsub = new ResumableSub_ConsumeAdsProduct(null,_purchases,_idlicencia);
rsub.resume(processBA, null);
}
/**
 * Walks the purchase list and consumes every entry whose SKU equals the id, waiting for each
 * consume to finish before moving on. A successful consume stores the current date as
 * FechaRewarded and shows a toast. The sub has no catch state, so an exception leaves resume.
 */
public static class ResumableSub_ConsumeAdsProduct extends BA.ResumableSub {
public ResumableSub_ConsumeAdsProduct(mcomprarliciencia parent,List _purchases,String _idlicencia) {
this.parent = parent;
this._purchases = _purchases;
this._idlicencia = _idlicencia;
}
mcomprarliciencia parent;
List _purchases;
String _idlicencia;
BillingClientWrapper.PurchaseWrapper _p = null;
BillingClientWrapper.BillingResultWrapper _result = null;
String _dt = "";
BA.IterableList group1;
int index1;
int groupLen1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 12;
_p = new BillingClientWrapper.PurchaseWrapper();
group1 = _purchases;
index1 = 0;
groupLen1 = group1.getSize();
this.state = 13;
break;

case 13:
this.state = 12;
if (index1 < groupLen1) {
this.state = 3;
_p = (BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase) group1.Get(index1));
}
break;

case 14:
this.state = 13;
index1++;
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 11;
if ((_p.getSku()).equals(_idlicencia)) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
// The consume is identified by the purchase token; a failed result is skipped and the loop moves
// on to the next purchase.
Common.WaitFor("billing_consumecompleted", processBA, this, mostCurrent.billingClient.Consume(processBA,_p.getPurchaseToken(),""));
this.state = 15;
return;
case 15:
this.state = 7;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
break;

case 7:
this.state = 10;
if (_result.getIsSuccess()) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
Common.LogImpl("318612229","consumed",0);
_purchaseprocessing = false;
// The current date, encrypted, replaces the stored licence expiry.
_dt = mod1._get_fecha_now(mostCurrent.activityBA);
dbutils._saveindb(mostCurrent.activityBA,"FechaRewarded",mod1._encrypttext(mostCurrent.activityBA,_dt));
Common.ToastMessageShow(BA.ObjectToCharSequence("Finalizo Licencia"),false);
_updatepurchasestatus();
break;

case 10:
this.state = 11;
break;

case 11:
this.state = 14;
break;

case 12:
this.state = -1;
break;
}
}
}
}
public static void  _billing_consumecompleted(BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
/**
 * Wraps the save request in a ResumableSubWrapper so the caller can wait on complete; the value it
 * receives is 1 when the server confirms the save and 0 otherwise.
 */
public static Common.ResumableSubWrapper  _ejecuta_savelicencia_web(String _sql,String _fecha,String _fecharewarded,BillingClientWrapper.PurchaseWrapper _pago) throws Exception{
ResumableSub_Ejecuta_SaveLicencia_web rsub = new ResumableSub_Ejecuta_SaveLicencia_web(null,_sql,_fecha,_fecharewarded,_pago);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Posts the licence data and reads a JSON array reply whose first element is an error code. A code
 * of 0 returns 1; a non-zero code, a failed request or an exception returns 0.
 */
public static class ResumableSub_Ejecuta_SaveLicencia_web extends BA.ResumableSub {
public ResumableSub_Ejecuta_SaveLicencia_web(mcomprarliciencia parent,String _sql,String _fecha,String _fecharewarded,BillingClientWrapper.PurchaseWrapper _pago) {
this.parent = parent;
this._sql = _sql;
this._fecha = _fecha;
this._fecharewarded = _fecharewarded;
this._pago = _pago;
}
mcomprarliciencia parent;
String _sql;
String _fecha;
String _fecharewarded;
BillingClientWrapper.PurchaseWrapper _pago;
httpjob _j = null;
List _tabla = null;
int _error = 0;
String _res = "";
JSONParser _parser = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 16;
this.catchState = 15;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 15;
_j = new httpjob();
_j._initialize(processBA,"",mcomprarliciencia.getObject());
// Parameters are alternating name and value pairs: the action, an empty sql, a token from mod1,
// the email, both dates, and the order id, SKU and purchase token of the purchase.
_j._download2(mod1._serverurl,new String[]{"action","SaveLicencia","sql","","token",mod1.rewardedAdId,"Email",_useremail,"Fecha",_fecha,"FechaRewarded",_fecharewarded,"OrderId",_pago.getOrderId(),"sku",_pago.getSku(),"token1",_pago.getPurchaseToken()});
Common.WaitFor("jobdone", processBA, this, _j);
this.state = 17;
return;
case 17:
this.state = 4;
_j = (httpjob) result[0];
break;

case 4:
this.state = 13;
if (_j._success) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_tabla = new List();
_error = 0;
_res = "";
// A reply such as [0] gives error 0 and a return value of 1; [3] gives error 3 and a return value
// of 0.
_res = _j._getstring();
_parser = new JSONParser();
_parser.Initialize(_res);
_tabla = _parser.NextArray();
_error = (int) (BA.ObjectToNumber(_tabla.Get(0)));
_j._release();
break;

case 7:
this.state = 12;
if (_error==0) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
// Returning a value ends the sub here because no further wait is registered, so later states do
// not run.
Common.ReturnFromResumableSub(this,1);
return;

case 11:
this.state = 12;
Common.ReturnFromResumableSub(this,0);
return;

case 12:
this.state = 13;
break;

case 13:
this.state = 16;
// Reached only when the request failed; the job is released before 0 is returned.
_j._release();
Common.ReturnFromResumableSub(this,0);
return;

// An exception anywhere in the request also returns 0 to the waiting caller.
case 15:
this.state = 16;
this.catchState = 0;
Common.ReturnFromResumableSub(this,0);
return;

case 16:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this,0);
return;
}
        } catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
}
}
}
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Gives the button a gradient background, black scaled text and an icon drawn on its left side.
 * The icon size follows the button's current height, so the button must already be measured.
 */
public static String  _format_button_img(ButtonWrapper _b,String _imgname) throws Exception{
CanvasWrapper _cvs = null;
CanvasWrapper.BitmapWrapper _bmp = null;
CanvasWrapper.RectWrapper _r = null;
int _margin = 0;
_b.setBackground(mod1._creategradient(mostCurrent.activityBA).getObject());
_b.setTextColor(Colors.Black);
_b.setTextSize(mod1._scale_font(mostCurrent.activityBA,18.0F));
_b.setEnabled(true);
// Draws the icon on the left side of the button.
_cvs = new CanvasWrapper();
_cvs.Initialize(_b.getObject());
_bmp = new CanvasWrapper.BitmapWrapper();
// The bitmap is resized to the button height minus 5 dip on each side while keeping its aspect
// ratio; a 60 px button at density 1 asks for 55 by 55.
_bmp.InitializeResize(File.getDirAssets(),_imgname,_b.getHeight()-Common.DipToCurrent(5),_b.getHeight()-Common.DipToCurrent(5),true);
_r = new CanvasWrapper.RectWrapper();
_margin = Common.DipToCurrent(3);
// The target square is inset by 3 dip, so for that 60 px button the icon is drawn into the square
// from 3 to 57.
_r.Initialize(_margin,_margin,_b.getHeight()-_margin,_b.getHeight()-_margin);
_cvs.DrawBitmap(_bmp.getObject(),(Rect) Common.Null,_r.getObject());
_b.setEnabled(true);
return "";
}
/**
 * Styles a label as a white rounded box with black scaled text.
 */
public static String  _format_label(LabelWrapper _lbl) throws Exception{
ColorDrawable _cd = null;
_cd = new ColorDrawable();
// The arguments are the fill colour, an 8 dip corner radius, a 3 dip border width and
// mod1.buttonColor as the border colour.
_cd.Initialize2(Colors.White,Common.DipToCurrent(8),Common.DipToCurrent(3),mod1.buttonColor);
_lbl.setBackground(_cd.getObject());
_lbl.setTextColor(Colors.Black);
_lbl.setTextSize(mod1._scale_font(mostCurrent.activityBA,18.0F));
return "";
}
/**
 * Grants the licence for the given period and records the purchase on the server.
 */
public static void  _gano_pro(dateutils._period _p,BillingClientWrapper.PurchaseWrapper _pago) throws Exception{
ResumableSub_Gano_Pro rsub = new ResumableSub_Gano_Pro(null,_p,_pago);
rsub.resume(processBA, null);
}
/**
 * State machine that grants a purchase. It stops at once if a grant already ran since the last
 * plan button press. Otherwise it marks the user pro, saves the encrypted expiry of now plus the
 * period, posts both dates with the purchase, and then thanks the user and closes the activity.
 */
public static class ResumableSub_Gano_Pro extends BA.ResumableSub {
public ResumableSub_Gano_Pro(mcomprarliciencia parent,dateutils._period _p,BillingClientWrapper.PurchaseWrapper _pago) {
this.parent = parent;
this._p = _p;
this._pago = _pago;
}
mcomprarliciencia parent;
dateutils._period _p;
BillingClientWrapper.PurchaseWrapper _pago;
String _s = "";
String _s2 = "";
long _nexttime = 0L;
Common.ResumableSubWrapper _rs = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 16;
this.catchState = 15;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 15;
break;

case 4:
this.state = 9;
// The guard makes a second matching purchase in the same update, or a repeated event, end here.
if (_propurchasestarted) { 
this.state = 6;
}
break;

case 6:
// The purchase was already processed.
this.state = 9;
return;

case 9:
this.state = 10;
_propurchasestarted = true;
mod1.isProActive = true;
// DateTime's format is global to the process, so this pattern also stays in effect for later
// formatting elsewhere.
DateTime.setDateFormat("yyyy-MM-dd HH:mm");
_s = "";
_s2 = "";
// The expiry is the current time plus the period; for a 1-month plan that is 31 days later,
// written in the yyyy-MM-dd HH:mm pattern.
_nexttime = dateutils._addperiod(mostCurrent.activityBA,DateTime.getNow(),_p);
DateTime.setDateFormat("yyyy-MM-dd HH:mm");
_s2 = DateTime.Date(_nexttime);
dbutils._saveindb(mostCurrent.activityBA,"FechaRewarded",mod1._encrypttext(mostCurrent.activityBA,_s2));
_s = mod1._get_date_hoy(mostCurrent.activityBA,false);
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("...."));
_rs = new Common.ResumableSubWrapper();
// The progress dialog stays open until the save sub delivers its result through the complete
// event.
_rs = _ejecuta_savelicencia_web("",_s,_s2,_pago);
Common.WaitFor("complete", processBA, this, _rs);
this.state = 17;
return;
case 17:
this.state = 10;
_result = (Integer) result[0];
Common.ProgressDialogHide();
break;

case 10:
this.state = 13;
// A result of 0 and a result of 1 both continue to state 13, so the thanks message and finish run
// whatever the server answered.
if (_result==1) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 16;
_s = _translate("Gracias Por apoyarnos");
// The chosen button is not read; after the message the activity is flagged to close on resume and
// is finished.
Common.Msgbox2(BA.ObjectToCharSequence(_s),BA.ObjectToCharSequence(mod1.appName),"OK","","Salir",Common.LoadBitmap(File.getDirAssets(),"logo.png").getObject(),mostCurrent.activityBA);
_finishonresume = true;
mostCurrent._activity.Finish();
break;

case 15:
this.state = 16;
this.catchState = 0;
Common.LogImpl("319136545",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 16:
this.state = -1;
this.catchState = 0;
break;
}
        } catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
}
}
}
public static void  _complete(int _result) throws Exception{
}
/**
 * Reads the static processBA field through JavaObject. Class.toString gives "class
 * zalsara.scanpdf.mcomprarliciencia", so cutting off the six characters of "class " leaves the
 * class name; on failure it logs and returns null.
 */
public static Object  getProcessBA()throws Exception {
try {
JavaObject jo = new JavaObject();
// The class name is derived from getObject, so it follows the class if it is renamed.
jo.InitializeStatic(BA.ObjectToString(mcomprarliciencia.getObject()).substring("class ".length()));
return jo.GetField("processBA");
} catch (Exception e) {
processBA.setLastException(e);
Common.LogImpl("319070984",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
return null;
}
}
/**
 * Runs on each activity creation, so besides building a new billing client and view wrappers it
 * also clears the email, sets page 1 and resets both purchase flags.
 */
public static String  _globals() throws Exception{
mostCurrent.billingClient = new BillingClientWrapper();
_purchaseprocessing = false;
_id_test = "android.test.purchased";
_billing_key = "3434ABCDEF...";
_id_1_meses = "id_1mes_vega_scanner";
_id_3_meses = "id_3meses_vegascan";
_id_12_meses = "id_12meses_vegascan";
mostCurrent._imglogo = new ImageViewWrapper();
mostCurrent._lbltext1 = new LabelWrapper();
mostCurrent._lblmail = new LabelWrapper();
mostCurrent._btnpaso1 = new ButtonWrapper();
mostCurrent._lblinfo = new LabelWrapper();
mostCurrent._btnpaso2 = new ButtonWrapper();
mostCurrent._radio_3_meses = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radio_1_mes = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radio_12mes = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._lblmail2 = new LabelWrapper();
mostCurrent._lbltext2 = new LabelWrapper();
_useremail = "";
_currentpage = 1;
_finishonresume = false;
_propurchasestarted = false;
mostCurrent._btnrecuperarlic = new ButtonWrapper();
return "";
}
/**
 * Acknowledges and activates one purchase if it passes the checks.
 */
public static void  _handleadspurchase(BillingClientWrapper.PurchaseWrapper _pago,String _idlicencia) throws Exception{
ResumableSub_HandleAdsPurchase rsub = new ResumableSub_HandleAdsPurchase(null,_pago,_idlicencia);
rsub.resume(processBA, null);
}
/**
 * Stops when the purchase state is not 1, and logs and stops when the SKU differs from the id or
 * VerifyPurchase fails. Otherwise it acknowledges the purchase if needed and marks the user pro.
 */
public static class ResumableSub_HandleAdsPurchase extends BA.ResumableSub {
public ResumableSub_HandleAdsPurchase(mcomprarliciencia parent,BillingClientWrapper.PurchaseWrapper _pago,String _idlicencia) {
this.parent = parent;
this._pago = _pago;
this._idlicencia = _idlicencia;
}
mcomprarliciencia parent;
BillingClientWrapper.PurchaseWrapper _pago;
String _idlicencia;
BillingClientWrapper.BillingResultWrapper _result = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 6;
if (_pago.getPurchaseState()!=1) { 
this.state = 3;
}
break;

case 3:
// Purchase not completed: nothing to do.
this.state = 6;
return;

case 6:
this.state = 7;
break;

case 7:
this.state = 10;
if (!(_pago.getSku()).equals(_idlicencia) || !mostCurrent.billingClient.VerifyPurchase(_pago,_billing_key)) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
Common.LogImpl("318481157","Invalid purchase",0);
return;

case 10:
this.state = 13;
// Only purchases that are not yet acknowledged are acknowledged; a failed acknowledge is only
// logged, and the flow still reaches the pro activation below.
if (!_pago.getIsAcknowledged()) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
Common.WaitFor("billing_acknowledgecompleted", processBA, this, mostCurrent.billingClient.AcknowledgePurchase(processBA,_pago.getPurchaseToken(),""));
this.state = 14;
return;
case 14:
this.state = 13;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
Common.LogImpl("318481163","Acknowledged: "+BA.ObjectToString(_result.getIsSuccess()),0);
break;

case 13:
this.state = -1;
// Runs for already acknowledged purchases too, which is how _restorepurchases turns pro back on.
mod1.isProActive = true;
Common.LogImpl("318481166","AdsRemoved",0);
_updatepurchasestatus();
break;
}
}
}
}
public static void  _billing_acknowledgecompleted(BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static String  _lblmail_click() throws Exception{
_btnpaso1_click();
return "";
}
public static String  _process_globals() throws Exception{
_recoverlicensemode = false;
return "";
}
/**
 * Asks the server for the licence date of the chosen email and returns a wrapper whose result is 1
 * or 0.
 */
public static Common.ResumableSubWrapper  _recuperar_licencia_p2() throws Exception{
ResumableSub_Recuperar_Licencia_p2 rsub = new ResumableSub_Recuperar_Licencia_p2(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Sends GetFechaLicencia with the email and reads a JSON array reply. With error 0 and a second
 * element above 0, the third element is stored as the encrypted expiry, pro status is checked
 * again, and the activity closes after the message. Any non-zero error, failed request or
 * exception returns 0.
 */
public static class ResumableSub_Recuperar_Licencia_p2 extends BA.ResumableSub {
public ResumableSub_Recuperar_Licencia_p2(mcomprarliciencia parent) {
this.parent = parent;
}
mcomprarliciencia parent;
httpjob _job = null;
List _tabla = null;
int _error = 0;
String _res = "";
JSONParser _parser = null;
String _fechareware = "";
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 20;
this.catchState = 19;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 19;
_job = new httpjob();
_job._initialize(processBA,"",mcomprarliciencia.getObject());
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("...."));
// The request carries the same action, sql and token parameter layout as the save request, plus
// the email.
_job._download2(mod1._serverurl,new String[]{"action","GetFechaLicencia","sql","","token",mod1.rewardedAdId,"Email",_useremail});
Common.WaitFor("jobdone", processBA, this, _job);
this.state = 21;
return;
case 21:
this.state = 4;
_job = (httpjob) result[0];
Common.ProgressDialogHide();
break;

case 4:
this.state = 17;
if (_job._success) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_tabla = new List();
_error = 0;
_res = "";
_res = _job._getstring();
_parser = new JSONParser();
_parser.Initialize(_res);
_tabla = _parser.NextArray();
// The first array element is the error code; the job is released right after parsing.
_error = (int) (BA.ObjectToNumber(_tabla.Get(0)));
_job._release();
break;

case 7:
this.state = 16;
if (_error==0) { 
this.state = 9;
}else {
this.state = 15;
}
break;

case 9:
this.state = 10;
// The second element is read into _error and used as a count: a reply like [0,0] stores nothing,
// shows no message and still returns 1.
_error = (int) (BA.ObjectToNumber(_tabla.Get(1)));
break;

case 10:
this.state = 13;
// Only a positive count leads to storing the date from the third element, as in a reply of
// [0,1,date].
if (_error>0) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
_fechareware = BA.ObjectToString(_tabla.Get(2));
dbutils._saveindb(mostCurrent.activityBA,"FechaRewarded",mod1._encrypttext(mostCurrent.activityBA,_fechareware));
mod1._verificar_ispro(mostCurrent.activityBA);
Common.Msgbox2Async(BA.ObjectToCharSequence("Licencia Recuperada"),BA.ObjectToCharSequence(mod1.appName),_translate("Aceptar"),"","",Common.LoadBitmap(File.getDirAssets(),"logo.png"),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 22;
return;
case 22:
this.state = 13;
_result = (Integer) result[0];
// The activity closes only after the user dismisses the recovery message.
mostCurrent._activity.Finish();
break;

case 13:
this.state = 16;
// Both the recovered and the nothing-found cases under error 0 return 1.
Common.ReturnFromResumableSub(this,1);
return;

case 15:
this.state = 16;
Common.ReturnFromResumableSub(this,0);
return;

case 16:
this.state = 17;
break;

case 17:
this.state = 20;
_job._release();
Common.ReturnFromResumableSub(this,0);
return;

case 19:
this.state = 20;
this.catchState = 0;
Common.ReturnFromResumableSub(this,0);
return;

case 20:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this,0);
return;
}
        } catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
}
}
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Starts consuming owned purchases of the given id.
 */
public static void  _resetads(String _idlicencia) throws Exception{
ResumableSub_ResetAds rsub = new ResumableSub_ResetAds(null,_idlicencia);
rsub.resume(processBA, null);
}
/**
 * Connects billing, queries owned inapp purchases and hands them to _consumeadsproduct. A failed
 * connect or query simply ends the sub, with no message.
 */
public static class ResumableSub_ResetAds extends BA.ResumableSub {
public ResumableSub_ResetAds(mcomprarliciencia parent,String _idlicencia) {
this.parent = parent;
this._idlicencia = _idlicencia;
}
mcomprarliciencia parent;
String _idlicencia;
BillingClientWrapper.BillingResultWrapper _result = null;
List _purchases = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.WaitFor("billing_connected", processBA, this, mostCurrent.billingClient.ConnectIfNeeded(processBA));
this.state = 9;
return;
case 9:
this.state = 1;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
break;

case 1:
this.state = 8;
// The query is made only when the connection reports success.
if (_result.getIsSuccess()) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
Common.WaitFor("billing_purchasesquerycompleted", processBA, this, mostCurrent.billingClient.QueryPurchases(processBA,"inapp"));
this.state = 10;
return;
case 10:
this.state = 4;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (List) result[1];
break;

case 4:
this.state = 7;
if (_result.getIsSuccess()) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_consumeadsproduct(_purchases,_idlicencia);
break;

case 7:
this.state = 8;
break;

case 8:
this.state = -1;
break;
}
}
}
}
public static void  _billing_purchasesquerycompleted(BillingClientWrapper.BillingResultWrapper _result,List _purchases) throws Exception{
}
/**
 * Starts re-activating purchases the account already owns; it is called from activity_create.
 */
public static void  _restorepurchases() throws Exception{
ResumableSub_RestorePurchases rsub = new ResumableSub_RestorePurchases(null);
rsub.resume(processBA, null);
}
/**
 * Connects billing, queries owned inapp purchases and passes each one whose SKU matches one of the
 * three plan ids to _handleadspurchase. That call checks, acknowledges and re-enables pro, but no
 * expiry date is written. Failures go to state 23, which logs them.
 */
public static class ResumableSub_RestorePurchases extends BA.ResumableSub {
public ResumableSub_RestorePurchases(mcomprarliciencia parent) {
this.parent = parent;
}
mcomprarliciencia parent;
BillingClientWrapper.BillingResultWrapper _result = null;
List _purchases = null;
BillingClientWrapper.PurchaseWrapper _p = null;
BA.IterableList group6;
int index6;
int groupLen6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 24;
this.catchState = 23;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 23;
Common.WaitFor("billing_connected", processBA, this, mostCurrent.billingClient.ConnectIfNeeded(processBA));
this.state = 25;
return;
case 25:
this.state = 4;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
break;

case 4:
this.state = 21;
if (_result.getIsSuccess()) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
Common.WaitFor("billing_purchasesquerycompleted", processBA, this, mostCurrent.billingClient.QueryPurchases(processBA,"inapp"));
this.state = 26;
return;
case 26:
this.state = 7;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (List) result[1];
break;

case 7:
this.state = 20;
if (_result.getIsSuccess()) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
break;

case 10:
this.state = 19;
_p = new BillingClientWrapper.PurchaseWrapper();
group6 = _purchases;
index6 = 0;
groupLen6 = group6.getSize();
this.state = 27;
break;

case 27:
this.state = 19;
if (index6 < groupLen6) {
this.state = 12;
_p = (BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase) group6.Get(index6));
}
break;

case 28:
this.state = 27;
index6++;
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 18;
// Matching on SKU alone is enough here because _handleadspurchase checks the purchase state and
// the signature itself.
if ((_p.getSku()).equals(_id_1_meses) || (_p.getSku()).equals(_id_3_meses) || (_p.getSku()).equals(_id_12_meses)) { 
this.state = 15;
}
break;

case 15:
this.state = 18;
// Each call runs until its first wait, so several acknowledgements can be in progress at the same
// time.
_handleadspurchase(_p,_p.getSku());
break;

case 18:
this.state = 28;
break;

case 19:
this.state = 20;
break;

case 20:
this.state = 21;
break;

case 21:
this.state = 24;
break;

case 23:
this.state = 24;
this.catchState = 0;
Common.LogImpl("318219023",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 24:
this.state = -1;
this.catchState = 0;
break;
}
        } catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
}
}
}
/**
 * Starts an activity for a result through the process BA object, with an IOnActivityResult proxy
 * created under the prefix ion. The returned code and intent arrive as ion_event, which the
 * account chooser sub waits on; a failure is logged.
 */
public static String  _openintentforresult(IntentWrapper _i) throws Exception{
JavaObject _jo = null;
try { 
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getProcessBA());
// CreateEvent builds a proxy for the interface that raises ion_event with the method name and
// arguments when the result arrives.
_jo.RunMethod("startActivityForResult",new Object[]{_jo.CreateEvent(processBA,"anywheresoftware.b4a.IOnActivityResult","ion",Common.Null),_i.getObject()});
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
Common.LogImpl("319005447",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Returns the translation from idioma, or the key unchanged if translation throws, so a failed
 * lookup for Email displays the text Email.
 */
public static String  _translate(String _text) throws Exception{
try { 
_text = idioma._translate(mostCurrent.activityBA,_text);
 } 
       catch (Exception e2) {
			processBA.setLastException(e2); };
return _text;
}
// Runs after a purchase has been handled or consumed; currently does nothing.
public static String  _updatepurchasestatus() throws Exception{
return "";
}
}
