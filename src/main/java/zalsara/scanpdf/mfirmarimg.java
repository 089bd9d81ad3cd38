/*
 * Lets the user place a saved signature image on the pending page image, move and resize it by
 * touch, and then write it into that image file. The lifecycle methods pass Android callbacks to
 * the BA runtime, which calls the underscore subs by name: _globals first, then _activity_create,
 * which builds the layout and either selects a signature or hands off to the signature-creation
 * screen. Touch events on _pnldraw change _firmarect, using the static _saved* copy taken at the
 * last release as the base, and redraw through _dibuja_firma. Saving maps that rectangle from view
 * to bitmap coordinates, draws the signature there and overwrites the pending file. Most editing
 * state is static, so _setup_ly must run before any touch or draw.
 */
package zalsara.scanpdf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import de.amberhome.objects.appcompat.ACActionBar;

import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * Android activity whose static fields keep the runtime and the editing state for as long as the
 * process lives, across recreated instances.
 */
public class mfirmarimg extends AppCompatActivity implements B4AActivity{
	/**
	 * Foreground instance: set in onCreate and onResume and cleared in onPause unless dontPause is
	 * true. The static subs reach every view through it.
	 */
	public static mfirmarimg mostCurrent;
	/**
	 * Reset on each onCreate and set once WaitForLayout sees a measured layout, so
	 * afterFirstLayout runs only once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time argument and cleared right after the first
	 * raise.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built by the first onCreate in the process and reused by every later instance.
	 */
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is a different instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * runtime paused.
     */
    public static boolean dontPause;
    /**
     * Cached result of the sub lookup. It stays null until the first key press and is checked only
     * once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
            
	@Override
	public void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// First creation in this process: create the process runtime, load its subs and record the
		// screen density for layout scaling.
		if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "zalsara.scanpdf", "zalsara.scanpdf.mfirmarimg");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mfirmarimg).");
				p.finish();
			}
		}
        // The runtime stays paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the previous activity runtime so nothing reaches it before afterFirstLayout builds
        // a new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        
		WaitForLayout wl = new WaitForLayout();
        // The poller is posted, after 5 ms, only when startFromActivity returns true. When it
        // returns false, nothing is posted here.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width. It then fixes the layout's size and runs
	 * afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of zero means the layout has not been measured yet, so the check runs again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params so views loaded later see fixed
			// dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout poll was waiting.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zalsara.scanpdf", "zalsara.scanpdf.mfirmarimg");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter before this activity's views are created.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zalsara.scanpdf.mfirmarimg", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: first the main module's process globals, then this screen's _globals,
        // which creates the wrappers, and only then activity_create, which uses them.
        initializeProcessGlobals();
        initializeGlobals();
        
        BA.LogInfo("** Activity (mfirmarimg) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start another activity and finish this one, which changes
		// mostCurrent. In that case resume is not raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mfirmarimg) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called by reflection so that menu items added during activity_create appear in the
        // action bar.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Turns on the home button only when an activity_actionbarhomeclick sub exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over menu creation, and the collected items are not
		// added.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is the show-as-action-if-room flag, so the item sits in the
				        // bar when space allows.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Lower-casing the event name lets "btnGuardarFirma" raise btnguardarfirma_click,
			// which the runtime maps to _btnguardarfirma_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home/up arrow is routed to activity_actionbarhomeclick, which finishes this screen.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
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
       // The event is raised only when its sub exists. Otherwise the focus change is ignored.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<event>_click" with the item's title as sender and always reports the click as
	 * handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return mfirmarimg.class;
	}
	@Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook returning true consumes the key before any sub is asked.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
        	// On API 18 and later, Back is consumed at once and handled on a later message. If the
        	// sub returns false, HandleKeyDelayed then finishes the activity.
        	if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
        			android.os.Build.VERSION.SDK_INT >= 18) {
        		HandleKeyDelayed hk = new HandleKeyDelayed();
        		hk.kc = keyCode;
        		BA.handler.post(hk);
        		return true;
        	}
        	else {
        		// Other keys are handled at once, and the sub's result decides whether super still
        		// sees them.
        		if (new HandleKeyDelayed().runDirectly(keyCode))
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
			// A null or true result consumes the key. False with Back finishes the activity. False
			// with any other key returns false so the key falls through.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null ||res == true) {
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
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // Same rule as key down: a null or true result from activity_keyup consumes the key.
            // Only an explicit false lets super handle it.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the launch intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout built _activity has nothing to report.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Closes any open message box owned by this screen before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (mfirmarimg) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (mfirmarimg) Pause event (activity is not paused). **");
        // The UserClosed argument is isFinishing(), so it is true when the activity is going away
        // rather than only being hidden.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is only hidden is remembered so the next onCreate can finish it if a
        // different instance is created.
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
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume on a later message, and only if the instance it was made for is still
     * mostCurrent.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			mfirmarimg mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (mfirmarimg) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The runtime gets the result first so waiting subs can resume before the hook runs.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission is raised as its own activity_permissionresult event with (name,
        // granted). A grant result of 0 is PERMISSION_GRANTED.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    public static void initializeProcessGlobals() {
    	try {
            // Runs the main module's initializeProcessGlobals by reflection. Any failure is
            // rethrown unchecked and stops the creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
            
    }
    


public Common __c = null;
/**
 * Transparent panel over the page image. The canvas draws the signature and handles on it, and it
 * receives the touch events.
 */
public PanelWrapper _pnldraw = null;
public PanelWrapper _pnlbutton = null;
/**
 * Shows the page image scaled to its width. Its size and position bound the signature rectangle.
 */
public ImageViewWrapper _imgfondo = null;
/**
 * Draws on _pnldraw while editing. On save it is pointed at the output bitmap instead.
 */
public CanvasWrapper _canvas = null;
/**
 * Current signature rectangle in panel pixels. It changes during a drag.
 */
public CanvasWrapper.RectWrapper _firmarect = null;
/**
 * Half-size of the square around the bottom-right corner that starts a resize. It is at least 10
 * dip.
 */
public static int _touchmargin = 0;
/**
 * The _saved* coordinates are the rectangle as it was at the last release. Each drag adds the
 * finger offset to them.
 */
public static int _savedleft = 0;
public static int _savedtop = 0;
public static int _savedright = 0;
public static int _savedbottom = 0;
public static int _dragstate = 0;
/**
 * Finger offset from the press point, recomputed on every move.
 */
public static int _deltax = 0;
public static int _deltay = 0;
public static int _downx = 0;
public static int _downy = 0;
public static int _handleradius = 0;
public static int _markerdot_1 = 0;
/**
 * The touch handler sets only _dragbottomright and _dragcenter. On each press it clears all nine
 * flags, and the resize branch reads them.
 */
public static boolean _dragtopleft = false;
public static boolean _dragtopright = false;
public static boolean _dragbottomleft = false;
public static boolean _dragbottomright = false;
public static boolean _dragcenter = false;
public static boolean _dragleft = false;
public static boolean _dragright = false;
public static boolean _dragtop = false;
public static boolean _dragbottom = false;
public static int _handlecolor = 0;
/**
 * Smallest width and height a resize may leave, 50 dip each.
 */
public static int _minwidth = 0;
public static int _minheight = 0;
/**
 * X position for the next bottom button. _add_btn moves it 55 dip to the left after each one.
 */
public static int _buttonleftx = 0;
/**
 * True once a signature file is chosen. It enables touch editing.
 */
public static boolean _flag_mostarfirma = false;
/**
 * Name of the chosen signature file inside starter._shared_firma.
 */
public static String _firmafilename = "";
public ACActionBar _actionbar = null;
/**
 * Styled entries shown in the signature picker, in the same order as the folder listing.
 */
public List _itemlist = null;
public dateutils _dateutils = null;
public zalsara.scanpdf.main _main = null;
public zalsara.scanpdf.starter _starter = null;
public zalsara.scanpdf.mtakeimg _mtakeimg = null;
public zalsara.scanpdf.dbutils _dbutils = null;
public zalsara.scanpdf.mod1 _mod1 = null;
public zalsara.scanpdf.mflipimg _mflipimg = null;
public zalsara.scanpdf.mcompartir _mcompartir = null;
public zalsara.scanpdf.idioma _idioma = null;
public zalsara.scanpdf.mcomprarliciencia _mcomprarliciencia = null;
public zalsara.scanpdf.mcamera _mcamera = null;
public zalsara.scanpdf.mconfiguracion _mconfiguracion = null;
public zalsara.scanpdf.mcrearfirma _mcrearfirma = null;
public zalsara.scanpdf.mcropimg _mcropimg = null;
public zalsara.scanpdf.mverimagen _mverimagen = null;
public zalsara.scanpdf.serviciolicencia _serviciolicencia = null;
public zalsara.scanpdf.httputils2service _httputils2service = null;
public zalsara.scanpdf.xuiviewsutils _xuiviewsutils = null;
/**
 * Order matters: _setup_ly creates the rectangle and canvas that _dibuja_firma uses. With two or
 * more signatures, nothing is drawn until the user picks one with the Firma button.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
_setup_ly();
mostCurrent._itemlist.Initialize();
_get_sizescreen();
// _verificar_hay_firma sets the flag only when the folder holds exactly one file.
if (_verificar_hay_firma()) { 
if (_flag_mostarfirma) { 
_dibuja_firma();
 };
 }else {
// no signature saved yet: go create one
Common.StartActivity(processBA,(Object)(mcrearfirma.getObject()));
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Builds one picker row: a 170x40 dip preview of the file, if it exists, followed by the black
 * title. Rows are appended in call order, so a row's index matches the listing index the picker
 * returns.
 */
public static String  _add_2_list(String _strtitulo,String _string_2) throws Exception{
CSBuilder _cs2 = null;
_cs2 = new CSBuilder();
_cs2.Initialize();
// preview of the signature image in front of its name
if (File.Exists(starter._shared_firma,_string_2)) { 
_cs2.Image(Common.LoadBitmap(starter._shared_firma,_string_2).getObject(),Common.DipToCurrent(170),Common.DipToCurrent(40),true).Color(Colors.Black).Pop();
 };
_cs2.Color(Colors.Black).Append(BA.ObjectToCharSequence("  "+_strtitulo)).PopAll();
mostCurrent._itemlist.Add((Object)(_cs2.getObject()));
return "";
}
/**
 * Adds one labelled icon button to the bottom panel at _buttonleftx, with the tag as its event
 * name. Example at 1080 px width and density 3: the first button is at 1080-210=870, the next at
 * 705, then 540.
 */
public static String  _add_btn(String _lblname,String _tag,String _texto) throws Exception{
LabelWrapper _lbl = null;
CanvasWrapper.BitmapWrapper _bmp = null;
CanvasWrapper _ccanvas = null;
CanvasWrapper.RectWrapper _rr = null;
_lbl = new LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,_tag);
// The caption is aligned to the bottom so it sits under the icon drawn at the top of the label.
_lbl.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.BOTTOM);
_lbl.setText(BA.ObjectToCharSequence(_texto));
_lbl.setTextSize(mod1._scale_font(mostCurrent.activityBA,(float) (9)));
_lbl.setTextColor(Colors.White);
mostCurrent._pnlbutton.AddView((android.view.View)(_lbl.getObject()),_buttonleftx,Common.DipToCurrent(3),Common.DipToCurrent(45),Common.DipToCurrent(45));
// buttons are laid out from right to left
_buttonleftx = (int) (_buttonleftx-Common.DipToCurrent(55));
// If the asset is missing, the button shows only its caption.
if (File.Exists(File.getDirAssets(),_lblname)) { 
_bmp = Common.LoadBitmapResize(File.getDirAssets(),_lblname,Common.DipToCurrent(35),Common.DipToCurrent(35),true);
_ccanvas = new CanvasWrapper();
_ccanvas.Initialize((android.view.View)(_lbl.getObject()));
_rr = new CanvasWrapper.RectWrapper();
_rr.Initialize(Common.DipToCurrent(2),Common.DipToCurrent(2),Common.DipToCurrent(35),Common.DipToCurrent(35));
_ccanvas.DrawBitmap((Bitmap)(_bmp.getObject()),(Rect)(Common.Null),_rr.getObject());
 };
