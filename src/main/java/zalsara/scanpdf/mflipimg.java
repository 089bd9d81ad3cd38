/*
 * Shows a captured page image so the user can pick a filter from a horizontal strip of thumbnails,
 * tune it with seek bars and save the result. The filters are normal, greyscale, brightness,
 * contrast and two black-and-white modes. The lifecycle methods at the top drive the B4A runtime:
 * onCreate waits for the first layout, then afterFirstLayout builds the activity BA, resets
 * globals and raises activity_create. That handler loads the layout, sizes the image and builds
 * the thumbnail strip. Previews are computed on a half-size copy held in filterBitmap, while the
 * save path reloads the full file and reapplies the filter named by the static currentFilter,
 * using the static _level_float or bwLevel set by the last preview. Saving writes to pendingPath
 * under _dir_actual, deletes the source file if it exists, shows an interstitial ad when one is
 * ready and finishes the activity.
 */
package zalsara.scanpdf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.b4xseek_bar;
import b4a.example.dateutils;
import b4a.example.ximageview;

import de.amberhome.objects.appcompat.ACActionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jimbrown.imageprocessing.ImageProcessing;

public class mflipimg extends AppCompatActivity  implements B4AActivity{
	/**
	 * Points at the instance that last ran onCreate or onResume; onPause clears it unless
	 * dontPause is set. The static handlers below reach every view and field through it, so they
	 * act on whichever instance is current.
	 */
	public static mflipimg mostCurrent;
	/**
	 * Set once WaitForLayout sees a measured layout; reset in each onCreate so a new instance
	 * waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; passed to it as the
	 * first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created on the first onCreate in the process and kept across instances; every event and hook
	 * below goes through it.
	 */
	public static BA processBA;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Set in onPause when the activity is not finishing, so a later onCreate can finish that older
     * instance; cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
	BA activityBA;
	ArrayList<B4AMenuItem> menuItems;
    ActivityWrapper _activity;
    /**
     * Cached on the first key event so each sub is looked up once per instance; null means not yet
     * checked.
     */
    private Boolean onKeySubExist = null, onKeyUpSubExist = null;
	
	 public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;

