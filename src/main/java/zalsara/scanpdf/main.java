/*
 * Hosts the launcher screen. As the first activity, it also creates the process-wide BA and runs
 * every module's _process_globals once. onCreate waits, through WaitForLayout polling every 5 ms,
 * until the root layout has a width. afterFirstLayout then creates the activity BA and raises
 * Globals, Activity_Create and Activity_Resume in that order. Each resume rebuilds the image list
 * of mod1._dir_actual. Tapping a row offers signing or sharing, and each menu item starts another
 * screen.
 */
package zalsara.scanpdf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * B4A activity for the launcher screen: the images of the current folder, the menu that starts
 * every other screen, and the process globals of all modules.
 */
public class main extends AppCompatActivity  implements B4AActivity{
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
	BA activityBA;
	ArrayList<B4AMenuItem> menuItems;
    ActivityWrapper _activity;
    private Boolean onKeySubExist = null, onKeyUpSubExist = null;
	
	 public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;

		// processBA is static, so it outlives any one instance and is built only once per process.
		// A later instance instead finishes the instance that onPause stored in previousOne, so
		// the older copy does not stay alive next to this one.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "zalsara.scanpdf", "zalsara.scanpdf.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises Activity_Create and clears
        // this flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);

        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false; 
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true, the first layout check is posted 5 ms from here.
        // Otherwise wl stays with the helper that received it.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the root has not been measured yet, so the check is posted again
			// every 5 ms until it has.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured size is written into the layout params so the root keeps this size from
			// now on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have taken over while the layout wait was pending. Only the current
        // one goes on.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zalsara.scanpdf", "zalsara.scanpdf.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zalsara.scanpdf.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before Globals and Activity_Create run. For example, the
        // first-run path of _activity_create fills mcompartir._settings, which only
        // mcompartir._process_globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current during Activity_Create, this one stops here and
		// raises no resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// The menu is rebuilt so that onCreateOptionsMenu sees the items Activity_Create
				// has just added. The call goes through reflection and any failure is only
				// printed.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	 public boolean onCreateOptionsMenu(Menu menu) {
		 boolean result = false;
         super.onCreateOptionsMenu(menu);
		 try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
	            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	                getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that handles the menu takes precedence. Otherwise each stored B4AMenuItem becomes
        // one entry. With no items the method returns false, and Android then shows no menu.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            result = true;
        else if (menuItems != null) {
            for (B4AMenuItem bmi : menuItems) {
                MenuItem mi = menu.add(bmi.title);
                if (bmi.drawable != null)
                    mi.setIcon(bmi.drawable);
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        if (bmi.addToBar) {
                            // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items added with addToBar
                            // go to the action bar when it has space.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The event name is lower-cased before "_click" is appended. For example, event
                // SelectFile raises selectfile_click, which matches _selectfile_click below.
                mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
            }
            result = true;
        }
        return result;
	}
    @Override
	 public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first item. It keeps insertion order, which becomes the order
		// of the menu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}  
	 @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }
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
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    @Override 
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
	    if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// Whether Activity_KeyPress exists is looked up once and cached in onKeySubExist.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is handled later by a posted HandleKeyDelayed and reported
			// as consumed right away. The activity therefore finishes only if the sub returns
			// False.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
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
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result or True consumes the key. False finishes the activity on Back; on any
			// other key it lets Android handle it.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override 
	 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
	    if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // dontPause marks a pause in which the activity keeps running. Activity_Pause is still
        // raised, but the paused flag and mostCurrent stay unchanged.
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so that the next instance's onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // On the first start activityBA is still null, and afterFirstLayout raises Activity_Resume
        // itself. Later resumes post a ResumeMessage instead.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
      protected void onActivityResult(int requestCode, int resultCode,
      Intent data) {
          processBA.onActivityResult(requestCode, resultCode, data);
          processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            // The posted message is dropped if, before it runs, this activity was paused again or
            // another instance became current.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
	}
	public static void initializeProcessGlobals() {
		// The flag limits this to once per process, however many instances of this activity are
		// created. An exception from any module is rethrown unchecked.
		if (main.processGlobalsRun == false) {
			main.processGlobalsRun = true;
			try {
				b4a.example.dateutils._process_globals();
				main._process_globals();
				starter._process_globals();
				mtakeimg._process_globals();
				dbutils._process_globals();
				mod1._process_globals();
				mflipimg._process_globals();
				mcompartir._process_globals();
				idioma._process_globals();
				mcomprarliciencia._process_globals();
				mcamera._process_globals();
				mconfiguracion._process_globals();
				mcrearfirma._process_globals();
				mcropimg._process_globals();
				mfirmarimg._process_globals();
				mverimagen._process_globals();
				serviciolicencia._process_globals();
				httputils2service._process_globals();
				xuiviewsutils._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
	public static boolean isAnyActivityVisible() {
		boolean vis = false;
		// True when at least one of the listed activities has a current instance.
		vis = vis | (main.mostCurrent != null);
		vis = vis | (mtakeimg.mostCurrent != null);
		vis = vis | (mflipimg.mostCurrent != null);
		vis = vis | (mcomprarliciencia.mostCurrent != null);
		vis = vis | (mconfiguracion.mostCurrent != null);
		vis = vis | (mcrearfirma.mostCurrent != null);
		vis = vis | (mcropimg.mostCurrent != null);
		vis = vis | (mfirmarimg.mostCurrent != null);
		return vis;
	}
	/** The app's hidden strings stay hidden: nothing is decoded. */
	public static String decodeString(byte[] data, int key) {
		return "";
	}
	/** Hands the load failures and opens of the named native ad to its mwfirebaseadmobnative. */
	public static class MyAdListener extends com.google.android.gms.ads.AdListener {
		final String adName;
		final mwfirebaseadmobnative parent;
		public MyAdListener(String adName, mwfirebaseadmobnative parent) {
			this.adName = adName;
			this.parent = parent;
		}
		@Override
		public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
			try {
				// Load failures and opens are forwarded to the mwfirebaseadmobnative owner. An
				// exception thrown there is only logged with the ad's name.
				parent._nativead_failedtoreceivead(error.getMessage());
			} catch (Exception e) {
				BA.LogInfo(adName + ": " + e);
			}
		}
		@Override
		public void onAdOpened() {
			try {
				parent._nativead_adopened();
			} catch (Exception e) {
				BA.LogInfo(adName + ": " + e);
			}
		}
	}

    @Override
	 public void onRequestPermissionsResult(int requestCode,
    		String[] permissions, int[] grantResults) {
    	// Activity_PermissionResult is raised once per permission, with its name and whether its
    	// grant result is 0, which is PackageManager.PERMISSION_GRANTED.
    	for (int i = 0;i < permissions.length;i++) {
    		Object[] o;
    		if (grantResults[i] == 0)
    			o = new Object[] {permissions[i], true};
    		else
     			o = new Object[] {permissions[i], false};
    		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    	} 
    }
public Common common = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _svmain = null;
public zalsara.scanpdf.mwfirebaseadmobnative _nativead = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnlad = null;
// The first-run order matters. The database opens before the page settings, ServerUrl and font
// scale are read from it, and _verificar_ispro runs before the ad check below reads
// mod1.isProActive.
if (_firsttime) { 
dbutils._opendb(mostCurrent.activityBA);
mcompartir._cargar_configuracion_pagina();
mod1._serverurl = dbutils._getsetting(mostCurrent.activityBA,"ServerUrl");
mod1._loadfontscale(mostCurrent.activityBA);
mod1._verificar_ispro(mostCurrent.activityBA);
mostCurrent.startService(new Intent(mostCurrent,serviciolicencia.class));
starter._buscarultimaversion();
 };
// The layout and the menu items are added on every create, not only the first, because each new
// instance starts with an empty view tree and no menu items.
mostCurrent._activity.LoadLayout("Layout",mostCurrent.activityBA);
// Titles go through _translate before they are shown. The last argument puts only the first two
// items in the action bar.
_addmenu("Importar Imagen","SelectFile","imporimg.png",Common.True);
_addmenu("Tomar Foto","TakeImg","takeimg.png",Common.True);
_addmenu("Firmas","MnuFirmas","firma.png",Common.False);
_addmenu("Configuracion","MnuConfiguracion","opc.png",Common.False);
_addmenu("Licencia","MnuLicencia","premium.png",Common.False);
_addmenu("Recuperar Licencia","MnuRecuperar","search.png",Common.False);
_addmenu("Sugerencias","MnuSugerencias","logo.png",Common.False);
// Without a licence a native ad fills the 45 dip that the designer script leaves under svMain.
if (mod1.isProActive==Common.False) { 
_pnlad = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlad.Initialize(mostCurrent.activityBA,"");
// The panel starts at svMain's top plus its height and spans the full width. For example, with
// svMain at 0 and 600 px high at density 2, the panel covers pixels 600 to 690.
mostCurrent._activity.AddView((View)(_pnlad.getObject()),(int) (0),mostCurrent._svmain.getTop()+mostCurrent._svmain.getHeight(),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (45)));
mostCurrent._nativead._initialize(mostCurrent.activityBA,main.getObject(),mod1._str_nativeads,(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (45)),_pnlad,Common.False);
mostCurrent._nativead._loadnativead_admod2("NativeMain",mod1._str_nativeads);
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Every resume, including the first, rebuilds the list, so images saved by other screens appear on
// return.
_cargar_lista();
return "";
}
public static String  _addmenu(String _title,String _event,String _icon,boolean _bar) throws Exception{
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence(_translate(_title)),_event,(android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),_icon).getObject()),_bar);
return "";
}
// Lists the images of the current folder, newest first: a thumbnail and the file name per row.
public static String  _cargar_lista() throws Exception{
anywheresoftware.b4a.objects.collections.List _files = null;
String _name = "";
int _top = 0;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
mostCurrent._svmain.getPanel().RemoveAllViews();
// The list is cleared first, so repeated resumes do not stack rows.
_files = mod1._sortfilesbydate(mostCurrent.activityBA,mod1._dir_actual,File.ListFiles(mod1._dir_actual));
for (int _i = 0; _i < _files.getSize(); _i++) {
_name = BA.ObjectToString(_files.Get(_i));
// A name whose lower-case form does not end in .jpg, .jpeg or .png is skipped and takes no row.
if (!_name.toLowerCase(BA.cul).matches(".*\\.(jpg|jpeg|png)")) { 
continue;};
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.Initialize(mostCurrent.activityBA,"LblFile");
_img.setTag((Object)(_name));
_img.setGravity(Common.Gravity.CENTER);
mostCurrent._svmain.getPanel().AddView((View)(_img.getObject()),Common.DipToCurrent((int) (5)),(int) (_top+Common.DipToCurrent((int) (5))),Common.DipToCurrent((int) (60)),Common.DipToCurrent((int) (60)));
try { 
// A file that fails to decode keeps an empty image view. The error is stored as the last
// exception, and the row is still added.
_img.setBitmap((android.graphics.Bitmap)(Common.LoadBitmapResize(mod1._dir_actual,_name,Common.DipToCurrent((int) (60)),Common.DipToCurrent((int) (60)),Common.True).getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
 };
_lbl = _addlabel(_name,_top);
_lbl.setTag((Object)(_name));
// Each image row is 70 dip high: a 60 dip thumbnail inset by 5 dip, plus its label. At density 2
// the third row starts at 280 px.
_top = (int) (_top+Common.DipToCurrent((int) (70)));
}
// With no image rows, a single untagged Sin_imagenes label fills one row, and the panel height is
// set to that row.
if (_top==0) { 
_addlabel(_translate("Sin_imagenes"),(int) (0));
_top = Common.DipToCurrent((int) (70));};
// The inner panel is exactly as tall as its rows, which sets how far the ScrollView can scroll.
mostCurrent._svmain.getPanel().setHeight(_top);
return "";
}
public static anywheresoftware.b4a.objects.LabelWrapper  _addlabel(String _text,int _top) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"LblFile");
_lbl.setText(BA.ObjectToCharSequence(_text));
_lbl.setTextColor(Common.Colors.Black);
_lbl.setTextSize(mod1._scale_font(mostCurrent.activityBA,(float) (16)));
_lbl.setGravity(android.view.Gravity.CENTER_VERTICAL);
// The label starts 75 dip from the left, next to the thumbnail, and its width is the activity
// width less 80 dip. For example, 720 px less 160 px at density 2 gives 560 px.
mostCurrent._svmain.getPanel().AddView((View)(_lbl.getObject()),Common.DipToCurrent((int) (75)),_top,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (80))),Common.DipToCurrent((int) (70)));
return _lbl;
}
public static void  _lblfile_click() throws Exception{
ResumableSub_LblFile_Click rsub = new ResumableSub_LblFile_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_LblFile_Click extends BA.ResumableSub {
public ResumableSub_LblFile_Click(zalsara.scanpdf.main parent) {
this.parent = parent;
}
zalsara.scanpdf.main parent;
Object _tag = null;
String _name = "";
int _index = 0;

// offers Firmar (mfirmarimg) and Compartir (the share sheet) for the tapped image
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// The thumbnail and its label both carry the file name as tag and share the LblFile event, so a
// tap on either one lands here. The untagged Sin_imagenes label is stopped by the null check.
_tag = ((View)(Common.Sender(mostCurrent.activityBA))).getTag();
if (_tag==null) { 
return;};
_name = BA.ObjectToString(_tag);
// The file name becomes the dialog title, and -1 preselects no item. The sub then returns and
// resumes in state 1 when inputlist_result arrives.
Common.InputListAsync(Common.ArrayToList(new Object[]{(Object)(_translate("Firmar")),(Object)(_translate("Compartir"))}),BA.ObjectToCharSequence(_name),(int) (-1),processBA,Common.True);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 1;
return;

case 1:
this.state = -1;
// A cancelled dialog gives neither 0 nor 1, so nothing happens.
_index = (Integer) result[0];
if (_index==0) { 
// Only the bare file name, without its folder, is handed over through mod1.pendingPath before
// mfirmarimg starts.
mod1.pendingPath = _name;
Common.StartActivity(processBA,(Object)(mfirmarimg.getObject()));
 }else if (_index==1) { 
// mod1 shares files under starter._sharedrootdir, so the name goes with its folder below it
if (mod1._dir_actual.startsWith(starter._sharedrootdir+"/")) { 
// For example, with shared root /r and current folder /r/docs/a, x.jpg becomes docs/a/x.jpg.
// Outside the root the bare name is passed.
_name = File.Combine(mod1._dir_actual.substring(starter._sharedrootdir.length()+1),_name);};
mod1._sharedocument(mostCurrent.activityBA,_name);
 };
break;
        }
    }
}
}
public static String  _selectfile_click() throws Exception{
// _takemode is set before StartActivity because mtakeimg receives no other input from this call.
mtakeimg._takemode = "SelectFile";
mod1._originactivity = "";
Common.StartActivity(processBA,(Object)(mtakeimg.getObject()));
return "";
}
public static String  _takeimg_click() throws Exception{
mtakeimg._takemode = "TakeImg";
mod1._originactivity = "";
Common.StartActivity(processBA,(Object)(mtakeimg.getObject()));
return "";
}
public static String  _mnufirmas_click() throws Exception{
Common.StartActivity(processBA,(Object)(mcrearfirma.getObject()));
return "";
}
public static String  _mnuconfiguracion_click() throws Exception{
Common.StartActivity(processBA,(Object)(mconfiguracion.getObject()));
return "";
}
public static String  _mnulicencia_click() throws Exception{
// Both licence entries open the same screen. Each sets _recoverlicensemode before starting it, so
// the value does not carry over from the other entry.
mcomprarliciencia._recoverlicensemode = Common.False;
Common.StartActivity(processBA,(Object)(mcomprarliciencia.getObject()));
return "";
}
public static String  _mnurecuperar_click() throws Exception{
mcomprarliciencia._recoverlicensemode = Common.True;
Common.StartActivity(processBA,(Object)(mcomprarliciencia.getObject()));
return "";
}
public static String  _mnusugerencias_click() throws Exception{
try { 
// Any failure to start the suggestion mail is shown as a short toast with the exception message,
// instead of ending the sub.
mod1._email_enviarsugerencia(mostCurrent.activityBA);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getMessage()),Common.False);
 };
