/*
 * Shows the working image fitted to the screen under a crop frame that can be dragged. On
 * Continuar it writes the chosen region back over the same file and opens mflipimg. The lifecycle
 * methods drive the BA runtime: onCreate waits for the first real layout, afterFirstLayout builds
 * the per-activity BA, runs _globals and then _activity_create, and later Android callbacks are
 * raised as named events such as activity_pause or btncontinuar_click. State lives in static
 * fields: mostCurrent points at the live instance whose view fields _pnlcrop_touch edits and
 * _btncontinuar_click reads. The file comes from mtakeimg._filename in starter._sharedrootdir.
 */
package zalsara.scanpdf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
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
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import de.amberhome.objects.appcompat.ACActionBar;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * B4A activity that crops the working image before the filters.
 */
public class mcropimg extends AppCompatActivity  implements B4AActivity{
	/**
	 * The instance that events act on; set in onCreate and onResume and cleared in onPause unless
	 * dontPause is set, and every static event method below reaches the views through it.
	 */
	public static mcropimg mostCurrent;
	/**
	 * Set once the layout has a real size so that any later WaitForLayout run does nothing; reset
	 * by each onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag, so only the first create in the process
	 * sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Holds an instance that was paused without finishing; the next onCreate finishes it so only
     * one copy stays alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the activity marked active and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
	BA activityBA;
	ArrayList<B4AMenuItem> menuItems;
    ActivityWrapper _activity;
    /**
     * Cached answers to whether key handlers exist; null until the first key event asks, then
     * fixed for this instance.
     */
    private Boolean onKeySubExist = null, onKeyUpSubExist = null;
	
	 public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;

		// The process-wide BA is built only on the first create in the process; later creates
		// reuse it and instead finish an older instance still held in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "zalsara.scanpdf", "zalsara.scanpdf.mcropimg");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (mcropimg).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout has run activity_create, so events
        // raised before then are not treated as coming from a running activity.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);