		// The first instance in the process builds the process BA and loads its event subs; later
		// instances instead finish an older instance left in previousOne, so only one stays alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "zalsara.scanpdf", "zalsara.scanpdf.mflipimg");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (mflipimg).");
				p.finish();
			}
		}
        // The activity stays marked paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);

        // The old activity BA reference is dropped here; afterFirstLayout sets the new one once
        // the layout has a size.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false; 
        WaitForLayout wl = new WaitForLayout();
        // Polling starts here after 5 ms only when the starter helper returns true; wl is also
        // handed to the helper itself.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then fixes the layout params to
	 * the measured size and runs afterFirstLayout once. It stops quietly if layout is already done
	 * or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Replaces whatever sizing rule the params held with the measured pixel height and
			// width.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // An instance replaced while waiting must not raise create events meant for the newer one.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zalsara.scanpdf", "zalsara.scanpdf.mflipimg");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for each new activity BA.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the create is first reported to the shell, and the activity wrapper is
        // rebuilt for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zalsara.scanpdf.mflipimg", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come from the main class by reflection and must run first;
        // initializeGlobals then runs _globals, which resets the views and static filter state
        // before activity_create uses them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (mflipimg) Create, isFirst = " + isFirst + " **");
        // Runs _activity_create with the first-time flag; isFirst is cleared right after, so later
        // instances get false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity that became current; then this one
		// must not raise resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mflipimg) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called by reflection so menu items added during activity_create, such as the save item,
        // are built into the menu.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	 /**
	  * Enables the action bar home button when a home-click sub exists, then lets a hook build the
	  * menu or adds each stored item with its icon, action-bar flag and a click listener named
	  * after its event. Returns false when no hook handled it and no items were stored, so no menu
	  * is shown.
	  */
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
                            // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item sits on
                            // the bar when there is space.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Event names are lower-cased, so BtnGuardar becomes btnguardar_click and matches
                // _btnguardar_click below.
                mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
            }
            result = true;
        }
        return result;
	}
    @Override
	 public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}  
	 @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The up arrow enabled in _activity_create arrives as android.R.id.home and is routed to
        // _activity_actionbarhomeclick.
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
	/**
	 * Raises the item's event name plus _click with the item title as sender, and always consumes
	 * the click.
	 */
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
		return mflipimg.class;
	}
    @Override 
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
	    if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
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
		/**
		 * A null or true result from activity_keypress consumes the key. False lets Back finish
		 * the activity and returns false for any other key, so the platform handles it.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
	    // Same rule as key down: a hook or an activity_keyup result of null or true consumes the
	    // key; false passes it on.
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
		// Stores the new intent so later getIntent calls see it instead of the launching one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Skipped until afterFirstLayout has built _activity, and for an instance that is no
        // longer current. The pause event carries whether the activity is finishing; unless
        // dontPause is set, the process is marked paused and mostCurrent cleared.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (mflipimg) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (mflipimg) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused but unfinished instance is remembered so the next onCreate can finish it.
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
        // When activityBA exists, resume is posted so it runs after this lifecycle call returns.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
      protected void onActivityResult(int requestCode, int resultCode,
      Intent data) {
          // Results are handed to the process BA before the hook runs.
          processBA.onActivityResult(requestCode, resultCode, data);
          processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    /**
     * Holds the activity weakly and does nothing if another instance became current before the
     * message ran, so a stale resume is not raised.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (mflipimg) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
	}
	/**
	 * Any failure to find or invoke the main class method is rethrown unchecked, which stops the
	 * activity's creation.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

    @Override
	 public void onRequestPermissionsResult(int requestCode,
    		String[] permissions, int[] grantResults) {
    	// Each permission raises its own activity_permissionresult event; a grant result of 0 is
    	// PackageManager.PERMISSION_GRANTED, and any other value is reported as false.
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

public ximageview _ximageview1 = null;
public b4xseek_bar _b4xseek_vertical = null;
public b4xseek_bar _b4xseek_horiz = null;
/**
 * Rotation angles for the flip preview, each set from a seek bar as 50 minus the bar value;
 * static, so _globals resets them for each new instance.
 */
public static float horizontalRotation = 0f;
public static float verticalRotation = 0f;
public HorizontalScrollViewWrapper _hsview = null;
public ImageProcessing imageProcessing = null;
/**
 * Half-size copy of the source, at half the image view's width and height, that every preview
 * filter works on; reloaded from file on each thumbnail tap.
 */
public CanvasWrapper.BitmapWrapper filterBitmap = null;
/**
 * Left edge in pixels for the next thumbnail tile in the strip; each tile advances it by 140 dip.
 */
public static int filterX = 0;
/**
 * Tag of the last tapped thumbnail; it picks what the vertical bar does and which filter the save
 * applies. Empty until a thumbnail is tapped.
 */
public static String currentFilter = "";
/**
 * Brightness or contrast level from the last vertical bar change, computed as (value-50)/50, so 50
 * gives 0 and 70 gives 0.4.
 */
public static float _level_float = 0f;
/**
 * Half-width of the grey band that _bw_level turns white; set from the vertical bar for B&W-2 and
 * to 50 when that thumbnail is tapped.
 */
public static int bwLevel = 0;
public AdViewWrapper.InterstitialAdWrapper interstitialAd = null;
/**
 * Module references; this file reads only _starter, _mtakeimg, _mod1 and _mcropimg through them.
 */
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public mtakeimg _mtakeimg = null;
public dbutils _dbutils = null;
public mod1 _mod1 = null;
public mcompartir _mcompartir = null;
public idioma _idioma = null;
public mcomprarliciencia _mcomprarliciencia = null;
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
 * Starts the mcropimg activity and finishes this one, so the up arrow leaves without saving.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
