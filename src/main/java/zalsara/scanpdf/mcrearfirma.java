/*
 * Runs a screen where the user draws a signature with a finger on a panel, changes the stroke
 * colour or width, and saves the drawing as a PNG. Previously saved signature images appear in a
 * three-column grid below the controls, where each one can be deleted. The Android lifecycle
 * methods at the top pass each callback to the framework's BA dispatcher, which calls the
 * lower-case subs such as _activity_create by name. Creation waits for the first layout pass, then
 * runs _globals to build fresh view wrappers and raises activity_create, which loads the layout,
 * links the shared _signaturedata record to the canvas and fills the grid through
 * _cargar_imagencompartir. Save, delete and colour actions that use dialogs run as ResumableSub
 * state machines: each pauses on WaitFor and continues when the dialog's result event arrives. All
 * subs reach instance state through the static mostCurrent, so they assume an instance has
 * finished creation.
 */
package zalsara.scanpdf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.bitmapcreator;
import b4a.example.dateutils;

import de.amberhome.objects.appcompat.ACActionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jimbrown.imageprocessing.ImageProcessing;

/**
 * Implements B4AActivity so the framework can add menu items and reach the running instance. Most
 * state is static and is shared by successive instances through mostCurrent and processBA.
 */
public class mcrearfirma extends AppCompatActivity implements B4AActivity {
	/**
	 * The instance currently in front. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set. Every static sub reads the views through it.
	 */
	public static mcrearfirma mostCurrent;
	/**
	 * Guards WaitForLayout so that afterFirstLayout runs only once for each created instance. Each
	 * onCreate resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create in this process has been raised. It is passed as
	 * the firsttime argument and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide dispatcher, built by the first onCreate and reused by later instances. Every
	 * event, hook and sub lookup goes through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance dispatcher bound to the layout. It stays null until afterFirstLayout, and
	 * onResume uses that to tell a fresh creation from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Weak handle to an instance that paused without finishing. The next onCreate finishes it, so
     * only one copy stays alive.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Last touch point on the drawing panel, in panel pixels. Each move event draws a segment from
     * here to the new point.
     */
    public static int _touchx = 0;
    public static int _touchy = 0;
    /**
     * Column (0, 1 or 2) where _add_sv_3col places its next cell. It wraps back to 0 after the
     * third column.
     */
    public static int _columnindex = 0;
    /**
     * Top y of the grid row being filled, in pixels of the scroll panel. It grows by 22% of the
     * screen height for each completed row.
     */
    public static int _rowy = 0;
    public Common __c = null;
    public PanelWrapper _pnldrawfirma = null;
    public CanvasWrapper _canvas = null;
    /**
     * Shared drawing state (canvas, target panel, stroke colour and width). The touch, clear, save
     * and recolour code all read it.
     */
    public _signaturedata _signaturedata = null;
    public EditTextWrapper _editnamefirma = null;
    public ButtonWrapper _btnsave = null;
    public ButtonWrapper _btnimpor = null;
    public SpinnerWrapper _spsize = null;
    public ButtonWrapper _btncolor = null;
    public ImageViewWrapper _imgfirma = null;
    public ButtonWrapper _btnfoto = null;
    public ImageViewWrapper _imgfondo = null;
    public ScrollViewWrapper _svmain = null;
    public ButtonWrapper _btndelete = null;
    /**
     * Rich-text entries for the delete picker. The delete coroutine rebuilds it each time it runs.
     */
    public List _filelist = null;
    public ButtonWrapper _btnborrar = null;
    public ImageProcessing _imageprocessor = null;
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
    public mconfiguracion _mconfiguracion = null;
    public mcropimg _mcropimg = null;
    public mfirmarimg _mfirmarimg = null;
    public mverimagen _mverimagen = null;
    public serviciolicencia _serviciolicencia = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in a process builds processBA, loads the sub table and sets the
		// device scale. Later creations reuse it and instead finish any instance left in
		// previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "zalsara.scanpdf", "zalsara.scanpdf.mcrearfirma");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mcrearfirma).");
				p.finish();
			}
		}
        // The activity stays marked as paused until afterFirstLayout clears the flag after
        // activity_create has run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Clears the previous instance's dispatcher reference. afterFirstLayout installs the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Views have no size until the first layout pass, so creation continues in WaitForLayout,
		// which polls every 5 ms.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here only when startFromActivity returns true. The same
        // runnable is also passed to that call.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}

	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; in that case
        // this stale one stops here.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zalsara.scanpdf", "zalsara.scanpdf.mcrearfirma");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance is about to create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode only: SHELL is raised once per process, then CREATE with both dispatchers,
        // and the activity wrapper is rebound.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zalsara.scanpdf.mcrearfirma", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must exist before the subs run by activity_create read them. _globals
        // then creates empty wrappers for this instance's views.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (mcrearfirma) Create, isFirst = " + isFirst + " **");
        // Runs _activity_create, with firsttime true only for the first instance in this process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If mostCurrent changed while activity_create ran, the resume steps are skipped for this
		// instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mcrearfirma) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The options menu is rebuilt after creation so that items added during create appear. The
        // call is made by reflection, and any failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
    	// The list is created lazily. Items are kept until onCreateOptionsMenu turns each into a
    	// platform MenuItem.
    	if (menuItems == null)
    		menuItems = new ArrayList<B4AMenuItem>();
    	menuItems.add(item);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a sub handles
            // activity_actionbarhomeclick. Reflection errors are printed and the menu is still
            // built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the whole menu.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when there are no items shows no options menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged
				        // addToBar appear in the action bar when there is space.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Event names are lower-cased with the framework culture. An item with event name Save
			// therefore raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow, enabled by setShowUpIndicator in _activity_create, raises
        // activity_actionbarhomeclick, which finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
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
       // The focus event is raised only when a handler sub exists.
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
			// The menu item's title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}

    public static Class<?> getObject() {
		return mcrearfirma.class;
	}

    /**
     * Caches whether the key subs exist. Each is looked up once, on the first key event of its
     * kind.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any sub sees it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is reported as consumed at once and handled on a
			// later handler turn. Whether to finish is decided when the sub's result comes back.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys call the sub immediately and fall through to the platform only when
				// the sub returns false.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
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
			// A null or true result from activity_keypress means the sub consumed the key. A false
			// result on back finishes the activity; on any other key it leaves the key to the
			// platform.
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as keypress: a null or true result from activity_keyup consumes the key
			// release.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}

    @Override
	public void onPause() {
		super.onPause();
        // A pause that arrives before afterFirstLayout has built the wrapper has nothing to tear
        // down.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the pause event is raised.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (mcrearfirma) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (mcrearfirma) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // With dontPause set, the event fires but the instance stays current and is not marked
        // paused.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is only backgrounded is remembered here so that a newly created
        // instance can finish it in onCreate.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs finishing by the next onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}

	@Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted, so it runs after the platform's own resume work
        	// completes.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}

    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			mcrearfirma mc = mostCurrent;
			// The message is dropped if another instance became current, or this one paused,
			// before it ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (mcrearfirma) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Results go to the framework first, which routes them to whatever started the request.
		// Hooks receive only the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}

	private static void initializeGlobals() {
		// Runs the _globals sub, which creates new, uninitialised view wrappers for this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // A grantResults value of 0 is PackageManager.PERMISSION_GRANTED. Each permission
        // therefore raises activity_permissionresult with its name and a granted flag.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // The package's main class owns the process globals and is called by reflection. Any
            // failure stops creation with a RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * The action bar back arrow simply closes this screen.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The scroll view is built in code. Its inner panel starts at 99% of the screen height and
// receives the layout file, and _svmain_scrollchanged later grows it to fit the grid.
mostCurrent._svmain.Initialize2(mostCurrent.activityBA,Common.PerYToCurrent((float) (100),mostCurrent.activityBA),"svMain");
mostCurrent._activity.AddView((View)(mostCurrent._svmain.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._svmain.getPanel().setHeight(Common.PerYToCurrent((float) (99),mostCurrent.activityBA));
mostCurrent._svmain.getPanel().LoadLayout("lycreateFirma",mostCurrent.activityBA);
mostCurrent._activity.setColor(Colors.LightGray);
mostCurrent._svmain.getPanel().setColor(Colors.LightGray);
mostCurrent._imgfondo.setColor(Colors.White);
mod1._format_edit(mostCurrent.activityBA,mostCurrent._editnamefirma);
mod1._format_button(mostCurrent.activityBA,mostCurrent._btnsave);
mod1._format_spinner(mostCurrent.activityBA,mostCurrent._spsize);
// The spinner lists stroke widths 1 to 20. Index 4 selects 5, which matches the 5 dip width set
// below and the formula in _spsize_itemclick.
mostCurrent._spsize.AddAll(Common.ArrayToList(new int[]{(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8),(int) (9),(int) (10),(int) (11),(int) (12),(int) (13),(int) (14),(int) (15),(int) (16),(int) (17),(int) (18),(int) (19),(int) (20)}));
mostCurrent._spsize.setSelectedIndex((int) (4));
mostCurrent._btnimpor.SetBackgroundImageNew((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"imporimg.png").getObject()));
mostCurrent._btnfoto.SetBackgroundImageNew((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"takeimg.png").getObject()));
mostCurrent._btndelete.SetBackgroundImageNew((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"deleteb.png").getObject()));
mostCurrent._btnborrar.SetBackgroundImageNew((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"borrar.png").getObject()));
ACActionBar _actionbar1 = new ACActionBar();
_actionbar1.Initialize(mostCurrent.activityBA);
_actionbar1.setTitle(BA.ObjectToCharSequence(_translate("title_sign")));
_actionbar1.setShowUpIndicator(Common.True);
// The canvas draws directly on the drawing panel. _signaturedata keeps both so other subs can draw
// on the canvas and invalidate the panel.
mostCurrent._canvas.Initialize((View)(mostCurrent._pnldrawfirma.getObject()));
mostCurrent._signaturedata.Initialize();
mostCurrent._signaturedata.Canvas = mostCurrent._canvas;
mostCurrent._signaturedata.Panel = mostCurrent._pnldrawfirma;
mostCurrent._signaturedata.SignatureColor = Colors.Black;
mostCurrent._signaturedata.SignatureWidth = Common.DipToCurrent((int) (5));
// Drawing starts from a canvas cleared to transparent.
_clearcanvas();
long _now = DateTime.getNow();
// The mm-ss pattern formats minutes and seconds, so the suggested name looks like Firma07-42.png.
// The date format is process-wide, so this setting also affects later DateTime.Date calls.
DateTime.setDateFormat("mm-ss");
mostCurrent._editnamefirma.setText(BA.ObjectToCharSequence("Firma"+DateTime.Date(_now)+".png"));
mostCurrent._btncolor.setColor(Colors.Black);
mostCurrent._imgfirma.SetBackgroundImageNew((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"firma.png").getObject()));
// Fills the signature grid below the controls from the shared signature folder.
_cargar_imagencompartir();
mostCurrent._filelist.Initialize();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// The grid is rebuilt on every resume, including the resume right after creation. Images saved or
// imported on other screens therefore appear; _cargar_imagencompartir first removes the old cells.
if (mostCurrent._svmain.IsInitialized()) {
_cargar_imagencompartir();
 };
return "";
}
/**
 * Builds one delete-picker entry: a 170 by 40 dip preview of the file when it exists in the shared
 * signature folder, followed by the title in black. A missing file gives a text-only entry.
 */
