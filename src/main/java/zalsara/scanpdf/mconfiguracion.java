/*
 * Shows a settings screen for PDF output. A full-screen list shows the stored page size,
 * orientation, margin, page numbering, image fitting, date stamp, image size and language, each
 * read from the configuration store through dbutils. Android lifecycle callbacks go to the
 * process-wide BA object, which raises the event subs further down. Creation waits for the first
 * layout pass before it raises activity_create, which builds the action bar and fills the list.
 * Tapping a row dispatches on the row's tag to a Gestion routine, a resumable state machine that
 * shows dialogs, saves the choice, reloads the list and asks mcompartir to reload its page
 * settings. Static fields such as mostCurrent and processBA are shared by every instance, so
 * static code acts only on the instance held in mostCurrent.
 */
package zalsara.scanpdf;

import android.app.Activity;
import android.content.Intent;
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
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import de.amberhome.objects.appcompat.ACActionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class mconfiguracion extends AppCompatActivity implements B4AActivity{
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
	/**
	 * Weak reference to the last instance that paused without finishing. The next onCreate
	 * finishes it, and the weak reference lets it be collected in the meantime.
	 */
	public static WeakReference<Activity> previousOne;
	/**
	 * When true, onPause still raises activity_pause but leaves the BA marked as running and keeps
	 * mostCurrent set.
	 */
	public static boolean dontPause;
    /**
     * The instance that owns the screen now. onCreate and onResume set it, and onPause clears it.
     * The static subs reach views and modules only through it, so they need a live instance.
     */
    public static mconfiguracion mostCurrent;
	/**
	 * Process-wide event dispatcher. The first onCreate in the process creates it and later
	 * instances reuse it; every event and hook goes through it.
	 */
	public static BA processBA;
    BALayout layout;
	ActivityWrapper _activity;
	BA activityBA;
    /**
     * Menu entries collected by addMenuItem before the options menu is built. Stays null until the
     * first item arrives.
     */
    ArrayList<B4AMenuItem> menuItems;
	public Common __c = null;
	public ACActionBar _actionbar = null;
	public ListViewWrapper _listview = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public starter _starter = null;
	public mtakeimg _mtakeimg = null;
	public dbutils _dbutils = null;
	public mod1 _mod1 = null;
	public mflipimg _mflipimg = null;
	public mcompartir _mcompartir = null;
	public idioma _idioma = null;
	public mcomprarliciencia _mcomprarliciencia = null;
	public mcamera _mcamera = null;
	public mcrearfirma _mcrearfirma = null;
	public mcropimg _mcropimg = null;
	public mfirmarimg _mfirmarimg = null;
	public mverimagen _mverimagen = null;
	public serviciolicencia _serviciolicencia = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;

    /**
     * Cached answers to whether the activity_keypress and activity_keyup subs exist. Null means
     * the lookup has not run yet, so subExists runs at most once per instance for each.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
@Override
	 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Set first, so WaitForLayout and the pause and resume checks already treat this instance
        // as current.
        mostCurrent = this;
		// Only the first instance in the process builds the shared BA, loads this class's event
		// subs and records the display density used for layout scaling. Later instances reuse all
		// three.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "zalsara.scanpdf", "zalsara.scanpdf.mconfiguracion");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// A previous instance kept by onPause is finished here so that two copies never hold
			// the screen. The identity check stops this instance from finishing itself.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mconfiguracion).");
				p.finish();
			}
		}
        // Stays marked as paused until afterFirstLayout raises create and resume, so no events
        // reach an activity whose views do not exist yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Cleared so that nothing uses the old instance's BA before afterFirstLayout installs the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset for each instance because the flag is static and an earlier instance will have set
		// it to true.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is queued here, 5 ms later, only when the starter helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * afterFirstLayout stops WaitForLayout from finishing twice. isFirst is true only for the
	 * first activity_create in the process and is passed to that event as FirstTime.
	 */
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	@Override
	protected void onStart() {
		super.onStart();
        processBA.runHook("onstart", this, null);
	}

	private void afterFirstLayout() {
        // An instance whose layout finished after another instance became current does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zalsara.scanpdf", "zalsara.scanpdf.mconfiguracion");
        // Published as a weak reference so process code can reach this activity's BA without
        // keeping the activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, a SHELL event (first time only) and a CREATE event are raised, and the
        // activity wrapper is rebuilt before the globals run.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zalsara.scanpdf.mconfiguracion", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The order matters. Process globals from main come first, then this activity's globals,
        // which create the action bar and list wrappers, then activity_create, which initializes
        // those wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (mconfiguracion) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because activity_create runs app code. If another instance became current
		// during that code, this one is not resumed.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mconfiguracion) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so the menu is rebuilt with any items
        // added during create.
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
		// The list is created lazily, so an activity that never adds items keeps menuItems null
		// and shows no menu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled by reflection only when an activity_actionbarhomeclick
            // sub exists. This class has one, and it finishes the screen.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }        
        } catch (Exception e) {
            e.printStackTrace();
        }
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
		    return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home (up) button raises activity_actionbarhomeclick and is reported as handled. Other
    // items go to the default handling.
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
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
@Override
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a sub exists, so a missing sub costs no dispatch.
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
			// The item's title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class itself, so other modules can start this activity by passing the result of
     * getObject.
     */
    public static Class<?> getObject() {
		return mconfiguracion.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hook runs first, and a true result means the key is consumed.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 or newer the back key is deferred to the handler and reported as consumed
            // at once. The keypress sub then runs after onKeyDown has returned, and it may still
            // finish the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hkd = new HandleKeyDelayed();
                hkd.kc = keyCode;
                BA.handler.post(hkd);
                return true;
            }
            else if (new HandleKeyDelayed().runDirectly(keyCode))
                return true;
        }
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
        int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result consumes the key. A false result on the back key finishes the
			// activity. Any other false result falls back to default handling. Example: the sub
			// returns false for KEYCODE_BACK, so finish() runs and true is returned.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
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
            // Same result rule as keypress, except that a false result never finishes the
            // activity.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stored so that later getIntent calls return the newest intent rather than the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	@Override 
	public void onPause() {
		super.onPause();
        // A null wrapper means create has not finished, so there is nothing to pause.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the pause event.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (mconfiguracion) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (mconfiguracion) Pause event (activity is not paused). **");
        // activity_pause receives isFinishing as UserClosed.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    
    @Override 
	public void onResume() {
		super.onResume();
        // Set even while create is still waiting for layout, so WaitForLayout finds this instance.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised, so it runs after onResume returns and only if
        	// this instance is still current then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     private static class ResumeMessage implements Runnable {
    	/**
    	 * A weak reference, so a queued message does not keep a closed activity alive.
    	 */
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			mconfiguracion mc = mostCurrent;
			// The resume is dropped if another instance, or no instance, is current when the
			// message runs.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (mconfiguracion) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The BA routes the result to whoever started the request. The hook receives only the two
        // codes, not the intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals for this activity.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

@Override
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // One activity_permissionresult event is raised per permission through the cross-thread path.
    // A grant value of 0 (PERMISSION_GRANTED) becomes true and any other value false. grantResults
    // must be at least as long as permissions.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        if (grantResults[i] == 0)
            o = new Object[] {permissions[i], (Boolean)true};
        else 
            o = new Object[] {permissions[i], (Boolean)false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
       
}

public static void initializeProcessGlobals() {
             try {
                // The class is found by name as the package plus ".main", so main's process
                // globals are set up before this activity uses them. Any failure, such as a
                // missing class or method, is rethrown as a RuntimeException and stops creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
public static String  _activity_actionbarhomeclick() throws Exception{
// The up arrow closes this settings screen.
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Runs at creation and again with FirstTime false after a language change. It titles the action
// bar with the app name and shows the up arrow, then builds the list view and fills it.
mostCurrent._actionbar.Initialize(mostCurrent.activityBA);
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence("Configuracion "+mostCurrent._mod1.appName /*String*/ ));
mostCurrent._actionbar.setShowUpIndicator(Common.True);
_setup_activity();
_cargar_configuracion();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Appends one row: the title with a leading space, the subtitle on the second line, and an asset
 * icon resized to 45 by 45 dip keeping its aspect ratio. The tag is the string that
 * _listmenu_itemclick dispatches on. The icon is loaded only when the asset file exists.
 */
public static String  _addtwolinesitem(String _title,String _subtitle,String _c,String _tag) throws Exception{
CanvasWrapper.BitmapWrapper _mybitmap = null;
try {
_mybitmap = new CanvasWrapper.BitmapWrapper();
if (Common.File.Exists(Common.File.getDirAssets(),_c)) { 
_mybitmap.Initialize3((android.graphics.Bitmap)(Common.LoadBitmapResize(Common.File.getDirAssets(),_c,Common.DipToCurrent((int) (45)),Common.DipToCurrent((int) (45)),Common.True).getObject()));
 };
mostCurrent._listview.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(" "+_title),BA.ObjectToCharSequence(_subtitle),(android.graphics.Bitmap)(_mybitmap.getObject()),(Object)(_tag));
 } 
       catch (Exception e10) {
			// Any failure is recorded and logged, so the calling code moves on to its next row.
			processBA.setLastException(e10);
Common.LogImpl("320840458",Common.LastException(mostCurrent.activityBA).toString(),0);
 };
return "";
}
public static String  _cargar_configuracion() throws Exception{
String _sql = "";
String _val = "";
// Rebuilds all eight rows from the stored values. It runs at create and after each save, so the
// list always shows what is stored.
mostCurrent._listview.Clear();
// The stored Page_Size id goes straight into the query, and SQL builds the label. Example: Doc
// "A4", Wcm 21 and Hcm 29.7 give "A4 ( 21Cm x 29.7Cm )".
_sql = "Select Doc || ' ( ' || Wcm ||'Cm x ' || Hcm || 'Cm )' from Pagesize where Id ="+mostCurrent._dbutils._getconfigvalue(mostCurrent.activityBA,"Page_Size");
_val = mostCurrent._dbutils._queryfirstvalue(mostCurrent.activityBA,_sql);
_addtwolinesitem("Tamaño de pagina",_val,"opc.png",BA.NumberToString(1));
// Stored flags are parsed as doubles and truncated, so "1" and "1.0" both read as 1. A non-numeric
// value throws out of this method. Codes 0, 1 and 2 pick the text; any other code leaves _val
// holding the page-size label from the row above.
switch ((int) (Double.parseDouble(mostCurrent._dbutils._getconfigvalue(mostCurrent.activityBA,"Page_Orientation")))) {
case 0: {
_val = _translate("Automatica Segun Imagen");
 break; }
case 1: {
_val = _translate("Vertical");
 break; }
case 2: {
_val = _translate("Horizontal");
 break; }
}
_addtwolinesitem(_translate("Orientacion"),_val,"opc.png",BA.NumberToString(2));
_val = mostCurrent._dbutils._getconfigvalue(mostCurrent.activityBA,"Page_Margin");
_addtwolinesitem(_translate("Margen"),_val+"cm","opc.png",BA.NumberToString(3));
// 0 shows "Ninguna", and any other value shows "Todas".
_val = ((int) (Double.parseDouble(mostCurrent._dbutils._getconfigvalue(mostCurrent.activityBA,"Page_Number")))==0)?_translate("Ninguna"):_translate("Todas");
_addtwolinesitem(_translate("N° Hoja"),_val,"premium.png",BA.NumberToString(4));
_val = ((int) (Double.parseDouble(mostCurrent._dbutils._getconfigvalue(mostCurrent.activityBA,"AjustarImagen")))==0)?_translate("Desactivo"):_translate("Activo");
_addtwolinesitem(_translate("Ajustar Imagen a la hoja"),_val,"premium.png",BA.NumberToString(5));
_val = ((int) (Double.parseDouble(mostCurrent._dbutils._getconfigvalue(mostCurrent.activityBA,"Page_Fecha")))==0)?_translate("Desactivo"):_translate("Activo");
_addtwolinesitem(_translate("Fecha de Creación al Pdf"),_val,"premium.png",BA.NumberToString(6));
_val = ((int) (Double.parseDouble(mostCurrent._dbutils._getconfigvalue(mostCurrent.activityBA,"OriginalSize")))==0)?_translate("Img_resize"):_translate("Img_full");
_addtwolinesitem(_translate("Img_size"),_val,"premium.png",BA.NumberToString(8));
// Looks up the display name of the current language id held by idioma.
_sql = "Select Text from AIdiomas where Id='"+mostCurrent._idioma._id_idioma /*String*/ +"'";
// Tag 8 is added before tag 7, so the image-size row appears above the language row. Each tag
// number pairs a row with its handler.
_addtwolinesitem(_translate("Idioma")+" /Idioma",mostCurrent._dbutils._queryfirstvalue(mostCurrent.activityBA,_sql),"lenguaje.png",BA.NumberToString(7));
return "";
}
public static void  _gestion_image_originalsize() throws Exception{
// Reached from the row tagged 8. The resumable runs from here until its first wait.
ResumableSub_Gestion_Image_OriginalSize rsub = new ResumableSub_Gestion_Image_OriginalSize(null);
rsub.resume(processBA, null);
}
/**
 * A state machine: each resume call loops through the switch until it reaches a wait, where it
 * saves the next state and returns, or until state -1. Users without the pro licence get a
 * purchase offer and the routine stops. Pro users choose between resized and full images. The
 * index, 0 or 1, is stored under OriginalSize, then the list is reloaded and mcompartir is told to
 * reload.
 */
public static class ResumableSub_Gestion_Image_OriginalSize extends BA.ResumableSub {
public ResumableSub_Gestion_Image_OriginalSize(mconfiguracion parent) {
// parent is always null here. Every parent member that resume touches is static, so no null
// dereference happens.
this.parent = parent;
}
mconfiguracion parent;
int _result = 0;
List _l1 = null;
int _index = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 18;
// catchState 17 routes any exception in the body to the logging state.
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
if (true) break;

case 4:
this.state = 11;
// Only users without the pro flag take the purchase-offer branch at state 6.
if (Common.Not(parent.mostCurrent._mod1.isProActive /*boolean*/ )) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.Msgbox2Async(BA.ObjectToCharSequence(parent._translate("Premium_msn")),BA.ObjectToCharSequence(parent.mostCurrent._mod1.appName /*String*/ ),parent._translate("Si"),parent._translate("No"),"",Common.LoadBitmap(Common.File.getDirAssets(),"logo.png"),processBA,Common.True);
// The routine returns here. The next resume call carries the dialog button in result[0] and enters
// state 19.
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 19;
return;
case 19:
this.state = 7;
_result = (Integer) result[0];
if (true) break;

case 7:
this.state = 10;
// Only the positive ("Si") button opens the licence screen, with recover mode switched off first.
if (_result==Common.DialogResponse.POSITIVE) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent.mostCurrent._mcomprarliciencia._recoverlicensemode /*boolean*/  = Common.False;
Common.StartActivity(processBA,(Object)(parent.mostCurrent._mcomprarliciencia.getObject()));
 if (true) break;

case 10:
// without the pro licence the setting is not offered
this.state = 11;
return;

case 11:
this.state = 12;
_l1 = new List();
_l1.Initialize();
_l1.Add((Object)(parent._translate("Img_resize")));
_l1.Add((Object)(parent._translate("Img_full")));
// -1 preselects no item, and the last argument makes the dialog cancelable.
Common.InputListAsync(_l1,BA.ObjectToCharSequence(parent._translate("Img_size")),-1,processBA,Common.True);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 20;
return;
case 20:
this.state = 12;
_index = (Integer) result[0];
if (true) break;

case 12:
this.state = 15;
// CANCEL means the dialog was dismissed. Otherwise the index is 0 (Img_resize) or 1 (Img_full),
// matching how the list row reads the stored value.
if (_index!=Common.DialogResponse.CANCEL) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
parent.mostCurrent._dbutils._setconfigvalue(mostCurrent.activityBA,"OriginalSize",BA.NumberToString(_index));
Common.MsgboxAsync(BA.ObjectToCharSequence(parent._translate("Save Ok")),BA.ObjectToCharSequence(parent.mostCurrent._mod1.appName /*String*/ ),processBA);
parent._cargar_configuracion();
// mcompartir reloads its page settings so it picks up the new value.
Common.CallSubNew(processBA,(Object)(parent.mostCurrent._mcompartir.getObject()),"Cargar_configuracion_Pagina");
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
Common.LogImpl("321364766",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 18:
// State -1 ends the machine, and any later resume returns at once.
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
    catch (Exception e) {
        // With catchState 0 the exception propagates. Otherwise the loop restarts at the catch
        // state with the exception recorded for LastException.
        if (catchState == 0)
            throw e;
        else {
            state = catchState;
            processBA.setLastException(e);
        }
    }
    }
    }
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _inputlist_result(int _index) throws Exception{
}
public static void  _gestion_imageautoajuste() throws Exception{
// Reached from the row tagged 5.
ResumableSub_Gestion_ImageAutoAjuste rsub = new ResumableSub_Gestion_ImageAutoAjuste(null);
rsub.resume(processBA, null);
}
/**
 * Same flow as the image-size routine, with the same pro check and purchase offer. The choice is
 * stored under AjustarImagen as index 0 (Desactivo) or 1 (Activo).
 */
public static class ResumableSub_Gestion_ImageAutoAjuste extends BA.ResumableSub {
public ResumableSub_Gestion_ImageAutoAjuste(mconfiguracion parent) {
this.parent = parent;
}
mconfiguracion parent;
int _result = 0;
List _l1 = null;
int _index = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 18;
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
if (true) break;

case 4:
this.state = 11;
if (Common.Not(parent.mostCurrent._mod1.isProActive /*boolean*/ )) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.Msgbox2Async(BA.ObjectToCharSequence(parent._translate("Premium_msn")),BA.ObjectToCharSequence(parent.mostCurrent._mod1.appName /*String*/ ),parent._translate("Si"),parent._translate("No"),"",Common.LoadBitmap(Common.File.getDirAssets(),"logo.png"),processBA,Common.True);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 19;
return;
case 19:
this.state = 7;
_result = (Integer) result[0];
if (true) break;

case 7:
this.state = 10;
if (_result==Common.DialogResponse.POSITIVE) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent.mostCurrent._mcomprarliciencia._recoverlicensemode /*boolean*/  = Common.False;
Common.StartActivity(processBA,(Object)(parent.mostCurrent._mcomprarliciencia.getObject()));
 if (true) break;

case 10:
// without the pro licence the setting is not offered
this.state = 11;
return;

case 11:
this.state = 12;
_l1 = new List();
_l1.Initialize();
_l1.Add((Object)(parent._translate("Desactivo")));
_l1.Add((Object)(parent._translate("Activo")));
Common.InputListAsync(_l1,BA.ObjectToCharSequence(parent._translate("Ajustar Imagen a Hoja")),-1,processBA,Common.True);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 20;
return;
case 20:
this.state = 12;
_index = (Integer) result[0];
if (true) break;

case 12:
this.state = 15;
if (_index!=Common.DialogResponse.CANCEL) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
// Stored as the number string "0" or "1". The list shows any non-zero value as Activo.
parent.mostCurrent._dbutils._setconfigvalue(mostCurrent.activityBA,"AjustarImagen",BA.NumberToString(_index));
Common.MsgboxAsync(BA.ObjectToCharSequence(parent._translate("Save Ok")),BA.ObjectToCharSequence(parent.mostCurrent._mod1.appName /*String*/ ),processBA);
parent._cargar_configuracion();
Common.CallSubNew(processBA,(Object)(parent.mostCurrent._mcompartir.getObject()),"Cargar_configuracion_Pagina");
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
Common.LogImpl("321233692",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 18:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
    catch (Exception e) {
        if (catchState == 0)
            throw e;
        else {
            state = catchState;
            processBA.setLastException(e);
        }
    }
    }
    }
}
public static void  _gestion_margeshoja() throws Exception{
// Reached from the row tagged 3.
ResumableSub_Gestion_margesHoja rsub = new ResumableSub_Gestion_margesHoja(null);
rsub.resume(processBA, null);
}
/**
 * Asks for a margin in centimetres in an input dialog and stores it under Page_Margin. Only a
 * number from 0 to 10 inclusive is saved; anything else shows a warning and leaves the stored
 * value unchanged. There is no licence check.
 */
public static class ResumableSub_Gestion_margesHoja extends BA.ResumableSub {
public ResumableSub_Gestion_margesHoja(mconfiguracion parent) {
this.parent = parent;
}
mconfiguracion parent;
InputDialog _inputd = null;
int _ret = 0;
Phone _phone = null;
String _folder = "";
float _margin = 0f;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 18;
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
_inputd = new InputDialog();
// The dialog starts out holding the current stored margin.
_inputd.setInput(parent.mostCurrent._dbutils._getconfigvalue(mostCurrent.activityBA,"Page_Margin"));
// signed decimal number input
_inputd.setInputType(12290);
_ret = 0;
// Show returns the button pressed within this same call, with no WaitFor, so state 4 reads _ret
// directly.
_ret = _inputd.Show(parent._translate("Margen Cm"),parent.mostCurrent._mod1.appName /*String*/ ,parent._translate("Aceptar"),parent._translate("Cancelar"),"",mostCurrent.activityBA,(android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"logo.png").getObject()));
if (true) break;

case 4:
this.state = 15;
// Any button other than the positive one jumps to state 15, which ends the routine without saving.
if (_ret==Common.DialogResponse.POSITIVE) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_phone = new Phone();
_phone.HideKeyboard(parent.mostCurrent._activity);
// After the keyboard is hidden the routine sleeps 10 ms and continues in state 19.
Common.Sleep(mostCurrent.activityBA,this,(int) (10));
this.state = 19;
return;
case 19:
this.state = 7;
_folder = _inputd.getInput().toLowerCase();
if (true) break;

case 7:
this.state = 12;
// Text that is not a number skips states 9 and 10 and goes straight to the warning state, 12.
if (Common.IsNumber(_folder)) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_margin = (float) (Double.parseDouble(_folder));
if (true) break;

case 10:
this.state = 13;
// Example: "2.5" passes on to state 13 and is saved, while "-1" or "10.5" go to state 12.
if ((_margin<0 || _margin>10)) { 
this.state = 12;
}if (true) break;

case 12:
// out-of-range or non-numeric margin: warn and keep the stored value
this.state = 13;
Common.MsgboxAsync(BA.ObjectToCharSequence(parent._translate("Warnig-config-hoja")),BA.ObjectToCharSequence(parent.mostCurrent._mod1.appName /*String*/ ),processBA);
return;

case 13:
this.state = 14;
 if (true) break;

case 14:
this.state = 15;
// The saved value is the typed text, not the parsed float, so "2.50" is stored as "2.50".
parent.mostCurrent._dbutils._setconfigvalue(mostCurrent.activityBA,"Page_Margin",_folder);
Common.MsgboxAsync(BA.ObjectToCharSequence(parent._translate("Save Ok")),BA.ObjectToCharSequence(parent.mostCurrent._mod1.appName /*String*/ ),processBA);
parent._cargar_configuracion();
Common.CallSubNew(processBA,(Object)(parent.mostCurrent._mcompartir.getObject()),"Cargar_configuracion_Pagina");
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
// Unlike the other routines, this one shows exceptions to the user in a message box instead of
// logging them.
Common.MsgboxAsync(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getObject()),BA.ObjectToCharSequence(parent.mostCurrent._mod1.appName /*String*/ ),processBA);
 if (true) break;

case 18:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
    catch (Exception e) {
        if (catchState == 0)
            throw e;
        else {
            state = catchState;
            processBA.setLastException(e);
        }
    }
    }
    }
}
public static void  _gestion_page_number() throws Exception{
// Reached from the row tagged 4.
ResumableSub_Gestion_Page_Number rsub = new ResumableSub_Gestion_Page_Number(null);
rsub.resume(processBA, null);
}
/**
 * Same flow as the image-size routine, with the pro check and purchase offer. The choice is stored
 * under Page_Number as index 0 (Ninguna) or 1 (Todas).
 */