Common.StartActivity(processBA,(Object)(mostCurrent._mcropimg.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
ACActionBar _bar = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
float _scalew = 0f;
float _scale = 0f;
// Runs after the layout has a size, which the width and height reads below depend on.
mostCurrent._activity.LoadLayout("lyFlipImg",mostCurrent.activityBA);
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
// Adds the save action to the action bar; its event name BtnGuardar leads to _btnguardar_click.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("FInalizar"),"BtnGuardar",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ok.png").getObject()),anywheresoftware.b4a.keywords.Common.True);
_bar = new ACActionBar();
_bar.Initialize(mostCurrent.activityBA);
// The title shows pendingPath, the path the save step later writes to.
_bar.setTitle(BA.ObjectToCharSequence(mostCurrent._mod1.pendingPath));
_bar.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// _bmp is used only for its width and height, which drive the scale below.
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(mostCurrent._starter._sharedrootdir,mostCurrent._mtakeimg._filename);
// fit the image to the view width, or to its height when it would be too tall
_scalew = (float) (mostCurrent._ximageview1._getwidth()/(double)_bmp.getWidth());
// Example: a 400x600 view and a 1000x2000 image give scalew 0.4; 0.4*2000 = 800 exceeds 600, so
// scale becomes 600/2000 = 0.3 and the image is loaded to fit 400 by 600 with its aspect kept.
_scale = 0f;
if (_scalew*_bmp.getHeight()>mostCurrent._ximageview1._getheight()) { 
_scale = (float) (mostCurrent._ximageview1._getheight()/(double)_bmp.getHeight());
 }else {
_scale = _scalew;
 };
mostCurrent._ximageview1._setb4xbitmap((anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(mostCurrent._starter._sharedrootdir,mostCurrent._mtakeimg._filename,mostCurrent._ximageview1._getwidth(),(int) (_scale*_bmp.getHeight()),anywheresoftware.b4a.keywords.Common.True).getObject()))));
// The preview copy is half the view size, which keeps the pixel work in the filters small.
mostCurrent.filterBitmap = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(mostCurrent._starter._sharedrootdir,mostCurrent._mtakeimg._filename,(int) (mostCurrent._ximageview1._getwidth()/(double)2),(int) (mostCurrent._ximageview1._getheight()/(double)2),anywheresoftware.b4a.keywords.Common.True);
verticalRotation = (float) (0);
horizontalRotation = (float) (0);
// _setup_filtres needs imageProcessing and the strip created by _globals and the layout.
_setup_filtres();
// The ad unit id comes from _mod1; loading now gives the ad time to be ready when the user saves.
mostCurrent.interstitialAd.Initialize(mostCurrent.activityBA,"IAD",mostCurrent._mod1._str_intersicical);
mostCurrent.interstitialAd.LoadAd(mostCurrent.activityBA);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Adds one 130 by 150 dip tile at filterX: a 128 dip thumbnail whose click raises BtnSelectFilter
 * and whose tag holds name, with the name as a label below. _btnselectfilter_click reads that tag
 * into currentFilter, so names must match the strings in the switches there and in the save step.
 */
public static String  _add_hsv_filter(String _name,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmapin) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.ImageViewWrapper _b = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect = null;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"");
mostCurrent._hsview.getPanel().AddView((android.view.View)(_pnl.getObject()),filterX,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)));
_b = new anywheresoftware.b4a.objects.ImageViewWrapper();
_b.Initialize(mostCurrent.activityBA,"BtnSelectFilter");
_pnl.AddView((android.view.View)(_b.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (128)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (128)));
_b.setBitmap((android.graphics.Bitmap)(_bitmapin.getObject()));
_b.setTag((Object)(_name));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setText(BA.ObjectToCharSequence(_name));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbl.setTextSize(mostCurrent._mod1._scale_font(mostCurrent.activityBA,(float) (11)));
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_pnl.AddView((android.view.View)(_lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
// Normal starts highlighted, as it matches the unfiltered image shown at start.
if ((_name).equals("Normal")) { 
_pnl.setColor(mostCurrent._mod1.buttonColor);};
// For Flip X,Y the thumbnail is overdrawn with the directions asset across its full 128 dip
// square.
if ((_name).equals("Flip X,Y")) { 
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cv.Initialize((android.view.View)(_b.getObject()));
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"directions.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (128)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (128)),anywheresoftware.b4a.keywords.Common.False);
_rect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_rect.Initialize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (128)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (128)));
_cv.DrawBitmap((android.graphics.Bitmap)(_bmp.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),_rect.getObject());
 };