return "";
}
// Raised by starter when the stored minimum version is above this one: offers the store page.
public static void  _show_actualizar_app() throws Exception{
ResumableSub_Show_Actualizar_App rsub = new ResumableSub_Show_Actualizar_App(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_Show_Actualizar_App extends BA.ResumableSub {
public ResumableSub_Show_Actualizar_App(zalsara.scanpdf.main parent) {
this.parent = parent;
}
zalsara.scanpdf.main parent;
Object _sf = null;
int _result = 0;
anywheresoftware.b4a.objects.IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// The empty cancel text leaves only the Si and No buttons. The returned dialog object goes to
// WaitFor, so only this dialog's msgbox_result resumes the sub.
_sf = Common.Msgbox2Async(BA.ObjectToCharSequence(_translate("Actualizar_app")),BA.ObjectToCharSequence(mod1.appName),_translate("Si"),"",_translate("No"),Common.LoadBitmap(File.getDirAssets(),"logo.png"),processBA,Common.True);
Common.WaitFor("msgbox_result", processBA, this, _sf);
this.state = 1;
return;

case 1:
this.state = -1;
// catchState 2 sends any exception raised while handling the answer, such as no app to open the
// store link, to state 2. State 2 logs it instead of throwing it.
this.catchState = 2;
_result = (Integer) result[0];
if (_result==Common.DialogResponse.POSITIVE) { 
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.VIEW",mod1._link_app_playstore);
Common.StartActivity(processBA,(Object)(_in.getObject()));
 };
break;

case 2:
this.state = -1;
this.catchState = 0;
Common.LogImpl("0",BA.ObjectToString(Common.LastException(processBA)),0);
break;
        }
        } catch (Exception e) {
            // With catchState 0 there is no active try region, so the exception propagates.
            // Otherwise the loop goes on at the catch state, with the exception recorded.
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static String  _translate(String _text) throws Exception{
try { 
// If the lookup fails, for example because the database cannot be opened, the text is returned as
// it was given.
_text = idioma._translate(mostCurrent.activityBA,_text);
 } 
       catch (Exception e) {
			processBA.setLastException(e); };
return _text;
}
public static String  _globals() throws Exception{
// Globals run for each new instance, so every instance gets a new svMain wrapper and a new ad
// wrapper before Activity_Create uses them.
mostCurrent._svmain = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._nativead = new zalsara.scanpdf.mwfirebaseadmobnative();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