public static class ResumableSub_Gestion_Page_Number extends BA.ResumableSub {
public ResumableSub_Gestion_Page_Number(mconfiguracion parent) {
this.parent = parent;
}
mconfiguracion parent;
int _result = 0;
List _l1 = null;
int _index = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 18;
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
if (true) break;

case 4:
this.state = 11;
if (Common.Not(parent.mostCurrent._mod1.isProActive /*boolean*/ )) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.Msgbox2Async(BA.ObjectToCharSequence(parent._translate("Premium_msn")),BA.ObjectToCharSequence(parent.mostCurrent._mod1.appName /*String*/ ),parent._translate("Si"),parent._translate("No"),"",Common.LoadBitmap(Common.File.getDirAssets(),"logo.png"),processBA,Common.True);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 19;
return;
case 19:
this.state = 7;
_result = (Integer) result[0];
if (true) break;

case 7:
this.state = 10;
if (_result==Common.DialogResponse.POSITIVE) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent.mostCurrent._mcomprarliciencia._recoverlicensemode /*boolean*/  = Common.False;
Common.StartActivity(processBA,(Object)(parent.mostCurrent._mcomprarliciencia.getObject()));
 if (true) break;

case 10:
// without the pro licence the setting is not offered
this.state = 11;
return;

case 11:
this.state = 12;
_l1 = new List();
_l1.Initialize();
_l1.Add((Object)(parent._translate("Ninguna")));
_l1.Add((Object)(parent._translate("Todas")));
Common.InputListAsync(_l1,BA.ObjectToCharSequence(parent._translate("Num_pagina")),-1,processBA,Common.True);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 20;
return;
case 20:
this.state = 12;
_index = (Integer) result[0];
if (true) break;

case 12:
this.state = 15;
if (_index!=Common.DialogResponse.CANCEL) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
parent.mostCurrent._dbutils._setconfigvalue(mostCurrent.activityBA,"Page_Number",BA.NumberToString(_index));
Common.MsgboxAsync(BA.ObjectToCharSequence(parent._translate("Save Ok")),BA.ObjectToCharSequence(parent.mostCurrent._mod1.appName /*String*/ ),processBA);
parent._cargar_configuracion();
Common.CallSubNew(processBA,(Object)(parent.mostCurrent._mcompartir.getObject()),"Cargar_configuracion_Pagina");
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
Common.LogImpl("321299230",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 18:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
    catch (Exception e) {
        if (catchState == 0)
            throw e;
        else {
            state = catchState;
            processBA.setLastException(e);
        }
    }
    }
    }
}
public static void  _gestion_page_orientation() throws Exception{
// Reached from the row tagged 2.
ResumableSub_Gestion_Page_Orientation rsub = new ResumableSub_Gestion_Page_Orientation(null);
rsub.resume(processBA, null);
}
/**
 * Has no licence check. It offers three entries, and the picked index, 0, 1 or 2, is stored as-is
 * under Page_Orientation, matching the three cases the list row decodes.
 */