// Example: tiles start at 4 dip, so after the six tiles of _setup_filtres filterX is 4 + 6*140 =
// 844 dip; whenever filterX passes the panel width, the panel grows to filterX plus 40 dip.
filterX = (int) (filterX+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)));
if (filterX>mostCurrent._hsview.getPanel().getWidth()) { 
mostCurrent._hsview.getPanel().setWidth((int) (filterX+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))));
 };
return "";
}
public static String  _b4xseek_horiz_changevalue(float _value) throws Exception{
// Example: a bar value of 80 gives -30 and 50 gives 0; only the middle rotation argument takes the
// value, the other two are passed as 0.
horizontalRotation = (float) ((50-_value));
mostCurrent._ximageview1._rotate((float) (0),horizontalRotation,(float) (0));
return "";
}
public static String  _b4xseek_vertical_changevalue(float _value) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _out = null;
float _flevel = 0f;
// Acts by currentFilter: Flip X,Y rotates on the first argument, Brightness and Contrast map the
// value to a level, and B&W-2 uses it as the band width; other filters ignore the bar. Each
// preview works on filterBitmap and is resized up to the view; failures are logged and the view
// keeps its last image.
try { 
_out = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Example: value 70 gives (70-50)/50 = 0.4, value 25 gives -0.5.
_flevel = (float) ((_value-50)/(double)50);
switch (BA.switchObjectToInt(currentFilter,"Flip X,Y","Brightness","Contrast","B&W-2")) {
case 0: {
verticalRotation = (float) ((50-_value));
mostCurrent._ximageview1._rotate(verticalRotation,(float) (0),(float) (0));
 break; }
case 1: {
// The level is stored so the save step applies the same value to the full image.
_level_float = _flevel;
_out = mostCurrent.imageProcessing.Brightness(mostCurrent.filterBitmap,_level_float);
mostCurrent._ximageview1._setb4xbitmap((anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(_out.Resize(mostCurrent._ximageview1._getwidth(),mostCurrent._ximageview1._getheight(),anywheresoftware.b4a.keywords.Common.True).getObject()))));
 break; }
case 2: {
_level_float = _flevel;
_out = mostCurrent.imageProcessing.Contrast(mostCurrent.filterBitmap,_level_float);
mostCurrent._ximageview1._setb4xbitmap((anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(_out.Resize(mostCurrent._ximageview1._getwidth(),mostCurrent._ximageview1._getheight(),anywheresoftware.b4a.keywords.Common.True).getObject()))));
 break; }