        // Drops the link to the old activity BA; afterFirstLayout links the new one once the
        // layout is ready.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false; 
        WaitForLayout wl = new WaitForLayout();
        // Only when this returns true is the first layout check scheduled from here, 5 ms later.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width, so that activity_create can size views from
	 * the real screen, as PerXToCurrent(100) does.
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
			// Pinning the layout params to the measured size keeps the layout from resizing as
			// views are added.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs once per instance after the first layout, and does nothing if another instance became
	 * current in the meantime.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zalsara.scanpdf", "zalsara.scanpdf.mcropimg");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resetting the view id counter starts this activity's view ids from the beginning again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the create is also announced as SHELL (first time only) and CREATE, and
        // the activity wrapper is rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zalsara.scanpdf.mcropimg", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals first, then activity globals: _globals must create _imgview, _pnlcrop,
        // _canvas and _croprect before _activity_create initializes them, or it would call methods
        // on null.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (mcropimg) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// mostCurrent can change while activity_create runs, so resume is raised only if this
		// instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mcropimg) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached by reflection so that onCreateOptionsMenu runs again
        // and shows the items activity_create added, here Continuar.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	 /**
	  * Builds the menu from menuItems unless an oncreateoptionsmenu hook reports it handled the
	  * menu; returns true when either path ran, so the menu is shown.
	  */
	 public boolean onCreateOptionsMenu(Menu menu) {
		 boolean result = false;
         super.onCreateOptionsMenu(menu);
		 try {
            // The home button is enabled on the framework action bar only when an
            // activity_actionbarhomeclick handler exists; any reflection failure is printed and
            // ignored.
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
                            // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged for the
                            // bar appear there when space allows.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Event names are lowercased, so the item added as BtnContinuar raises
                // btncontinuar_click and reaches _btncontinuar_click.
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
        // The up arrow enabled by setShowUpIndicator arrives as android.R.id.home and is raised as
        // activity_actionbarhomeclick.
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
	 * Raises eventName plus _click with the item title as sender and always reports the click as
	 * handled.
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
		return mcropimg.class;
	}
    @Override 
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
	    if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From SDK 18 the back key is consumed at once and the handler runs later from the
			// handler queue, where a false result only decides whether the activity finishes.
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
	/**
	 * Runs activity_keypress; a null or true result consumes the key, and a false result for back
	 * finishes the activity.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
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
		// Stores the new intent so later getIntent calls see it rather than the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // There is nothing to pause before afterFirstLayout made the wrapper, and an instance that
        // is no longer current must not raise events meant for the current one.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (mcropimg) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (mcropimg) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A backgrounded instance is remembered so that a later onCreate can finish it.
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
        // The first resume after create is raised by afterFirstLayout; only later resumes, when
        // activityBA already exists, post a ResumeMessage.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
      protected void onActivityResult(int requestCode, int resultCode,
      Intent data) {
          // Results of activities started through processBA come back through this forwarding.
          processBA.onActivityResult(requestCode, resultCode, data);
          processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    /**
     * Holds the activity weakly and raises activity_resume only if that activity is still current
     * when the message runs.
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
            BA.LogInfo("** Activity (mcropimg) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
	}
	/**
	 * Calls main.initializeProcessGlobals by reflection; any failure, such as a missing class or
	 * method, is rethrown unchecked and stops the create.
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
    	// grantResults 0 is PackageManager.PERMISSION_GRANTED; one activity_permissionresult event
    	// is raised per permission, with its name and whether it was granted.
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
public anywheresoftware.b4a.objects.ImageViewWrapper _imgview = null;
public PanelWrapper _pnlcrop = null;
public CanvasWrapper _canvas = null;
/**
 * Crop rectangle in panel pixels; the panel has the size of the shown picture, and the rectangle
 * starts as the whole picture.
 */
public CanvasWrapper.RectWrapper _croprect = null;
/**
 * Corner being dragged, 0 to 3, chosen on each touch down and kept for the moves that follow.
 */
public static int _corner = 0;
/**
 * Smallest width and height the rectangle may shrink to: 50 dip in pixels, e.g. 100 at density 2.
 */
public static int _minsize = 0;
/**
 * Reached from the up arrow; closes without cropping and without opening mflipimg.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
// Shows the working image fitted to the screen with a crop rectangle over it; Continuar crops, names the
// output and opens mflipimg.
public static String  _activity_create(boolean _firsttime) throws Exception{
ACActionBar _bar = null;
CanvasWrapper.BitmapWrapper _bmp = null;
mostCurrent._activity.setColor(Common.Colors.LightGray);
// The Continuar item is shown in the action bar with ok.png as its icon, and its title passes
// through _translate.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence(_translate("Continuar")),"BtnContinuar",(android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"ok.png").getObject()),Common.True);
_bar = new ACActionBar();
_bar.Initialize(mostCurrent.activityBA);
_bar.setTitle(BA.ObjectToCharSequence(mtakeimg._filename));
_bar.setShowUpIndicator(Common.True);
mostCurrent._imgview.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((View)(mostCurrent._imgview.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._imgview.setGravity(Common.Gravity.CENTER);
// With True the aspect ratio is kept, so the bitmap fits inside the screen: a 3000x4000 file on a
// 1080x1920 screen loads as 1080x1440.
_bmp = Common.LoadBitmapResize(starter._sharedrootdir,mtakeimg._filename,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA),Common.True);
mostCurrent._imgview.setBitmap((android.graphics.Bitmap)(_bmp.getObject()));
// The crop panel lies exactly over the centred picture, so the rectangle is in shown pixels.
mostCurrent._pnlcrop.Initialize(mostCurrent.activityBA,"pnlCrop");
// For that 1080x1440 bitmap on a 1080x1920 screen the panel goes to (0, 240), the spot where
// CENTER gravity places the picture.
mostCurrent._activity.AddView((View)(mostCurrent._pnlcrop.getObject()),(int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_bmp.getWidth())/(double)2),(int) ((Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_bmp.getHeight())/(double)2),_bmp.getWidth(),_bmp.getHeight());
mostCurrent._canvas.Initialize((View)(mostCurrent._pnlcrop.getObject()));
mostCurrent._croprect.Initialize((int) (0),(int) (0),_bmp.getWidth(),_bmp.getHeight());
_dibuja_recorte();
return "";
}
/**
 * Repaints the frame from _croprect; every change to the rectangle calls it so the panel shows the
 * current state.
 */
public static String  _dibuja_recorte() throws Exception{
mostCurrent._canvas.DrawColor(Common.Colors.Transparent);
// Outline only, 3 dip wide, in mod1.buttonColor; Invalidate then makes the panel redraw.
mostCurrent._canvas.DrawRect((Rect)(mostCurrent._croprect.getObject()),mod1.buttonColor,Common.False,Common.DipToCurrent((int) (3)));
mostCurrent._pnlcrop.Invalidate();
return "";
}
public static String  _pnlcrop_touch(int _action,float _x,float _y) throws Exception{
// The press picks the corner nearest the finger: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right.
if (_action==ActivityWrapper.ACTION_DOWN) { 
// Example: with the rectangle at 0,0,1000,800 a press at (700, 200) gives 1 + 0 = 1, the top-right
// corner.
_corner = (int) ((_x>mostCurrent._croprect.getLeft()+mostCurrent._croprect.getWidth()/(double)2 ? 1 : 0)+(_y>mostCurrent._croprect.getTop()+mostCurrent._croprect.getHeight()/(double)2 ? 2 : 0));
 }else if(_action==ActivityWrapper.ACTION_MOVE) { 
// The corner follows the finger inside the picture, at least _minsize from the opposite edges.
if (_corner%2==0) { 
// Example with _minsize 100 and the right edge at 600: x = 550 moves the left edge to 500, and x =
// -20 stops it at 0.
mostCurrent._croprect.setLeft((int) (Common.Max(0,Common.Min(_x,mostCurrent._croprect.getRight()-_minsize))));
 }else {
// Right edge: at most the panel width, at least the left edge plus _minsize.
mostCurrent._croprect.setRight((int) (Common.Min(mostCurrent._pnlcrop.getWidth(),Common.Max(_x,mostCurrent._croprect.getLeft()+_minsize))));
 };
if (_corner<2) { 
// Top edge: at least 0, at most the bottom edge minus _minsize; the bottom edge below mirrors this
// against the panel height.
mostCurrent._croprect.setTop((int) (Common.Max(0,Common.Min(_y,mostCurrent._croprect.getBottom()-_minsize))));
 }else {
mostCurrent._croprect.setBottom((int) (Common.Min(mostCurrent._pnlcrop.getHeight(),Common.Max(_y,mostCurrent._croprect.getTop()+_minsize))));
 };
_dibuja_recorte();
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Crops when needed, sets the name for the next step, opens mflipimg and closes this screen.
 */
public static String  _btncontinuar_click() throws Exception{
CanvasWrapper.BitmapWrapper _bmp = null;
double _scale = 0;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
// A rectangle smaller than the picture is mapped to the picture's own pixels and written over the working file.
if (mostCurrent._croprect.getWidth()<mostCurrent._pnlcrop.getWidth() || mostCurrent._croprect.getHeight()<mostCurrent._pnlcrop.getHeight()) { 
_bmp = Common.LoadBitmap(starter._sharedrootdir,mtakeimg._filename);
// One factor serves both axes because the shown bitmap kept the file's aspect ratio; a 3000 px
// file shown 1080 wide gives 2.777…, so a left edge at 108 becomes pixel 300.
_scale = _bmp.getWidth()/(double)mostCurrent._pnlcrop.getWidth();
_bmp = _bmp.Crop((int) (mostCurrent._croprect.getLeft()*_scale),(int) (mostCurrent._croprect.getTop()*_scale),(int) (mostCurrent._croprect.getWidth()*_scale),(int) (mostCurrent._croprect.getHeight()*_scale));
_out = File.OpenOutput(starter._sharedrootdir,mtakeimg._filename,Common.False);
// JPEG at quality 100 under the same name in starter._sharedrootdir, so code that reads
// mtakeimg._filename afterwards gets the cropped image.
_bmp.WriteToStream((OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
 };
// pendingPath is set whether or not a crop happened; its middle part comes from
// mod1._createnamereport_excel.
mod1.pendingPath = "IMG_"+mod1._createnamereport_excel(mostCurrent.activityBA)+".jpg";
Common.StartActivity(processBA,(Object)(mflipimg.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * Returns the translated text, or the given text unchanged if idioma._translate throws; the
 * exception is then kept as the last exception.
 */
public static String  _translate(String _text) throws Exception{
try { 
_text = idioma._translate(mostCurrent.activityBA,_text);
 } 
       catch (Exception e) {
			processBA.setLastException(e); };
return _text;
}
/**
 * Runs before _activity_create for each new instance, so every instance gets fresh view wrappers
 * and _corner back at 0.
 */
public static String  _globals() throws Exception{
mostCurrent._imgview = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pnlcrop = new PanelWrapper();
mostCurrent._canvas = new CanvasWrapper();
mostCurrent._croprect = new CanvasWrapper.RectWrapper();
_corner = 0;
_minsize = Common.DipToCurrent((int) (50));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