public static class ResumableSub_Gestion_Page_Orientation extends BA.ResumableSub {
public ResumableSub_Gestion_Page_Orientation(mconfiguracion parent) {
this.parent = parent;
}
mconfiguracion parent;
List _l1 = null;
int _index = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
_l1 = new List();
_l1.Initialize();
_l1.Add((Object)(parent._translate("Page Orientation")));
_l1.Add((Object)(parent._translate("Vertical")));
_l1.Add((Object)(parent._translate("Horizontal")));
Common.InputListAsync(_l1,BA.ObjectToCharSequence(parent._translate("Page_Orientation")),-1,processBA,Common.True);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 4;
_index = (Integer) result[0];
if (true) break;

case 4:
this.state = 7;
// A dismissed dialog leaves the stored orientation unchanged.
if (_index!=Common.DialogResponse.CANCEL) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._dbutils._setconfigvalue(mostCurrent.activityBA,"Page_Orientation",BA.NumberToString(_index));
Common.MsgboxAsync(BA.ObjectToCharSequence(parent._translate("Save Ok")),BA.ObjectToCharSequence(parent.mostCurrent._mod1.appName /*String*/ ),processBA);
parent._cargar_configuracion();
Common.CallSubNew(processBA,(Object)(parent.mostCurrent._mcompartir.getObject()),"Cargar_configuracion_Pagina");
 if (true) break;

case 7:
this.state = 10;
 if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
Common.LogImpl("321430291",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 10:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
    catch (Exception e) {
        if (catchState == 0)
            throw e;
        else {
            state = catchState;
            processBA.setLastException(e);
        }
    }
    }
    }
}
public static void  _gestion_page_size() throws Exception{
// Reached from the row tagged 1.
ResumableSub_Gestion_Page_Size rsub = new ResumableSub_Gestion_Page_Size(null);
rsub.resume(processBA, null);
}
/**
 * Lists every row of Pagesize and stores the Id of the picked row under Page_Size. Ids and labels
 * are kept in two parallel lists, so the dialog position maps back to an Id.
 */