case 3: {
// The float bar value is truncated, so 62.7 gives a band of 62.
bwLevel = (int) (_value);
_out = _bw_level(mostCurrent.filterBitmap,bwLevel);
mostCurrent._ximageview1._setb4xbitmap((anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(_out.Resize(mostCurrent._ximageview1._getwidth(),mostCurrent._ximageview1._getheight(),anywheresoftware.b4a.keywords.Common.True).getObject()))));
 break; }
}
;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("312910622",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static void  _btnguardar_click() throws Exception{
// Runs the save as a resumable sub so it can wait after showing the ad; parent is null, and every
// field read through it below is static.
ResumableSub_BtnGuardar_Click rsub = new ResumableSub_BtnGuardar_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_BtnGuardar_Click extends BA.ResumableSub {
public ResumableSub_BtnGuardar_Click(mflipimg parent) {
this.parent = parent;
}
mflipimg parent;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _img = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;

// applies the selected filter to the full image, saves it and shows the interstitial before finishing
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        // Each case sets the next state before its work; break loops back into this switch and
        // continue jumps straight to the chosen case. The path is 3 load, 4 pick filter, 6 to 14
        // apply, 18 to 20 remove an older output, 21 to 27 write and compress, 15 to 17 remove the
        // source, then 28 to 35 ad and finish.
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
// State 34 is overwritten at once; work starts at 3, and from here any exception moves to 33
// because catchState is 33.
this.state = 34;
this.catchState = 33;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 33;
_img = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The full-resolution source is loaded, not the half-size preview, so the filter is applied at
// full size.
_img = anywheresoftware.b4a.keywords.Common.LoadBitmap(parent.mostCurrent._starter._sharedrootdir,parent.mostCurrent._mtakeimg._filename);
if (true) break;

case 4:
this.state = 18;
// Any other filter name, including "Normal", "Flip X,Y" or an empty one, goes straight to 18. The
// full-size image is then saved with no processing.
switch (BA.switchObjectToInt(parent.currentFilter,"Brightness","Contrast","GrayScale","B&W","B&W-2")) {
case 0: {
this.state = 6;
if (true) continue;
}
case 1: {
this.state = 8;
if (true) continue;
}
case 2: {
this.state = 10;
if (true) continue;
}
case 3: {
this.state = 12;
if (true) continue;
}
case 4: {
this.state = 14;
if (true) continue;
}
}
if (true) break;

case 6:
this.state = 18;
_img = parent.mostCurrent.imageProcessing.Brightness(_img,parent._level_float);
 if (true) break;

case 8:
this.state = 18;
_img = parent.mostCurrent.imageProcessing.Contrast(_img,parent._level_float);
 if (true) break;

case 10:
this.state = 18;
_img = parent.mostCurrent.imageProcessing.GreyScale(_img);
 if (true) break;

case 12:
this.state = 18;
_img = parent.mostCurrent.imageProcessing.BlackWhite(_img);
 if (true) break;

case 14:
this.state = 18;
// _bw_level returns null after logging a failure; the null image then throws at the write in state
// 24 or 26, which moves to state 33.
_img = _bw_level(_img,parent.bwLevel);
 if (true) break;

case 15:
this.state = 28;
// The source file is deleted only once the new image is written, so a failed save keeps it.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._starter._sharedrootdir,parent.mostCurrent._mtakeimg._filename)) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 28;
anywheresoftware.b4a.keywords.Common.File.Delete(parent.mostCurrent._starter._sharedrootdir,parent.mostCurrent._mtakeimg._filename);
 if (true) break;

case 18:
this.state = 21;
// An existing file at the output path is deleted before it is reopened.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._mod1._dir_actual,parent.mostCurrent._mod1.pendingPath)) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.File.Delete(parent.mostCurrent._mod1._dir_actual,parent.mostCurrent._mod1.pendingPath);
 if (true) break;

case 21:
this.state = 22;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Append is false, so the file is written from the start.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent.mostCurrent._mod1._dir_actual,parent.mostCurrent._mod1.pendingPath,anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 22:
this.state = 27;
// The format follows the extension of pendingPath: .jpg or .jpeg gives JPEG, any other gives PNG,
// both written with quality 100.
if (parent.mostCurrent._mod1._getfileextension(parent.mostCurrent.activityBA,parent.mostCurrent._mod1.pendingPath).equals(".jpg") || parent.mostCurrent._mod1._getfileextension(parent.mostCurrent.activityBA,parent.mostCurrent._mod1.pendingPath).equals(".jpeg")) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 27;
_img.WriteToStream(_out.getObject(),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
 if (true) break;

case 26:
this.state = 27;
_img.WriteToStream(_out.getObject(),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
 if (true) break;

case 27:
this.state = 15;
// The stream must be closed before _image_resizecompress reads the same file, which is both its
// source and its destination.
_out.Close();
parent.mostCurrent._mod1._image_resizecompress(parent.mostCurrent.activityBA,parent.mostCurrent._mod1._dir_actual,parent.mostCurrent._mod1.pendingPath,parent.mostCurrent._mod1._dir_actual,parent.mostCurrent._mod1.pendingPath);
 if (true) break;

case 28:
this.state = 31;
// If no ad has loaded, state 31 finishes the activity at once.
if (parent.mostCurrent.interstitialAd.getReady()) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
parent.mostCurrent.interstitialAd.Show(mostCurrent.activityBA);
// Sleep keeps this sub and returns; after 500 ms it resumes at state 35, which leads to state 31
// and finishes the activity.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (500));
this.state = 35;
return;

case 31:
this.state = 34;
parent.mostCurrent._activity.Finish();
 if (true) break;

case 33:
this.state = 34;
this.catchState = 0;
// Errors are only logged; the sub ends at state 34 without finishing the activity.
anywheresoftware.b4a.keywords.Common.LogImpl("312779585",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 34:
this.state = -1;
this.catchState = 0;
if (true) break;

case 35:
this.state = 31;
if (true) break;
            }
        }
        catch (Exception e) {
            // With catchState 0, outside the guarded states, the error propagates to the caller.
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
/**
 * Handles every thumbnail tap: highlights the tapped tile, reloads filterBitmap from the file,
 * stores the tile's tag in currentFilter and sets the seek bars and preview for that filter.
 * Failures are logged and the view keeps its last image.
 */
public static String  _btnselectfilter_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _i = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _out = null;
try { 
_i = new anywheresoftware.b4a.objects.ImageViewWrapper();
// The sender is the thumbnail ImageView built in _add_hsv_filter, whose parent is its tile panel.
_i.setObject((android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// Clearing first leaves only the tapped tile highlighted.
_clear_color_allpnl();
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.setObject((android.view.ViewGroup)(_i.getParent()));
_p.setColor(mostCurrent._mod1.buttonColor);
// Reloading means each preview starts from the unfiltered image rather than from the last result.
mostCurrent.filterBitmap = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(mostCurrent._starter._sharedrootdir,mostCurrent._mtakeimg._filename,(int) (mostCurrent._ximageview1._getwidth()/(double)2),(int) (mostCurrent._ximageview1._getheight()/(double)2),anywheresoftware.b4a.keywords.Common.True);
currentFilter = BA.ObjectToString(_i.getTag());
_out = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
switch (BA.switchObjectToInt(currentFilter,"B&W-2","B&W","Contrast","Flip X,Y","Brightness","Normal","GrayScale")) {
case 0: {
mostCurrent._b4xseek_vertical._setvisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._b4xseek_horiz._setvisible(anywheresoftware.b4a.keywords.Common.False);
// B&W-2 starts with a band of 50, matching its thumbnail; the vertical bar's position is not set
// here.
bwLevel = (int) (50);
_out = _bw_level(mostCurrent.filterBitmap,(int) (50));
mostCurrent._ximageview1._setb4xbitmap((anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(_out.Resize(mostCurrent._ximageview1._getwidth(),mostCurrent._ximageview1._getheight(),anywheresoftware.b4a.keywords.Common.True).getObject()))));
 break; }
case 1: {
mostCurrent._b4xseek_vertical._setvisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._b4xseek_horiz._setvisible(anywheresoftware.b4a.keywords.Common.False);
_out = mostCurrent.imageProcessing.BlackWhite(mostCurrent.filterBitmap);
mostCurrent._ximageview1._setb4xbitmap((anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(_out.Resize(mostCurrent._ximageview1._getwidth(),mostCurrent._ximageview1._getheight(),anywheresoftware.b4a.keywords.Common.True).getObject()))));
 break; }
case 2: {
mostCurrent._b4xseek_vertical._setvisible(anywheresoftware.b4a.keywords.Common.True);
// The bar is set to 50, then the preview is computed for 70, which sets _level_float to 0.4 for
// the save as well.
mostCurrent._b4xseek_vertical._setvalue((float) (50));
mostCurrent._b4xseek_horiz._setvisible(anywheresoftware.b4a.keywords.Common.False);
_level_float = (float) (0);
_b4xseek_vertical_changevalue((float) (50+20));
 break; }
case 3: {
mostCurrent._b4xseek_vertical._setvisible(anywheresoftware.b4a.keywords.Common.True);
// Both bars are set to 50, the centre at which the rotation formulas give 0, and the unfiltered
// half-size image is shown.
mostCurrent._b4xseek_vertical._setvalue((float) (50));
mostCurrent._b4xseek_horiz._setvalue((float) (50));
mostCurrent._b4xseek_horiz._setvisible(anywheresoftware.b4a.keywords.Common.True);
_out = mostCurrent.filterBitmap;
mostCurrent._ximageview1._setb4xbitmap((anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(_out.Resize(mostCurrent._ximageview1._getwidth(),mostCurrent._ximageview1._getheight(),anywheresoftware.b4a.keywords.Common.True).getObject()))));
horizontalRotation = (float) (0);
verticalRotation = (float) (0);
 break; }
case 4: {
mostCurrent._b4xseek_vertical._setvisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._b4xseek_vertical._setvalue((float) (50));
mostCurrent._b4xseek_horiz._setvisible(anywheresoftware.b4a.keywords.Common.False);
// Same as Contrast: the preview runs at 70, so _level_float becomes 0.4.
_b4xseek_vertical_changevalue((float) (50+20));
 break; }
case 5: {
mostCurrent._b4xseek_vertical._setvisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._b4xseek_horiz._setvisible(anywheresoftware.b4a.keywords.Common.False);
// Normal shows the half-size image unchanged and hides both bars.
_out = mostCurrent.filterBitmap;
mostCurrent._ximageview1._setb4xbitmap((anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(_out.Resize(mostCurrent._ximageview1._getwidth(),mostCurrent._ximageview1._getheight(),anywheresoftware.b4a.keywords.Common.True).getObject()))));
 break; }
case 6: {
mostCurrent._b4xseek_vertical._setvisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._b4xseek_horiz._setvisible(anywheresoftware.b4a.keywords.Common.False);
_out = mostCurrent.imageProcessing.GreyScale(mostCurrent.filterBitmap);
mostCurrent._ximageview1._setb4xbitmap((anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(_out.Resize(mostCurrent._ximageview1._getwidth(),mostCurrent._ximageview1._getheight(),anywheresoftware.b4a.keywords.Common.True).getObject()))));
 break; }
}
;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("312714041",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Makes a greyscale copy, averages the green channel over every pixel, then turns each pixel white
 * when its green value lies strictly within level of that mean and black otherwise; alpha is kept.
 * Example: mean 120 and level 50 make values 71 to 169 white, while level 0 leaves no value in
 * range and the whole image turns black. Returns null after logging if any step throws.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _bw_level(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmapin,int _level) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _grey = null;
b4a.example.bitmapcreator _bc = null;
b4a.example.bitmapcreator._argbcolor _p = null;
int _x = 0;
int _y = 0;
int _avg = 0;
// The sum is a long, so large images cannot overflow it the way an int would.
long _sum = 0L;
int _cnt = 0;
try { 
_grey = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_grey = mostCurrent.imageProcessing.GreyScale(_bitmapin);
_bc = new b4a.example.bitmapcreator();
_bc._initialize(processBA,_grey.getWidth(),_grey.getHeight());
_bc._copypixelsfrombitmap((anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(_grey.getObject()))));
_p = new b4a.example.bitmapcreator._argbcolor();
// average grey level of the image
{
final int xStep = 1;
final int xLimit = (int) (_bc._mwidth-1);
_x = (int) (0) ;
for (;_x <= xLimit ;_x = _x + xStep ) {
{
final int yStep = 1;
final int yLimit = (int) (_bc._mheight-1);
_y = (int) (0) ;
for (;_y <= yLimit ;_y = _y + yStep ) {
_bc._getargb(_x,_y,_p);
_sum = (long) (_sum+_p.g);
_cnt = (int) (_cnt+1);
 }
};
 }
};
// The mean is truncated: a sum of 1003 over 4 pixels gives 250.
_avg = (int) (_sum/(double)_cnt);
// pixels within level of the average become white, all others black
{
final int xStep = 1;
final int xLimit = (int) (_bc._mwidth-1);
_x = (int) (0) ;
for (;_x <= xLimit ;_x = _x + xStep ) {
{
final int yStep = 1;
final int yLimit = (int) (_bc._mheight-1);
_y = (int) (0) ;
for (;_y <= yLimit ;_y = _y + yStep ) {
_bc._getargb(_x,_y,_p);
if (_p.g>_avg-_level && _p.g<_avg+_level) { 
_p.r = (int) (255);
_p.g = (int) (255);
_p.b = (int) (255);
 }else {
_p.r = (int) (0);
_p.g = (int) (0);
_p.b = (int) (0);
 };
_bc._setargb(_x,_y,_p);
 }
};
 }
};
if (true) return (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_bc._getbitmap().getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("312845111",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return null;
}
/**
 * Sets every ViewGroup found in the strip, the tile panels included, to transparent; image views
 * and labels are not ViewGroups and keep their colours.
 */
public static String  _clear_color_allpnl() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v1 = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_v1 = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
final BA.IterableList views = mostCurrent._hsview.getPanel().GetAllViewsRecursive();
final int viewCount = views.getSize()
;int index = 0;
;
for (; index < viewCount;index++){
_v1.setObject((android.view.View)(views.Get(index)));
if (_v1.getObjectOrNull() instanceof android.view.ViewGroup) { 
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.setObject((android.view.ViewGroup)(_v1.getObject()));
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 };
 }
};
return "";
}
/**
 * Runs on each activity creation before _activity_create, giving fresh view wrappers and resetting
 * the static filter state a previous instance left behind.
 */
public static String  _globals() throws Exception{
mostCurrent._ximageview1 = new b4a.example.ximageview();
mostCurrent._b4xseek_vertical = new b4a.example.b4xseek_bar();
mostCurrent._b4xseek_horiz = new b4a.example.b4xseek_bar();
horizontalRotation = (float) (0);
verticalRotation = (float) (0);
mostCurrent._hsview = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
mostCurrent.imageProcessing = new jimbrown.imageprocessing.ImageProcessing();
mostCurrent.filterBitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
filterX = (int) (0);
currentFilter = "";
_level_float = (float) (0);
bwLevel = (int) (0);
mostCurrent.interstitialAd = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Rebuilds the strip from scratch: resets filterX, removes old tiles, hides both bars and adds six
 * tiles in order Normal, GrayScale, Brightness, Contrast, B&W, B&W-2. Each thumbnail comes from
 * one 150 by 140 dip copy of the source loaded without keeping its aspect. Brightness and Contrast
 * thumbnails use level 0.6 and B&W-2 a band of 50; failures are logged.
 */
public static String  _setup_filtres() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmapin = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _grey = null;
try { 
filterX = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
mostCurrent._hsview.getPanel().RemoveAllViews();
mostCurrent._hsview.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._b4xseek_horiz._setvisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._b4xseek_vertical._setvisible(anywheresoftware.b4a.keywords.Common.False);
_bitmapin = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(mostCurrent._starter._sharedrootdir,mostCurrent._mtakeimg._filename,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.False);
_grey = mostCurrent.imageProcessing.GreyScale(_bitmapin);
_add_hsv_filter("Normal",_bitmapin);
_add_hsv_filter("GrayScale",_grey);
_add_hsv_filter("Brightness",mostCurrent.imageProcessing.Brightness(_bitmapin,(float) (0.6)));
_add_hsv_filter("Contrast",mostCurrent.imageProcessing.Contrast(_bitmapin,(float) (0.6)));
_add_hsv_filter("B&W",mostCurrent.imageProcessing.BlackWhite(_bitmapin));
_add_hsv_filter("B&W-2",_bw_level(_bitmapin,(int) (50)));
mostCurrent._activity.Invalidate();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("312582947",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
}