public static String  _add_2_list(String _title,String _namefile) throws Exception{
CSBuilder _builder = null;
_builder = new CSBuilder();
_builder.Initialize();
if (File.Exists(starter._shared_firma,_namefile)) {
// Pop closes the image span, so the colour span appended next applies only to the title.
_builder.Image((Bitmap)(Common.LoadBitmap(starter._shared_firma,_namefile).getObject()),Common.DipToCurrent((int) (170)),Common.DipToCurrent((int) (40)),Common.True).Color(Colors.Black).Pop();
 };
_builder.Color(Colors.Black).Append(BA.ObjectToCharSequence("  "+_title)).PopAll();
mostCurrent._filelist.Add((Object)(_builder.getObject()));
return "";
}
/**
 * Adds one grid cell at the position held in _columnindex and _rowy, then advances both. Cells are
 * 30% of the screen wide and 20% high, placed at x = 2.5%, 35% and 67.5%. After the third cell
 * _rowy moves down 22% of the height, so the fourth cell lands at x = 2.5% one row lower. Any
 * exception is recorded and logged, and the cell may be left half built.
 */
public static String  _add_sv_3col(String _title,String _pathicon,String _type) throws Exception{
ColorDrawable _bc = null;
PanelWrapper _panel = null;
ImageViewWrapper _imglogo = null;
ColorDrawable _cdwhite = null;
CompoundButtonWrapper.CheckBoxWrapper _chk = null;
LabelWrapper _lbltitle = null;
try {
_bc = new ColorDrawable();
_bc.Initialize(Colors.White,Common.DipToCurrent((int) (5)));
_panel = new PanelWrapper();
_imglogo = new ImageViewWrapper();
_lbltitle = new LabelWrapper();
// The panel gets no event name; only the image inside it raises clicks.
_panel.Initialize(mostCurrent.activityBA,"");
// three panels per row: left, middle, right
if (_columnindex==0) {
mostCurrent._svmain.getPanel().AddView((View)(_panel.getObject()),Common.PerXToCurrent((float) (2.5),mostCurrent.activityBA),_rowy,Common.PerXToCurrent((float) (30),mostCurrent.activityBA),Common.PerYToCurrent((float) (20),mostCurrent.activityBA));
_columnindex = (int) (1);
 }else if(_columnindex==1) {
mostCurrent._svmain.getPanel().AddView((View)(_panel.getObject()),Common.PerXToCurrent((float) (35),mostCurrent.activityBA),_rowy,Common.PerXToCurrent((float) (30),mostCurrent.activityBA),Common.PerYToCurrent((float) (20),mostCurrent.activityBA));
_columnindex = (int) (2);
 }else {
mostCurrent._svmain.getPanel().AddView((View)(_panel.getObject()),Common.PerXToCurrent((float) (67.5),mostCurrent.activityBA),_rowy,Common.PerXToCurrent((float) (30),mostCurrent.activityBA),Common.PerYToCurrent((float) (20),mostCurrent.activityBA));
_columnindex = (int) (0);
 };
// Folder cells take their icon from assets and use the BtnClicFolder event. All other types load
// the named file from the shared signature folder and raise BtnClicImg.
if (_type.equals("Folder")) {
_imglogo.Initialize(mostCurrent.activityBA,"BtnClicFolder");
_imglogo.setGravity(Gravity.FILL);
// The icon is scaled to 80% by 60% of the cell, and aspect ratio is kept only for folder icons.
_imglogo.SetBackgroundImageNew((Bitmap)(Common.LoadBitmapResize(File.getDirAssets(),_pathicon,(int) (0.8*_panel.getWidth()),(int) (0.6*_panel.getHeight()),Common.True).getObject()));
 }else {
_imglogo.Initialize(mostCurrent.activityBA,"BtnClicImg");
_imglogo.SetBackgroundImageNew((Bitmap)(Common.LoadBitmapResize(starter._shared_firma,_pathicon,(int) (0.8*_panel.getWidth()),(int) (0.6*_panel.getHeight()),Common.False).getObject()));
 };
_panel.AddView((View)(_imglogo.getObject()),(int) ((0.10*_panel.getWidth())),Common.DipToCurrent((int) (3)),(int) ((0.80*_panel.getWidth())),(int) ((0.70*_panel.getHeight())));
_imglogo.SendToBack();
// The tag holds the file name. ResumableSub_BtnClicImg_Click reads it to know which file to
// delete.
_imglogo.setTag((Object)(_title));
_cdwhite = new ColorDrawable();
// Transparent fill with 3 dip rounded corners and a 2 dip light-grey border, used as the checkbox
// background.
_cdwhite.Initialize2((int) (0),Common.DipToCurrent((int) (3)),Common.DipToCurrent((int) (2)),Colors.LightGray);
_chk = new CompoundButtonWrapper.CheckBoxWrapper();
_chk.Initialize(mostCurrent.activityBA,"check");
_chk.setTag((Object)(_title));
_chk.setBackground((android.graphics.drawable.Drawable)(_cdwhite.getObject()));
_panel.AddView((View)(_chk.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (30)),Common.DipToCurrent((int) (30)));
_chk.setChecked(Common.False);
// The checkbox is created unchecked and hidden.
_chk.setVisible(Common.False);
_chk.BringToFront();
_chk.setColor(Colors.White);
_lbltitle.Initialize(mostCurrent.activityBA,"");
_lbltitle.setText(BA.ObjectToCharSequence(_title));
_lbltitle.setGravity(Gravity.CENTER);
_lbltitle.setTextColor(Colors.Black);
_lbltitle.setTag((Object)(_title));
_lbltitle.setTextSize(mod1._scale_font(mostCurrent.activityBA,(float) (12)));
_panel.AddView((View)(_lbltitle.getObject()),(int) (0.06*_panel.getWidth()),(int) (0.65*_panel.getHeight()),(int) (0.91*_panel.getWidth()),(int) (0.30*_panel.getHeight()));
_panel.setElevation(Common.DipToCurrent((int) (5)));
_panel.setBackground((android.graphics.drawable.Drawable)(_bc.getObject()));
// Folder cells append a count of entries, using the title as the folder path, so a title with
// three entries reads "(3) files" on a second line.
if (_type.equals("Folder")) {
_lbltitle.setText(BA.ObjectToCharSequence(_lbltitle.getText()+"\n("+BA.NumberToString(_countfiles(_title))+") files"));
 };
// a new row starts after the third column
if (_columnindex==0) {
_rowy = (int) (_rowy+Common.PerYToCurrent((float) (22),mostCurrent.activityBA));};
 }
       catch (Exception e110) {
			// The exception is stored so that LastException can return it for the log line below.
			processBA.setLastException(e110);
Common.LogImpl("322151247",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _btnborrar_click() throws Exception{
// Clears only the drawing. The name field, colour and width stay as they are.
_clearcanvas();
return "";
}
public static void  _btnclicimg_click() throws Exception{
// Each click starts a new coroutine. Calling resume with a null result runs it from state 0 until
// its first WaitFor.
new ResumableSub_BtnClicImg_Click(null).resume(processBA, null);
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _btncolor_click() throws Exception{
new ResumableSub_BtnColor_Click(null).resume(processBA, null);
}
public static void  _color_result(boolean _success) throws Exception{
}
public static void  _btndelete_click() throws Exception{
new ResumableSub_Btndelete_click(null).resume(processBA, null);
}
public static void  _inputlist_result(int _index) throws Exception{
}
public static String  _btnfoto_click() throws Exception{
// Free users may keep one signature. With one or more files already in the shared signature
// folder, the premium message is shown and nothing else happens; with 0 files the camera opens.
if (!mod1.isProActive) {
if (_countfiles(starter._shared_firma)>=1) {
Common.Msgbox2Async(BA.ObjectToCharSequence(_translate("Only_premiun_sing")),BA.ObjectToCharSequence(mod1.appTitle),_translate("Aceptar"),"","",Common.LoadBitmap(File.getDirAssets(),"logo.png"),mcrearfirma.processBA,Common.True);
return "";
 };
 };
// These static fields tell mtakeimg to take a photo and to return to this screen.
mtakeimg._takemode = "TakeImg";
mod1._originactivity = "CrearFirma";
Common.StartActivity(processBA,(Object)(mtakeimg.getObject()));
return "";
}
public static String  _btnimpor_click() throws Exception{
if (!mod1.isProActive) {
if (_countfiles(starter._shared_firma)>=1) {
Common.Msgbox2Async(BA.ObjectToCharSequence(_translate("Only_premiun_sing")),BA.ObjectToCharSequence(mod1.appTitle),_translate("Aceptar"),"","",Common.LoadBitmap(File.getDirAssets(),"logo.png"),mcrearfirma.processBA,Common.True);
return "";
 };
 };
mod1._originactivity = "CrearFirma";
// SelectFile makes mtakeimg pick an existing image instead of taking a photo.
mtakeimg._takemode = "SelectFile";
mod1._originactivity = "CrearFirma";
Common.StartActivity(processBA,(Object)(mtakeimg.getObject()));
return "";
}
public static void  _btnsave_click() throws Exception{
new ResumableSub_BtnSave_Click(null).resume(processBA, null);
}
/**
 * Rebuilds the signature grid from the files in the shared signature folder.
 */
public static String  _cargar_imagencompartir() throws Exception{
_columnindex = (int) (0);
// The grid starts 100 dip below the top of the import button. Every cell lies at or below this y.
_rowy = (int) (mostCurrent._btnimpor.getTop()+Common.DipToCurrent((int) (100)));
new ConcreteViewWrapper();
// GetAllViewsRecursive returns views at every depth. Each ViewGroup among them whose top is at or
// below the grid start is removed, which clears the cells added by earlier runs of _add_sv_3col.
BA.IterableList _views = mostCurrent._svmain.getPanel().GetAllViewsRecursive();
int _count = _views.getSize();
// remove the panels of previously listed signatures
for (int _i2 = 0; _i2 < _count; _i2++) {
ConcreteViewWrapper _v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_views.Get(_i2)));
if (_v.getObjectOrNull() instanceof ViewGroup) {
new PanelWrapper();
PanelWrapper _pc = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_v.getObject()));
if (_pc.getTop()>=_rowy) {
_pc.RemoveView();};
 }
}
mostCurrent._svmain.getPanel().setColor((int) (0xfff2f2f2));
new List().Initialize();
// Each name returned by ListFiles becomes an "Img" cell, with the name used as both its title and
// its image file.
List _filelist1 = File.ListFiles(starter._shared_firma);
{
final int limit21 = (int) (_filelist1.getSize()-1);
for (int _i = 0; _i <= limit21; _i++) {
String _name = BA.ObjectToString(_filelist1.Get(_i));
_add_sv_3col(_name,_name,"Img");
 }
};
return "";
}
public static String  _clearcanvas() throws Exception{
// The canvas is filled with transparent colour, and Invalidate makes the panel redraw from it.
mostCurrent._signaturedata.Canvas.DrawColor(Colors.Transparent);
mostCurrent._signaturedata.Panel.Invalidate();
return "";
}
/**
 * Returns the number of entries that File.ListFiles finds in the folder, for example 0 for an
 * empty folder. The premium checks compare this with 1.
 */