public static class ResumableSub_Gestion_Page_Size extends BA.ResumableSub {
public ResumableSub_Gestion_Page_Size(mconfiguracion parent) {
this.parent = parent;
}
mconfiguracion parent;
String _sql = "";
String _s = "";
List _l1 = null;
List _l2 = null;
SQL.CursorWrapper _cursor = null;
int _i = 0;
int _index = 0;
int step9;
int limit9;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 14;
this.catchState = 13;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 13;
_sql = "";
_s = "";
_sql = "Select Id, Doc || ' ( ' || Wcm ||'Cm x ' || Hcm || 'Cm )' as pages  from Pagesize ";
_l1 = new List();
_l2 = new List();
_l1.Initialize();
_l2.Initialize();
_cursor = new SQL.CursorWrapper();
// The query gives each row's Id and a label built the same way as in the list row.
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent.mostCurrent._dbutils._sqldb.ExecQuery(_sql));
if (true) break;

case 4:
this.state = 7;
step9 = 1;
// The loop runs from 0 to rowCount-1 in steps of 1. With 3 rows it visits 0, 1 and 2 and leaves at
// 3. An empty table runs no iterations and shows an empty dialog.
limit9 = (int) ((_cursor.getRowCount())-1);
_i = (int) (0) ;
this.state = 15;
if (true) break;