return "";
}
public static void  _btnaddfirma_click() throws Exception{
// Starts the picker flow as a resumable sub so it can wait for the list dialog without blocking.
new ResumableSub_BtnaddFirma_click(null).resume(processBA, null);
}
/**
 * Picker flow. No signatures sends the user to the creation screen. Without a licence, the first
 * file is used and the flow stops after a message. Otherwise every file is listed and the chosen
 * index selects the file. Any exception goes to state 23, which only logs it.
 */
public static class ResumableSub_BtnaddFirma_click extends BA.ResumableSub {
public ResumableSub_BtnaddFirma_click(zalsara.scanpdf.mfirmarimg parent) {
this.parent = parent;
}
zalsara.scanpdf.mfirmarimg parent;
List _l2 = null;
String _str = "";
String _name = "";
int _i = 0;
int step22;
int limit22;
int _index = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		try {
			while (true) {
			switch (state) {
case -1:
break;

case 0:
state = 1;
continue;

case 1:
state = 24;
this.catchState = 23;
state = 3;
continue;

case 3:
state = 4;
this.catchState = 23;
_l2 = new List();
_l2 = File.ListFiles(starter._shared_firma);
continue;

case 4:
state = 7;
// No files: state 6 starts the creation screen.
if (_l2.getSize()==0) { 
state = 6;
}
continue;

case 6:
state = 7;
// no signatures: go create one
Common.StartActivity(processBA,(Object)(mcrearfirma.getObject()));
mostCurrent._activity.Finish();
// The break leaves the switch and reaches the return, so the flow ends here after finishing the
// activity.
break;

case 7:
state = 10;
// With exactly one file it is drawn at once. The flow still continues to the licence check and,
// when licensed, to a one-item list.
if (_l2.getSize()==1) { 
state = 9;
}
continue;

case 9:
state = 10;
_firmafilename = BA.ObjectToString(_l2.Get(0));
_flag_mostarfirma = true;
_dibuja_firma();
continue;

case 10:
state = 13;
// Without the licence, state 12 uses the first file, even if it was already drawn in state 9, and
// ends the flow.
if (!mod1.isProActive) { 
state = 12;
}
continue;

case 12:
state = 13;
// without a licence only the first signature can be used
Common.Msgbox2Async(BA.ObjectToCharSequence(_translate("Only_premiun_sing")),BA.ObjectToCharSequence(mod1.appTitle),_translate("Aceptar"),"","",Common.LoadBitmap(File.getDirAssets(),"logo.png"),processBA,true);
_firmafilename = BA.ObjectToString(_l2.Get(0));
_flag_mostarfirma = true;
_dibuja_firma();
// Ending here means the list dialog is never shown to unlicensed users.
break;

case 13:
state = 14;
// The list is rebuilt from scratch so entries from an earlier opening do not pile up.
mostCurrent._itemlist.Initialize();
_str = "";
_name = "";
continue;

case 14:
state = 17;
step22 = 1;
// The loop runs i from 0 to size-1 inclusive. With 3 files, states 25, 16 and 26 run for i = 0, 1
// and 2.
limit22 = (int) (_l2.getSize()-1);
_i = 0;
state = 25;
continue;

case 16:
state = 26;
_name = BA.ObjectToString(_l2.Get(_i));
_str = " \n"+_name+"\n  ";
_add_2_list(_str,_name);
continue;

case 17:
state = 18;
// Shows the list with item 0 preselected. WaitFor suspends this sub until inputlist_result is
// raised, then state 27 reads the chosen index.
Common.InputListAsync(mostCurrent._itemlist,BA.ObjectToCharSequence("Firma"),0,processBA,true);
Common.WaitFor("inputlist_result", processBA, this, null);
state = 27;
break;

case 18:
state = 21;
// Cancel keeps the current selection and ends the flow.
if (_index!=DialogResponse.CANCEL) { 
state = 20;
}
continue;

case 20:
state = 21;
_firmafilename = BA.ObjectToString(_l2.Get(_index));
_flag_mostarfirma = true;
_dibuja_firma();
continue;

case 21:
state = 24;
continue;

case 23:
state = 24;
this.catchState = 0;
Common.LogImpl("326017835",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
continue;

case 24:
state = -1;
this.catchState = 0;
continue;

case 25:
state = 17;
// General for-loop test that also supports negative steps. Here the step is always 1.
if (step22 > 0 && _i <= limit22 || step22 < 0 && _i >= limit22) {
state = 16;
}
continue;

case 26:
state = 25;
_i = _i + 0 + step22;
continue;

case 27:
state = 18;
_index = (Integer) result[0];
continue;

default:
continue;
}
return;
}
} 
       catch (Exception e) {
			  // With no catch state set the exception propagates. Otherwise the flow jumps to the
			  // logging state and records the exception.
			  if (catchState == 0) throw e;
			  state = catchState;
			  processBA.setLastException(e);
			}
		}
	}
}
/**
 * The picker's index goes to the waiting BtnaddFirma flow through WaitFor, not through this sub.
 */