public static int  _countfiles(String _pathfile) throws Exception{
new List().Initialize();
return File.ListFiles(_pathfile).getSize();
}
public static String  _globals() throws Exception{
// Runs once per instance before activity_create. The wrappers stay empty until the layout file or
// the Initialize calls in _activity_create fill them.
_touchx = (int) (0);
_touchy = (int) (0);
mostCurrent._pnldrawfirma = new PanelWrapper();
mostCurrent._canvas = new CanvasWrapper();
mostCurrent._signaturedata = new _signaturedata();
mostCurrent._editnamefirma = new EditTextWrapper();
mostCurrent._btnsave = new ButtonWrapper();
mostCurrent._btnimpor = new ButtonWrapper();
mostCurrent._spsize = new SpinnerWrapper();
mostCurrent._btncolor = new ButtonWrapper();
mostCurrent._imgfirma = new ImageViewWrapper();
mostCurrent._btnfoto = new ButtonWrapper();
mostCurrent._imgfondo = new ImageViewWrapper();
mostCurrent._svmain = new ScrollViewWrapper();
_columnindex = (int) (0);
_rowy = (int) (0);
mostCurrent._btndelete = new ButtonWrapper();
mostCurrent._filelist = new List();
mostCurrent._btnborrar = new ButtonWrapper();
mostCurrent._imageprocessor = new ImageProcessing();
return "";
}
public static String  _pnldrawfirma_touch(int _action,float _x,float _y) throws Exception{
float _radius = 0f;
// finger down: remember the start point
if (_action==ActivityWrapper.ACTION_DOWN) {
_touchx = (int) (_x);
_touchy = (int) (_y);
 }else {
// Any action other than down draws a segment from the stored point to the new one, in the current
// colour and width.
mostCurrent._signaturedata.Canvas.DrawLine((float) (_touchx),(float) (_touchy),_x,_y,mostCurrent._signaturedata.SignatureColor,mostCurrent._signaturedata.SignatureWidth);
// A filled circle of half the stroke width at each new point rounds the joints between segments. A
// 10 px stroke gets a 5 px radius.
_radius = (float) (mostCurrent._signaturedata.SignatureWidth*0.5);
mostCurrent._signaturedata.Canvas.DrawCircle(_x,_y,_radius,mostCurrent._signaturedata.SignatureColor,Common.True,mostCurrent._signaturedata.SignatureWidth);
mostCurrent._signaturedata.Panel.Invalidate();
// The new point becomes the start of the next segment.
_touchx = (int) (_x);
_touchy = (int) (_y);
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static void  _save(String _dir,String _name) throws Exception{
new ResumableSub_Save(null, _dir, _name).resume(processBA, null);
}
public static String  _spsize_itemclick(int _position,Object _value) throws Exception{
float _wd = 0f;
// The width is (index + 1) dip: index 0 gives 1 dip and index 19 gives 20 dip. On a density-2
// screen, index 4 gives 10 pixels.
_wd = (float) ((mostCurrent._spsize.getSelectedIndex()+1)*Common.DipToCurrent((int) (1)));
mostCurrent._signaturedata.SignatureWidth = (int) (_wd);
// Changing the width also clears what has been drawn so far.
_clearcanvas();
return "";
}
public static String  _svmain_scrollchanged(int _position) throws Exception{
// When the view is scrolled to the bottom of its inner panel, the panel grows to the current row's
// top plus 30% of the screen height; otherwise it returns to 99%. With height 1000, position 500
// and panel height 1500, the test 1500 >= 1500 holds and the panel grows.
if (mostCurrent._svmain.getHeight()+_position>=mostCurrent._svmain.getPanel().getHeight()) {
mostCurrent._svmain.getPanel().setHeight((int) (_rowy+Common.PerYToCurrent((float) (30),mostCurrent.activityBA)));
 }else {
mostCurrent._svmain.getPanel().setHeight(Common.PerYToCurrent((float) (99),mostCurrent.activityBA));
 };
return "";
}
public static String  _translate(String _word) throws Exception{
try {
// If the lookup throws, the exception is recorded and the untranslated key is returned.
_word = idioma._translate(mostCurrent.activityBA,_word);
 }
       catch (Exception e5) {
			processBA.setLastException(e5); };
return _word;
}

    /**
     * Writes the canvas bitmap as a PNG file, after showing the premium message first when a free
     * user already has a saved signature.
     */
    public static class ResumableSub_Save extends BA.ResumableSub {
        List _l2 = null;
        int _result = 0;
        File.OutputStreamWrapper _out = null;
        mcrearfirma parent;
        String _dir;
        String _name;

        /**
         * _save passes a null parent, so every state reaches shared state through mostCurrent and
         * static fields.
         */
        public ResumableSub_Save(mcrearfirma parent, String _dir, String _name) {
            this.parent = parent;
            this._dir = _dir;
            this._name = _name;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // The outer loop re-enters the switch after an exception has moved state to
            // catchState. A catchState of 0 means execution is outside the try region, and the
            // exception is rethrown.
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
                                // Enters the try region: errors go to logging state 9, and state
                                // 10 ends the coroutine.
                                state = 10;
                                catchState = 9;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 9;
                                _l2 = new List();
                                _l2 = File.ListFiles(starter._shared_firma);
                                continue;
                            case 4:
                                state = 7;
                                // This is the same one-file limit for free users. Here the message
                                // is only informational: once it is dismissed, state 11 leads to 7
                                // and the file is written anyway.
                                if (_l2.getSize() >= 1 && !mod1.isProActive) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                Common.Msgbox2Async(BA.ObjectToCharSequence(mcrearfirma._translate("Only_premiun_sing")),
                                        BA.ObjectToCharSequence(mod1.appTitle), mcrearfirma._translate("Aceptar"), "", "",
                                        Common.LoadBitmap(File.getDirAssets(), "logo.png"), mcrearfirma.processBA, true);
                                // WaitFor registers this coroutine for the next msgbox_result.
                                // break returns to the caller, and the framework later calls
                                // resume with the button code in result[0].
                                Common.WaitFor("msgbox_result", mcrearfirma.processBA, this, null);
                                state = 11;
                                break;
                            case 7:
                                state = 10;
                                _out = new File.OutputStreamWrapper();
                                // The file is opened with append = false, so an existing file with
                                // the same name is replaced. The bitmap is compressed as PNG,
                                // which is lossless, so the quality value 100 has no effect.
                                _out = File.OpenOutput(_dir, _name, false);
                                mcrearfirma.mostCurrent._signaturedata.Canvas.getBitmap().WriteToStream(_out.getObject(),
                                        100, BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
                                _out.Close();
                                continue;
                            case 9:
                                state = 10;
                                catchState = 0;
                                // The error is logged and state 10 ends the coroutine without
                                // rethrowing.
                                Common.LogImpl("322478864",
                                        BA.ObjectToString(Common.LastException(mcrearfirma.mostCurrent.activityBA)), 0);
                                continue;
                            case 10:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 11:
                                state = 7;
                                // The button code is stored, and execution goes on to the write in
                                // state 7.
                                _result = (Integer) result[0];
                                break;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    mcrearfirma.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Chooses a file name, applies the free-user limit, saves the drawing and closes the screen
     * after a confirmation.
     */
    public static class ResumableSub_BtnSave_Click extends BA.ResumableSub {
        String _name = "";
        long _t = 0L;
        String _s = "";
        int _result = 0;
        mcrearfirma parent;

        public ResumableSub_BtnSave_Click(mcrearfirma parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        _name = "";
                        continue;
                    case 1:
                        state = 6;
                        // The field text is used as the name only if it contains ".png" somewhere.
                        // Otherwise a new name is built from the current minutes and seconds, for
                        // example Firma07-42.png.
                        if (!mcrearfirma.mostCurrent._editnamefirma.getText().contains(".png")) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        _t = 0L;
                        _t = DateTime.getNow();
                        DateTime.setDateFormat("mm-ss");
                        _s = "";
                        _s = DateTime.Date(_t);
                        _name = "Firma" + _s + ".png";
                        continue;
                    case 5:
                        state = 6;
                        _name = mcrearfirma.mostCurrent._editnamefirma.getText();
                        continue;
                    case 6:
                        state = 13;
                        // Free users who already have one or more files get the purchase offer.
                        if (!mod1.isProActive && mcrearfirma._countfiles(starter._shared_firma) >= 1) {
                            state = 8;
                        }
                        continue;
                    case 8:
                        state = 9;
                        Common.Msgbox2Async(BA.ObjectToCharSequence(mcrearfirma._translate("Only_premiun_sing")),
                                BA.ObjectToCharSequence(mod1.appTitle), mcrearfirma._translate("Comprar"),
                                mcrearfirma._translate("Atr\u00e1s"), "",
                                Common.LoadBitmap(File.getDirAssets(), "logo.png"), mcrearfirma.processBA, true);
                        Common.WaitFor("msgbox_result", mcrearfirma.processBA, this, null);
                        state = 14;
                        break;
                    case 9:
                        state = 12;
                        // POSITIVE means the Comprar button. It opens the purchase screen with
                        // recover mode switched off.
                        if (_result == DialogResponse.POSITIVE) {
                            state = 11;
                        }
                        continue;
                    case 11:
                        state = 12;
                        mcomprarliciencia._recoverlicensemode = false;
                        Common.StartActivity(mcrearfirma.processBA, mcomprarliciencia.getObject());
                        continue;
                    case 12:
                        state = 13;
                        // Stores "11" under CntIntersticial through dbutils, whichever button was
                        // pressed.
                        dbutils._setvalue(mcrearfirma.mostCurrent.activityBA, "CntIntersticial",
                                BA.NumberToString(11));
                        // This break returns without registering a WaitFor, so the coroutine stops
                        // here. Saving in state 13 happens only on the path where the state 6
                        // check finds no limit.
                        break;
                    case 13:
                        state = -1;
                        // Slashes and backslashes are removed so the name stays a single file
                        // name: "a/b.png" becomes "ab.png".
                        _name = _name.replace("/", "");
                        _name = _name.replace("\\", "");
                        // _save checks the same two conditions as state 6, which were false to
                        // reach this point, so it writes the file before returning. The target is
                        // the Firma folder under the shared root.
                        mcrearfirma._save(File.Combine(starter._sharedrootdir, "Firma"), _name);
                        Common.MsgboxAsync(BA.ObjectToCharSequence(mcrearfirma._translate("Save Ok")),
                                BA.ObjectToCharSequence(mod1.appTitle), mcrearfirma.processBA);
                        Common.WaitFor("msgbox_result", mcrearfirma.processBA, this, null);
                        state = 15;
                        break;
                    case 14:
                        state = 9;
                        _result = (Integer) result[0];
                        continue;
                    case 15:
                        state = -1;
                        _result = (Integer) result[0];
                        // Closes the screen once the confirmation has been dismissed.
                        mcrearfirma.mostCurrent._activity.Finish();
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Lists the saved signatures in a picker with previews, then deletes the chosen one after a
     * confirmation.
     */
    public static class ResumableSub_Btndelete_click extends BA.ResumableSub {
        int limit8;
        int step8;
        List _l2 = null;
        String _str = "";
        String _name = "";
        int _i = 0;
        String _filename = "";
        int _index = 0;
        int _result = 0;
        mcrearfirma parent;

        public ResumableSub_Btndelete_click(mcrearfirma parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        // The entry list is reset so that entries from an earlier run are not
                        // repeated.
                        mcrearfirma.mostCurrent._filelist.Initialize();
                        _l2 = new List();
                        _l2 = File.ListFiles(starter._shared_firma);
                        continue;
                    case 1:
                        state = 4;
                        if (_l2.getSize() == 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // With no files, the toast is shown and this break ends the coroutine, so
                        // no picker opens.
                        Common.ToastMessageShow(BA.ObjectToCharSequence("No sign/Firmas"), false);
                        break;
                    case 4:
                        state = 5;
                        _str = "";
                        _name = "";
                        continue;
                    case 5:
                        state = 8;
                        step8 = 1;
                        // The loop counter lives in fields because the loop is spread over state
                        // 17 (test), state 7 (body) and state 18 (step). With 3 files the body
                        // runs for _i = 0, 1 and 2.
                        limit8 = _l2.getSize() - 1;
                        _i = 0;
                        state = 17;
                        continue;
                    case 7:
                        state = 18;
                        _name = BA.ObjectToString(_l2.Get(_i));
                        // Blank lines above and below the name make each picker entry taller.
                        _str = " \n" + _name + "\n  ";
                        mcrearfirma._add_2_list(_str, _name);
                        continue;
                    case 8:
                        state = 9;
                        _filename = "";
                        Common.InputListAsync(mcrearfirma.mostCurrent._filelist,
                                BA.ObjectToCharSequence(mcrearfirma._translate("Firma_Borrar")), 0,
                                mcrearfirma.processBA, true);
                        Common.WaitFor("inputlist_result", mcrearfirma.processBA, this, null);
                        state = 19;
                        break;
                    case 9:
                        state = 16;
                        // The picker returns CANCEL when dismissed. Any other value is an index
                        // into _l2, which matches the entries because both come from the same
                        // listing.
                        if (_index != DialogResponse.CANCEL) {
                            state = 11;
                        }
                        continue;
                    case 11:
                        state = 12;
                        _filename = BA.ObjectToString(_l2.Get(_index));
                        Common.Msgbox2Async(BA.ObjectToCharSequence(mcrearfirma._translate("Delete Sign") + _filename),
                                BA.ObjectToCharSequence(mod1.appTitle), mcrearfirma._translate("Eliminar"),
                                mcrearfirma._translate("Cancelar"), "",
                                Common.LoadBitmap(File.getDirAssets(), "logo.png"), mcrearfirma.processBA, true);
                        Common.WaitFor("msgbox_result", mcrearfirma.processBA, this, null);
                        state = 20;
                        break;
                    case 12:
                        state = 15;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 14;
                        }
                        continue;
                    case 14:
                        state = 15;
                        // After deleting the file, the counter is stored and the grid is rebuilt
                        // so the removed cell disappears.
                        File.Delete(starter._shared_firma, _filename);
                        dbutils._setvalue(mcrearfirma.mostCurrent.activityBA, "CntIntersticial",
                                BA.NumberToString(11));
                        mcrearfirma._cargar_imagencompartir();
                        continue;
                    case 15:
                        state = 16;
                        continue;
                    case 16:
                        state = -1;
                        continue;
                    case 17:
                        state = 8;
                        if (step8 > 0 && _i <= limit8 || step8 < 0 && _i >= limit8) {
                            state = 7;
                        }
                        continue;
                    case 18:
                        state = 17;
                        _i = _i + 0 + step8;
                        continue;
                    case 19:
                        state = 9;
                        _index = (Integer) result[0];
                        continue;
                    case 20:
                        state = 12;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Lets the user pick a new stroke colour and repaints the existing stroke pixels in it.
     */
    public static class ResumableSub_BtnColor_Click extends BA.ResumableSub {
        int limit17;
        int limit18;
        int step17;
        int step18;
        colorwheeldialog _cw = null;
        boolean _success = false;
        int _cw1 = 0;
        CanvasWrapper.BitmapWrapper _bmold = null;
        bitmapcreator _bm = null;
        int _pixel = 0;
        int _color = 0;
        int _x = 0;
        int _y = 0;
        CanvasWrapper.RectWrapper _rect = null;
        mcrearfirma parent;

        public ResumableSub_BtnColor_Click(mcrearfirma parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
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
                                catchState = 23;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 23;
                                _cw = new colorwheeldialog();
                                _cw._initialize(mcrearfirma.mostCurrent.activityBA);
                                // Shows the colour wheel with Guardar and Cancelar buttons. The
                                // dialog object is passed to WaitFor as the sender, so only its
                                // color_result resumes this coroutine.
                                _cw._showdialogasync(mcrearfirma.getObject(), "",
                                        mcrearfirma._translate("Guardar"), mcrearfirma._translate("Cancelar"));
                                Common.WaitFor("color_result", mcrearfirma.processBA, this, _cw);
                                state = 25;
                                break;
                            case 4:
                                state = 21;
                                if (_success) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                // The activity background also takes the chosen colour.
                                mcrearfirma.mostCurrent._activity.setColor(_cw._selectedcolor);
                                _cw1 = 0;
                                // The old stroke colour is kept in _cw1 so that the pixels drawn
                                // with it can be found.
                                _cw1 = mcrearfirma.mostCurrent._signaturedata.SignatureColor;
                                mcrearfirma.mostCurrent._btncolor.setColor(_cw._selectedcolor);
                                mcrearfirma.mostCurrent._signaturedata.SignatureColor = _cw._selectedcolor;
                                _bmold = new CanvasWrapper.BitmapWrapper();
                                _bmold = mcrearfirma.mostCurrent._signaturedata.Canvas.getBitmap();
                                _bm = new bitmapcreator();
                                // Creates a blank bitmapcreator the same size as the canvas
                                // bitmap.
                                _bm._initialize(mcrearfirma.processBA, _bmold.getWidth(), _bmold.getHeight());
                                _pixel = 0;
                                _color = 0;
                                _color = _cw._selectedcolor;
                                continue;
                            case 7:
                                state = 20;
                                step17 = 1;
                                // Two nested loops: x runs over columns (states 26, 9, 10 and 27)
                                // and y over rows (states 28, 12 to 18 and 29). Every pixel is
                                // visited once, so a 300 by 200 bitmap takes 60,000 GetPixel
                                // calls.
                                limit17 = _bmold.getWidth() - 1;
                                _x = 0;
                                state = 26;
                                continue;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = 19;
                                step18 = 1;
                                limit18 = _bmold.getHeight() - 1;
                                _y = 0;
                                state = 28;
                                continue;
                            case 12:
                                state = 13;
                                _pixel = _bmold.GetPixel(_x, _y);
                                continue;
                            case 13:
                                // pixels of the old stroke colour get the new colour, all others become transparent
                                state = 18;
                                // Only an exact match counts. Edge pixels whose value differs from
                                // the old colour are written as transparent in the new bitmap.
                                if (_pixel == _cw1) {
                                    state = 15;
                                    continue;
                                }
                                state = 17;
                                continue;
                            case 15:
                                state = 18;
                                _bm._setcolor(_x, _y, _color);
                                continue;
                            case 17:
                                state = 18;
                                _bm._setcolor(_x, _y, Colors.Transparent);
                                continue;
                            case 18:
                                state = 29;
                                continue;
                            case 19:
                                state = 27;
                                continue;
                            case 20:
                                state = 21;
                                _rect = new CanvasWrapper.RectWrapper();
                                // The recoloured bitmap is drawn over the whole canvas, with both
                                // source and destination rectangles covering the full bitmap.
                                // Transparent pixels leave the canvas content beneath them.
                                _rect.Initialize(0, 0, _bmold.getWidth(), _bmold.getHeight());
                                mcrearfirma.mostCurrent._signaturedata.Canvas.DrawBitmap(_bm._getbitmap().getObject(),
                                        _rect.getObject(), _rect.getObject());
                                continue;
                            case 21:
                                state = 24;
                                continue;
                            case 23:
                                state = 24;
                                catchState = 0;
                                Common.LogImpl("322609960",
                                        BA.ObjectToString(Common.LastException(mcrearfirma.mostCurrent.activityBA)), 0);
                                continue;
                            case 24:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 25:
                                state = 4;
                                // result[0] is true when the user confirmed a colour; otherwise
                                // state 4 skips to the end.
                                _success = (Boolean) result[0];
                                continue;
                            case 26:
                                state = 20;
                                if (step17 > 0 && _x <= limit17 || step17 < 0 && _x >= limit17) {
                                    state = 9;
                                }
                                continue;
                            case 27:
                                state = 26;
                                _x = _x + 0 + step17;
                                continue;
                            case 28:
                                state = 19;
                                if (step18 > 0 && _y <= limit18 || step18 < 0 && _y >= limit18) {
                                    state = 12;
                                }
                                continue;
                            case 29:
                                state = 28;
                                _y = _y + 0 + step18;
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    mcrearfirma.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Deletes the signature whose grid image was tapped, after a confirmation.
     */
    public static class ResumableSub_BtnClicImg_Click extends BA.ResumableSub {
        String _filename = "";
        ImageViewWrapper _e1 = null;
        int _result = 0;
        mcrearfirma parent;

        public ResumableSub_BtnClicImg_Click(mcrearfirma parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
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
                                state = 14;
                                catchState = 13;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 13;
                                _filename = "";
                                continue;
                            case 4:
                                state = 11;
                                // Sender is the view that raised BtnClicImg. Anything that is not
                                // an ImageView skips to the end.
                                if (Common.Sender(mcrearfirma.mostCurrent.activityBA) instanceof ImageView) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                _e1 = new ImageViewWrapper();
                                _e1 = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                                        (ImageView) Common.Sender(mcrearfirma.mostCurrent.activityBA));
                                // The tag set by _add_sv_3col holds the file name inside the
                                // shared signature folder.
                                _filename = BA.ObjectToString(_e1.getTag());
                                Common.Msgbox2Async(BA.ObjectToCharSequence(mcrearfirma._translate("Delete Sign") + " " + _filename),
                                        BA.ObjectToCharSequence(mod1.appTitle), mcrearfirma._translate("Eliminar"),
                                        mcrearfirma._translate("Cancelar"), "",
                                        Common.LoadBitmap(File.getDirAssets(), "logo.png"), mcrearfirma.processBA, true);
                                Common.WaitFor("msgbox_result", mcrearfirma.processBA, this, null);
                                state = 15;
                                break;
                            case 7:
                                state = 10;
                                if (_result == DialogResponse.POSITIVE) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 10;
                                // The file is removed and the grid rebuilt, so its cell
                                // disappears.
                                File.Delete(starter._shared_firma, _filename);
                                mcrearfirma._cargar_imagencompartir();
                                continue;
                            case 10:
                                state = 11;
                                continue;
                            case 11:
                                state = 14;
                                continue;
                            case 13:
                                state = 14;
                                catchState = 0;
                                Common.LogImpl("322216724",
                                        BA.ObjectToString(Common.LastException(mcrearfirma.mostCurrent.activityBA)), 0);
                                continue;
                            case 14:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 15:
                                state = 7;
                                _result = (Integer) result[0];
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    mcrearfirma.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Plain record of drawing state. Initialize gives empty wrappers, colour 0 and width 0;
     * _activity_create then sets the real canvas and panel, black, and 5 dip.
     */
    public static class _signaturedata {
        public CanvasWrapper Canvas;
        public boolean IsInitialized;
        public PanelWrapper Panel;
        public int SignatureColor;
        public int SignatureWidth;

        public void Initialize() {
            IsInitialized = true;
            Canvas = new CanvasWrapper();
            Panel = new PanelWrapper();
            SignatureColor = 0;
            SignatureWidth = 0;
        }

        @Override
        public String toString() {
            // Formats the fields through the framework's generic type printer.
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Polls every 5 ms until the root layout has a width. It then fixes the layout's size
     * parameters to the measured size and runs afterFirstLayout once. It does nothing when layout
     * is already done or no instance is current.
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
            // Setting width and height to the measured values stops the root from being resized by
            // its content in later layout passes.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