case 6:
this.state = 16;
_cursor.setPosition(_i);
_l1.Add((Object)(_cursor.GetString("Id")));
_l2.Add((Object)(_cursor.GetString("pages")));
 if (true) break;

case 7:
this.state = 8;
// The cursor is closed before the routine waits on the dialog.
_cursor.Close();
Common.InputListAsync(_l2,BA.ObjectToCharSequence(parent._translate("Page size")),-1,processBA,Common.True);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 17;
return;
case 17:
this.state = 8;
_index = (Integer) result[0];
if (true) break;

case 8:
this.state = 11;
if (_index!=Common.DialogResponse.CANCEL) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
// The position is turned into the stored Id, which need not match the position. Example: rows with
// ids 3 and 5, picking the second entry saves "5".
_s = BA.ObjectToString(_l1.Get(_index));
parent.mostCurrent._dbutils._setconfigvalue(mostCurrent.activityBA,"Page_Size",_s);
Common.MsgboxAsync(BA.ObjectToCharSequence(parent._translate("Save Ok")),BA.ObjectToCharSequence(parent.mostCurrent._mod1.appName /*String*/ ),processBA);
parent._cargar_configuracion();
Common.CallSubNew(processBA,(Object)(parent.mostCurrent._mcompartir.getObject()),"Cargar_configuracion_Pagina");
 if (true) break;