public static void  _inputlist_result(int _index) throws Exception{
}
/**
 * Draws the page at full resolution into a new bitmap and draws the signature into the rectangle
 * scaled to that size. It then overwrites the pending file and finishes the screen. Errors are
 * logged and the screen stays open.
 */
public static String  _btnguardarfirma_click() throws Exception{
CanvasWrapper.BitmapWrapper _fondo_bmp = null;
CanvasWrapper.RectWrapper _rect = null;
CanvasWrapper.BitmapWrapper _bitmap_out = null;
CanvasWrapper.BitmapWrapper _firmabmp = null;
float _factor_x = 0f;
float _factor_y = 0f;
float _factor_right = 0f;
float _factor_bottom = 0f;
File.OutputStreamWrapper _out = null;
CanvasWrapper.BitmapWrapper _bmpres = null;
File.OutputStreamWrapper _os = null;
try { 
_fondo_bmp = new CanvasWrapper.BitmapWrapper();
_fondo_bmp = Common.LoadBitmap(mod1._dir_actual,mod1.pendingPath);
_rect = new CanvasWrapper.RectWrapper();
_bitmap_out = new CanvasWrapper.BitmapWrapper();
// The output bitmap has the file's own pixel size, not the on-screen size.
_bitmap_out.InitializeMutable(_fondo_bmp.getWidth(),_fondo_bmp.getHeight());
_rect.Initialize(0,0,_bitmap_out.getWidth(),_bitmap_out.getHeight());
mostCurrent._canvas.Initialize2((Bitmap)(_bitmap_out.getObject()));
mostCurrent._canvas.DrawBitmap((Bitmap)(_fondo_bmp.getObject()),(Rect)(Common.Null),_rect.getObject());
// map the on-screen signature rectangle to the full-size image
_factor_x = (float) (mostCurrent._firmarect.getLeft()/(double)mostCurrent._imgfondo.getWidth());
_factor_y = (float) (mostCurrent._firmarect.getTop()/(double)mostCurrent._imgfondo.getHeight());
_factor_right = (float) (mostCurrent._firmarect.getRight()/(double)mostCurrent._imgfondo.getWidth());
_factor_bottom = (float) (mostCurrent._firmarect.getBottom()/(double)mostCurrent._imgfondo.getHeight());
_rect.Initialize((int) (_factor_x*_bitmap_out.getWidth()),(int) (_factor_y*_bitmap_out.getHeight()),(int) (_factor_right*_bitmap_out.getWidth()),(int) (_factor_bottom*_bitmap_out.getHeight()));
_firmabmp = new CanvasWrapper.BitmapWrapper();
// The signature is loaded at the target rectangle's size while keeping its aspect ratio.
_firmabmp = Common.LoadBitmapResize(starter._shared_firma,_firmafilename,_rect.getWidth(),_rect.getHeight(),true);
mostCurrent._canvas.DrawBitmap((Bitmap)(_firmabmp.getObject()),(Rect)(Common.Null),_rect.getObject());
// The old file is removed first, so the new image replaces it under the same name and directory.
if (File.Exists(mod1._dir_actual,mod1.pendingPath)) { 
File.Delete(mod1._dir_actual,mod1.pendingPath);
 };
_out = new File.OutputStreamWrapper();
_out.setObject((OutputStream)(File.OpenOutput(mod1._dir_actual,mod1.pendingPath,false).getObject()));
// A .jpg or .jpeg extension selects JPEG at quality 100. Any other extension is written as PNG,
// which ignores the quality value.
if ((mod1._getfileextension(mostCurrent.activityBA,mod1.pendingPath).equals(".jpg") || mod1._getfileextension(mostCurrent.activityBA,mod1.pendingPath).equals(".jpeg"))) { 
_bitmap_out.WriteToStream((OutputStream)(_out.getObject()),100,BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
 }else {
_bitmap_out.WriteToStream((OutputStream)(_out.getObject()),100,BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
 };
_out.Close();
_bmpres = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null));
_os = (File.OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.OutputStreamWrapper(), (OutputStream)(Common.Null));
// Clears the canvas reference so the output bitmap is no longer drawn on before the screen closes.
mostCurrent._canvas = (CanvasWrapper)(Common.Null);
mostCurrent._activity.Finish();
 } 
       catch (Exception e61) {
			processBA.setLastException(e61);
Common.LogImpl("326345515",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _btnuevafirma_click() throws Exception{
Common.StartActivity(processBA,(Object)(mcrearfirma.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * Redraws the editing overlay from _firmarect: the signature fitted to the rectangle, a 3 dip
 * frame in the button color, and a 24 dip resize icon centred on the bottom-right corner. A 48 dip
 * move icon goes at the centre. Invalidate makes the panel show the new drawing.
 */
public static String  _dibuja_firma() throws Exception{
CanvasWrapper.BitmapWrapper _bbimg = null;
CanvasWrapper.RectWrapper _drect = null;
CanvasWrapper.BitmapWrapper _bb = null;
int _x = 0;
int _y = 0;
try { 
_bbimg = new CanvasWrapper.BitmapWrapper();
// Throws into the catch when no file is chosen or it cannot be read. The failure is only logged.
_bbimg = Common.LoadBitmapResize(starter._shared_firma,_firmafilename,mostCurrent._firmarect.getWidth(),mostCurrent._firmarect.getHeight(),true);
mostCurrent._canvas.DrawColor(Colors.Transparent);
mostCurrent._canvas.DrawBitmap((Bitmap)(_bbimg.getObject()),(Rect)(Common.Null),mostCurrent._firmarect.getObject());
mostCurrent._canvas.DrawRect((Rect)(mostCurrent._firmarect.getObject()),mod1.buttonColor,false,Common.DipToCurrent(3));
// resize handle on the bottom-right corner
_drect = new CanvasWrapper.RectWrapper();
_bb = Common.LoadBitmapResize(File.getDirAssets(),"resize.png",Common.DipToCurrent(24),Common.DipToCurrent(24),true);
_drect.Initialize((int) (mostCurrent._firmarect.getRight()-Common.DipToCurrent(12)),(int) (mostCurrent._firmarect.getBottom()-Common.DipToCurrent(12)),(int) (mostCurrent._firmarect.getRight()+Common.DipToCurrent(12)),(int) (mostCurrent._firmarect.getBottom()+Common.DipToCurrent(12)));
mostCurrent._canvas.DrawBitmap((Bitmap)(_bb.getObject()),(Rect)(Common.Null),_drect.getObject());
// move handle in the centre
_bb = Common.LoadBitmapResize(File.getDirAssets(),"move.png",Common.DipToCurrent(48),Common.DipToCurrent(48),true);
// Centre of the rectangle. Example: 40,40,320,160 gives (180,100), so at density 1 the move icon
// spans 156..204 by 76..124.
_x = (int) (mostCurrent._firmarect.getLeft()+(mostCurrent._firmarect.getRight()-mostCurrent._firmarect.getLeft())/(double)2);
_y = (int) (mostCurrent._firmarect.getTop()+(mostCurrent._firmarect.getBottom()-mostCurrent._firmarect.getTop())/(double)2);
_drect.Initialize((int) (_x-Common.DipToCurrent(24)),(int) (_y-Common.DipToCurrent(24)),(int) (_x+Common.DipToCurrent(24)),(int) (_y+Common.DipToCurrent(24)));
mostCurrent._canvas.DrawBitmap((Bitmap)(_bb.getObject()),(Rect)(Common.Null),_drect.getObject());
mostCurrent._pnldraw.Invalidate();
 } 
       catch (Exception e40) {
			processBA.setLastException(e40);
Common.LogImpl("326542103",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * The touch margin is 4% of the screen width, with a floor of 10 dip. Example: 720 px at density 3
 * gives 28, which is raised to 30.
 */
public static String  _get_sizescreen() throws Exception{
try { 
_touchmargin = (int) (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width*0.04);
if (_touchmargin<Common.DipToCurrent(10)) { 
_touchmargin = Common.DipToCurrent(10);
 };
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
Common.LogImpl("326476556",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Runs before activity_create on each creation. It creates fresh view wrappers and also resets the
 * static editing state to its defaults.
 */
public static String  _globals() throws Exception{
mostCurrent._pnldraw = new PanelWrapper();
mostCurrent._pnlbutton = new PanelWrapper();
mostCurrent._imgfondo = new ImageViewWrapper();
mostCurrent._canvas = new CanvasWrapper();
mostCurrent._firmarect = new CanvasWrapper.RectWrapper();
_touchmargin = Common.DipToCurrent(10);
_savedleft = 0;
_savedtop = 0;
_savedright = 0;
_savedbottom = 0;
_dragstate = 0;
_deltax = 0;
_deltay = 0;
_downx = 0;
_downy = 0;
_handleradius = Common.DipToCurrent(6);
// One pixel beyond the handle radius.
_markerdot_1 = (int) (_handleradius+1);
_dragtopleft = false;
_dragtopright = false;
_dragbottomleft = false;
_dragbottomright = false;
_dragcenter = false;
_dragleft = false;
_dragright = false;
_dragtop = false;
_dragbottom = false;
_handlecolor = Colors.RGB(255,215,0);
_minwidth = Common.DipToCurrent(50);
_minheight = Common.DipToCurrent(50);
mostCurrent._actionbar = new ACActionBar();
_buttonleftx = 0;
_flag_mostarfirma = false;
_firmafilename = "";
mostCurrent._itemlist = new List();
return "";
}
/**
 * Works only after a signature is chosen. A press picks the drag mode from the saved rectangle, a
 * move applies the finger offset to that saved copy, and a release stores the result as the new
 * base.
 */
public static String  _pnldraw_touch(int _action,float _x,float _y) throws Exception{
int _i2 = 0;
int _i3 = 0;
try { 
if (_flag_mostarfirma) { 
switch (BA.switchObjectToInt(_action,ActivityWrapper.ACTION_DOWN,ActivityWrapper.ACTION_MOVE,ActivityWrapper.ACTION_UP)) {
case 0: {
_dragtopleft = false;
_dragtopright = false;
_dragbottomleft = false;
_dragbottomright = false;
_dragcenter = false;
_dragleft = false;
_dragright = false;
_dragtop = false;
_dragbottom = false;
// hit test against the rectangle saved on the last release
if (_x>=_savedright-_touchmargin && _x<=_savedright+_touchmargin && _y>=_savedbottom-_touchmargin && _y<=_savedbottom+_touchmargin) { 
_dragbottomright = true;
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("BottomRight"));
 }
else if (_x>=_savedleft+_touchmargin && _x<_savedright-_touchmargin && _y>=_savedtop+_touchmargin && _y<_savedbottom-_touchmargin) { 
_dragcenter = true;
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Center"));
 };
_downx = (int) (_x);
_downy = (int) (_y);
 break; }
case 1: {
_deltax = (int) (_x-_downx);
_deltay = (int) (_y-_downy);
// Moving keeps the size. The clamps below shift the whole rectangle back inside the image without
// changing its size.
if (_dragcenter) { 
mostCurrent._firmarect.setLeft((int) (_savedleft+_deltax));
mostCurrent._firmarect.setRight((int) (_savedright+_deltax));
mostCurrent._firmarect.setTop((int) (_savedtop+_deltay));
mostCurrent._firmarect.setBottom((int) (_savedbottom+_deltay));
// keep the moved rectangle inside the image
if (mostCurrent._firmarect.getLeft()<mostCurrent._imgfondo.getLeft()) { 
// Example: with the image left at 0 and the new left at -15, i2 is 15, so left becomes 0 and right
// moves 15 to the right.
_i2 = (int) ((mostCurrent._imgfondo.getLeft()-mostCurrent._firmarect.getLeft()));
mostCurrent._firmarect.setLeft(mostCurrent._imgfondo.getLeft());
mostCurrent._firmarect.setRight((int) (_i2+mostCurrent._firmarect.getRight()));
 };
if (mostCurrent._firmarect.getTop()<mostCurrent._imgfondo.getTop()) { 
_i2 = (int) ((mostCurrent._imgfondo.getTop()-mostCurrent._firmarect.getTop()));
mostCurrent._firmarect.setTop(mostCurrent._imgfondo.getTop());
mostCurrent._firmarect.setBottom((int) (_i2+mostCurrent._firmarect.getBottom()));
 };
if (mostCurrent._firmarect.getRight()>(mostCurrent._imgfondo.getLeft()+mostCurrent._imgfondo.getWidth())) { 
_i2 = (int) ((mostCurrent._firmarect.getRight()-(mostCurrent._imgfondo.getLeft()+mostCurrent._imgfondo.getWidth())));
mostCurrent._firmarect.setRight((int) ((mostCurrent._imgfondo.getLeft()+mostCurrent._imgfondo.getWidth())));
mostCurrent._firmarect.setLeft((int) (mostCurrent._firmarect.getLeft()-_i2));
 };
if (mostCurrent._firmarect.getBottom()>(mostCurrent._imgfondo.getTop()+mostCurrent._imgfondo.getHeight())) { 
_i2 = (int) ((mostCurrent._firmarect.getBottom()-(mostCurrent._imgfondo.getTop()+mostCurrent._imgfondo.getHeight())));
mostCurrent._firmarect.setBottom((int) ((mostCurrent._imgfondo.getTop()+mostCurrent._imgfondo.getHeight())));
mostCurrent._firmarect.setTop((int) (mostCurrent._firmarect.getTop()-_i2));
 };
 }else {
// An edge follows the finger only while it stays inside the image. Past the image it keeps its
// last value. A too-small size pins the edge at the minimum distance. Example: right 320, min 150
// and new left 300 give left 170.
if ((_dragtopleft || _dragbottomleft || _dragleft) && _savedleft+_deltax>mostCurrent._imgfondo.getLeft()) { 
_i3 = (int) (_savedleft+_deltax);
if (mostCurrent._firmarect.getRight()-_i3>=_minwidth) { 
mostCurrent._firmarect.setLeft((int) (_i3));
 }else {
mostCurrent._firmarect.setLeft((int) (mostCurrent._firmarect.getRight()-_minwidth));
 };
 };
if ((_dragtopleft || _dragtopright || _dragtop) && _savedtop+_deltay>mostCurrent._imgfondo.getTop()) { 
_i3 = (int) (_savedtop+_deltay);
if (mostCurrent._firmarect.getBottom()-_i3>=_minheight) { 
mostCurrent._firmarect.setTop((int) (_i3));
 }else {
mostCurrent._firmarect.setTop((int) (mostCurrent._firmarect.getBottom()-_minheight));
 };
 };
if ((_dragtopright || _dragbottomright || _dragright) && _savedright+_deltax<mostCurrent._imgfondo.getLeft()+mostCurrent._imgfondo.getWidth()) { 
_i3 = (int) (_savedright+_deltax);
if (_i3-mostCurrent._firmarect.getLeft()>=_minwidth) { 
mostCurrent._firmarect.setRight((int) (_i3));
 }else {
mostCurrent._firmarect.setRight((int) (mostCurrent._firmarect.getLeft()+_minwidth));
 };
 };
if ((_dragbottomleft || _dragbottomright || _dragbottom) && _savedbottom+_deltay<mostCurrent._imgfondo.getTop()+mostCurrent._imgfondo.getHeight()) { 
_i3 = (int) (_savedbottom+_deltay);
if (_i3-mostCurrent._firmarect.getTop()>_minwidth) { 
mostCurrent._firmarect.setBottom((int) (_i3));
 }else {
mostCurrent._firmarect.setBottom((int) (mostCurrent._firmarect.getTop()+_minwidth));
 };
 };
 };
// Redrawn on every move so the frame and handles follow the finger.
_dibuja_firma();
 break; }
case 2: {
// Only the release updates the base, so each drag is measured from where the last one ended.
_savedleft = (int) (mostCurrent._firmarect.getLeft());
_savedtop = (int) (mostCurrent._firmarect.getTop());
_savedright = (int) (mostCurrent._firmarect.getRight());
_savedbottom = (int) (mostCurrent._firmarect.getBottom());
// Clears the drag-mode title set by the press.
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(""));
 break; }
default:
 break;
}
 };
 } 
       catch (Exception e75) {
			processBA.setLastException(e75);
Common.LogImpl("326607736",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Loads the layout and scales the image views to the file's aspect ratio. Example: a 1080 px view
 * with a 2480x3508 image gives 0.4355 and a height of 1527. It then places the initial rectangle
 * and builds the menu and the buttons from right to left.
 */
public static String  _setup_ly() throws Exception{
CanvasWrapper.BitmapWrapper _bbimg = null;
float _alto = 0f;
mostCurrent._activity.LoadLayout("lyFirmar",mostCurrent.activityBA);
_bbimg = new CanvasWrapper.BitmapWrapper();
_bbimg = Common.LoadBitmap(mod1._dir_actual,mod1.pendingPath);
// scale factor from image width to view width
_alto = (float) (mostCurrent._imgfondo.getWidth()/(double)_bbimg.getWidth());
mostCurrent._imgfondo.setGravity(Gravity.NO_GRAVITY);
mostCurrent._imgfondo.setHeight((int) (_bbimg.getHeight()*_alto));
mostCurrent._pnldraw.setHeight((int) (_bbimg.getHeight()*_alto));
// The bitmap is resized to the view's new size so image pixels match the overlay's coordinates.
mostCurrent._imgfondo.setBitmap((Bitmap)(Common.LoadBitmapResize(mod1._dir_actual,mod1.pendingPath,mostCurrent._imgfondo.getWidth(),mostCurrent._imgfondo.getHeight(),true).getObject()));
mostCurrent._canvas.Initialize((android.view.View)(mostCurrent._pnldraw.getObject()));
mostCurrent._canvas.DrawColor(Colors.Transparent);
mostCurrent._pnlbutton.setColor(mod1.buttonColor);
// The initial rectangle starts 40 dip from the left and top, ends 40 dip before the right edge and
// reaches 15% of the screen height.
mostCurrent._firmarect.Initialize(Common.DipToCurrent(40),Common.DipToCurrent(40),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent(40)),Common.PerYToCurrent((float) (15),mostCurrent.activityBA));
// The base copy must match the rectangle, or the first press would hit-test against zeros.
_savedleft = (int) (mostCurrent._firmarect.getLeft());_savedtop = (int) (mostCurrent._firmarect.getTop());_savedright = (int) (mostCurrent._firmarect.getRight());_savedbottom = (int) (mostCurrent._firmarect.getBottom());
mostCurrent._actionbar.Initialize(mostCurrent.activityBA);
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence("Firmar"));
mostCurrent._actionbar.setShowUpIndicator(true);
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence(_translate("Finalizar")),"btnGuardarFirma",Common.LoadBitmap(File.getDirAssets(),"ok.png").getObject(),true);
// The first button starts 70 dip from the right edge. The three calls that follow place Guardar,
// Firma and Nueva moving left.
_buttonleftx = (int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent(70));
_add_btn("ok.png","btnGuardarFirma",_translate("Guardar"));
_add_btn("firma.png","BtnaddFirma",_translate("Firma"));
_add_btn("addv.png","btnuevaFirma","Nueva");
return "";
}
/**
 * Returns the translation, or the key itself when the lookup throws.
 */
public static String  _translate(String _text) throws Exception{
try { 
_text = idioma._translate(mostCurrent.activityBA,_text);
 } 
       catch (Exception e3) {
			processBA.setLastException(e3); };
return _text;
}
/**
 * True when the signature folder holds any file. With exactly one file it also selects it. With
 * several it leaves the choice to the picker.
 */
public static boolean  _verificar_hay_firma() throws Exception{
List _carpeta = null;
_carpeta = new List();
_carpeta = File.ListFiles(starter._shared_firma);
if (_carpeta.getSize()!=0) { 
// a single signature is selected right away
if (_carpeta.getSize()==1) { 
_firmafilename = BA.ObjectToString(_carpeta.Get(0));
_flag_mostarfirma = true;
 };
return true;
 }else {
return false;
 }
}
}