case 11:
this.state = 14;
 if (true) break;

case 13:
this.state = 14;
this.catchState = 0;
Common.LogImpl("321495838",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 14:
this.state = -1;
this.catchState = 0;
if (true) break;

case 15:
this.state = 7;
// Loop test: state 6 runs the body, and when the limit is passed, state 7 shows the dialog.
if ((step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9)) this.state = 6;
if (true) break;

case 16:
this.state = 15;
// Step, then back to the loop test.
_i = ((int)(0 + _i + step9));
if (true) break;

            }
        }
    catch (Exception e) {
        if (catchState == 0)
            throw e;
        else {
            state = catchState;
            processBA.setLastException(e);
        }
    }
    }
    }
}
public static String  _globals() throws Exception{
// Fresh wrappers are made for each created instance, and activity_create initializes them. They
// must exist before _setup_activity runs.
mostCurrent._actionbar = new ACActionBar();
mostCurrent._listview = new ListViewWrapper();
return "";
}
public static String  _listmenu_itemclick(int _position,Object _value) throws Exception{
// The value is the row's tag string, turned into a number. Example: "3" calls the margin routine.
// Values outside 1 to 8 do nothing. Rows get this event because the list was initialized with the
// event name ListMenu.
switch ((int) (BA.ObjectToNumber(_value))) {
case 1: {
_gestion_page_size();
 break; }
case 2: {
_gestion_page_orientation();
 break; }
case 3: {
_gestion_margeshoja();
 break; }
case 4: {
_gestion_page_number();
 break; }
case 5: {
_gestion_imageautoajuste();
 break; }
case 6: {
_gestion_ponerfecha();
 break; }
case 7: {
_gestioncambio_idioma();
 break; }
case 8: {
_gestion_image_originalsize();
 break; }
}
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static void  _gestion_ponerfecha() throws Exception{
// Reached from the row tagged 6.
ResumableSub_Gestion_PonerFecha rsub = new ResumableSub_Gestion_PonerFecha(null);
rsub.resume(processBA, null);
}
/**
 * Same flow as the image-size routine, with the pro check and purchase offer. The choice is stored
 * under Page_Fecha as index 0 (Desactivo) or 1 (Activo).
 */
public static class ResumableSub_Gestion_PonerFecha extends BA.ResumableSub {
public ResumableSub_Gestion_PonerFecha(mconfiguracion parent) {
this.parent = parent;
}
mconfiguracion parent;
int _result = 0;
List _l1 = null;
int _index = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 18;
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
if (true) break;

case 4:
this.state = 11;
if (Common.Not(parent.mostCurrent._mod1.isProActive /*boolean*/ )) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.Msgbox2Async(BA.ObjectToCharSequence(parent._translate("Premium_msn")),BA.ObjectToCharSequence(parent.mostCurrent._mod1.appName /*String*/ ),parent._translate("Si"),parent._translate("No"),"",Common.LoadBitmap(Common.File.getDirAssets(),"logo.png"),processBA,Common.True);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 19;
return;
case 19:
this.state = 7;
_result = (Integer) result[0];
if (true) break;

case 7:
this.state = 10;
if (_result==Common.DialogResponse.POSITIVE) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent.mostCurrent._mcomprarliciencia._recoverlicensemode /*boolean*/  = Common.False;
Common.StartActivity(processBA,(Object)(parent.mostCurrent._mcomprarliciencia.getObject()));
 if (true) break;

case 10:
// without the pro licence the setting is not offered
this.state = 11;
return;

case 11:
this.state = 12;
_l1 = new List();
_l1.Initialize();
_l1.Add((Object)(parent._translate("Desactivo")));
_l1.Add((Object)(parent._translate("Activo")));
Common.InputListAsync(_l1,BA.ObjectToCharSequence(parent._translate("Colocar Fecha")),-1,processBA,Common.True);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 20;
return;
case 20:
this.state = 12;
_index = (Integer) result[0];
if (true) break;

case 12:
this.state = 15;
if (_index!=Common.DialogResponse.CANCEL) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
parent.mostCurrent._dbutils._setconfigvalue(mostCurrent.activityBA,"Page_Fecha",BA.NumberToString(_index));
Common.MsgboxAsync(BA.ObjectToCharSequence(parent._translate("Save Ok")),BA.ObjectToCharSequence(parent.mostCurrent._mod1.appName /*String*/ ),processBA);
 if (true) break;

case 15:
this.state = 18;
// These calls sit in state 15, which the cancel path also goes through. So here the list reload
// and the mcompartir notice run even when nothing was saved.
parent._cargar_configuracion();
Common.CallSubNew(processBA,(Object)(parent.mostCurrent._mcompartir.getObject()),"Cargar_configuracion_Pagina");
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
Common.LogImpl("321168157",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 18:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
    catch (Exception e) {
        if (catchState == 0)
            throw e;
        else {
            state = catchState;
            processBA.setLastException(e);
        }
    }
    }
    }
}
public static void  _gestioncambio_idioma() throws Exception{
// Reached from the row tagged 7.
ResumableSub_GestionCambio_Idioma rsub = new ResumableSub_GestionCambio_Idioma(null);
rsub.resume(processBA, null);
}
/**
 * Lists every language from AIdiomas. It updates the current language id in idioma and in Config,
 * then reruns activity_create so the title and rows are rebuilt in the new language. There is no
 * licence check.
 */
public static class ResumableSub_GestionCambio_Idioma extends BA.ResumableSub {
public ResumableSub_GestionCambio_Idioma(mconfiguracion parent) {
this.parent = parent;
}
mconfiguracion parent;
List _l = null;
String[] _vididioma = null;
String _sql = "";
SQL.CursorWrapper _cursor2 = null;
int _cnt1 = 0;
int _i = 0;
int _index = 0;
String _sql1 = "";
int step11;
int limit11;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 14;
this.catchState = 13;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 13;
_l = new List();
_l.Initialize();
// Room for 20 ids. A 21st row throws inside the loop, goes to catch state 13 and is logged, so the
// dialog is not shown.
_vididioma = new String[(int) (20)];
Arrays.fill(_vididioma,"");
_sql = "Select Id,Text From AIdiomas ";
_cursor2 = new SQL.CursorWrapper();
_cursor2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent.mostCurrent._dbutils._sqldb.ExecQuery(_sql));
_cnt1 = (int) (0);
if (true) break;

case 4:
this.state = 7;
step11 = 1;
limit11 = (int) ((_cursor2.getRowCount())-1);
_i = (int) (0) ;
this.state = 15;
if (true) break;

case 6:
this.state = 16;
_cursor2.setPosition(_i);
// The names and ids are filled in step, so the picked position indexes both.
_l.Add((Object)(_cursor2.GetString("Text")));
_vididioma[_cnt1] = _cursor2.GetString("Id");
_cnt1 = (int) (_cnt1+1);
 if (true) break;

case 7:
this.state = 8;
_cursor2.Close();
Common.InputListAsync(_l,BA.ObjectToCharSequence(parent._translate("Opciones")),-1,processBA,Common.True);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 17;
return;
case 17:
this.state = 8;
_index = (Integer) result[0];
if (true) break;

case 8:
this.state = 11;
if (_index!=Common.DialogResponse.CANCEL) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
// The idioma copy is updated, so translation and other screens use the new id without rereading
// Config.
parent.mostCurrent._idioma._id_idioma /*String*/  = _vididioma[_index];
parent.mostCurrent._idioma._id_idioma /*String*/  = _vididioma[_index];
// The id is put straight into the update for the Config row whose Parametro is 'Lenguaje'.
_sql1 = "update Config set Valor ='"+parent.mostCurrent._idioma._id_idioma /*String*/ +"' where Parametro = 'Lenguaje';";
parent.mostCurrent._dbutils._sqldb.ExecNonQuery(_sql1);
// Called with FirstTime false to redo the title and the list using the new language.
_activity_create(Common.False);
 if (true) break;

case 11:
this.state = 14;
 if (true) break;

case 13:
this.state = 14;
this.catchState = 0;
Common.LogImpl("321561377",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 14:
this.state = -1;
this.catchState = 0;
if (true) break;

case 15:
this.state = 7;
if ((step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11)) this.state = 6;
if (true) break;

case 16:
this.state = 15;
_i = ((int)(0 + _i + step11));
if (true) break;

            }
        }
    catch (Exception e) {
        if (catchState == 0)
            throw e;
        else {
            state = catchState;
            processBA.setLastException(e);
        }
    }
    }
    }
}
public static String  _setdividerstyle(ListViewWrapper _lstwords,int _cl,int _h) throws Exception{
// Sets the list divider by reflection: a ColorDrawable of colour _cl with corner radius 0, and a
// height of _h pixels. Any failure is recorded and logged, and the list keeps its default divider.
Reflection _r = null;
ColorDrawable _dv = null;
try {
_r = new Reflection();
_r.Target = (Object)(_lstwords.getObject());
_dv = new ColorDrawable();
_dv.Initialize(_cl,(int) (0));
_r.RunMethod4("setDivider",new Object[]{(Object)(_dv.getObject())},new String[]{"android.graphics.drawable.Drawable"});
_r.RunMethod2("setDividerHeight",BA.NumberToString(_h),"java.lang.int");
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
Common.LogImpl("320905995",Common.LastException(mostCurrent.activityBA).toString(),0);
 };
return "";
}
public static String  _setup_activity() throws Exception{
// ListMenu is the event prefix, so row taps arrive at _listmenu_itemclick. The list is added at
// 100% of the activity's width and height.
mostCurrent._listview.Initialize(mostCurrent.activityBA,"ListMenu");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._listview.getObject()),(int) (-1),(int) (-1),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._listview.setColor(Common.Colors.White);
mostCurrent._listview.getTwoLinesAndBitmap().Label.setTextColor(Common.Colors.Black);
mostCurrent._listview.getTwoLinesAndBitmap().SecondLabel.setVisible(Common.True);
// The title font size comes from mod1's scaling of 12, and the labels use the FontAwesome
// typeface.
mostCurrent._listview.getTwoLinesAndBitmap().Label.setTextSize((float) (mostCurrent._mod1._scale_font /*float*/ (mostCurrent.activityBA,(float) (12))));
mostCurrent._listview.getTwoLinesAndBitmap().Label.setTypeface((android.graphics.Typeface)(Common.Typeface.getFONTAWESOME()));
// A divider 1 dip high in the app's button colour.
_setdividerstyle(mostCurrent._listview,mostCurrent._mod1.buttonColor /*int*/ ,Common.DipToCurrent((int) (1)));
return "";
}
public static String  _translate(String _txt) throws Exception{
// Any exception during lookup returns the input text unchanged, so callers always get a string.
try {
_txt = mostCurrent._idioma._translate /*String*/ (mostCurrent.activityBA,_txt);
 } 
       catch (Exception e3) {
			processBA.setLastException(e3);
};
return _txt;
}
	/**
	 * Polls every 5 ms until the current layout has a non-zero width. It then fixes the layout
	 * params to the measured size, sets afterFirstLayout and starts creation once. The poll stops
	 * when the flag is already set or when no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
