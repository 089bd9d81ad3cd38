/*
 * Runs the Android service that hosts the shared process runtime. On its first create it builds
 * the static BA, runs main's process-global initializer, loads the event subs and raises
 * service_create, which makes the shared folders and publishes their paths in static fields for
 * other modules. Start commands call handleStart at once or queue it until layouts are ready. The
 * nested receiver restarts the service for broadcasts, and the version check runs as a resumable
 * state machine that pauses while an HTTP job downloads.
 */
package zalsara.scanpdf;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends  android.app.Service{
	/**
	 * Wraps the received intent under the "b4a_internal_intent" extra so the service can recover
	 * it; a null intent starts the service with no extra.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
        }

    }
    /**
     * Set in onCreate; the static subs reach the other modules through it, so they only work after
     * onCreate has run.
     */
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is created once per process; if the service is created again, the global init,
        // sub loading and ServiceHelper.init are skipped.
        if (processBA == null) {
		processBA = new BA(this, null, null, "zalsara.scanpdf", "zalsara.scanpdf.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Calls main.initializeProcessGlobals by reflection; any failure is rethrown
                // unchecked, so creation stops rather than continuing with uninitialised globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new ServiceHelper is bound to each service instance, even when processBA is reused.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "zalsara.scanpdf.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // Runs the starts that onStartCommand queued while waiting for layouts.
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy callback forwards to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	
    	// When StarterHelper.onStartCommand returns false, the start is queued instead: the
    	// runnable raises service_create again, runs handleStart and then removes itself from the
    	// wait list.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
    	;
    	else {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: Android does not recreate the service after killing it unless new
		// start intents arrive.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// htSubs holds the subs loaded by loadHtSubs; with no service_start sub nothing is raised,
    	// and the sub's parameter count decides whether it receives the wrapped intent.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        // service_destroy is not raised here; the stop is only logged.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Empty until _service_create fills it with the external "shared" folder.
 */
public static String _sharedrootdir = "";
public static String _shared_fig = "";
public static String _shared_data = "";
public static String _shared_firma = "";
/**
 * Created in _process_globals; _service_create uses it, so the globals must be initialised first.
 */
public static anywheresoftware.b4a.objects.RuntimePermissions _permissions = null;
public static String _extratext = "";
public b4a.example.dateutils _dateutils = null;
public zalsara.scanpdf.main _main = null;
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
public zalsara.scanpdf.mfirmarimg _mfirmarimg = null;
public zalsara.scanpdf.mverimagen _mverimagen = null;
public zalsara.scanpdf.serviciolicencia _serviciolicencia = null;
public zalsara.scanpdf.httputils2service _httputils2service = null;
public zalsara.scanpdf.xuiviewsutils _xuiviewsutils = null;
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
// Always returns true without reading the error or stack trace.
return anywheresoftware.b4a.keywords.Common.True;
}
// Reads the version info (downloaded unless already checked today, else taken from the settings)
// and asks main to offer an update when its minimum version code (third ';' field) is higher.
public static void  _buscarultimaversion() throws Exception{
// Static entry, so the parent is null; resume starts at state 0 and returns to the caller at the
// first WaitFor.
new ResumableSub_BuscarUltimaVersion(null).resume(processBA, null);
}
/**
 * Left empty; the version check receives its finished job through WaitFor.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}
public static String  _process_globals() throws Exception{
_sharedrootdir = "";
_shared_fig = "";
_shared_data = "";
_shared_firma = "";
_permissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_extratext = "";
return "";
}
public static String  _service_create() throws Exception{
_sharedrootdir = _permissions.GetSafeDirDefaultExternal("shared");
// Report and Data are created only when Fig is missing, so an existing Fig folder skips all three.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sharedrootdir,"Fig")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_sharedrootdir,"Fig");
anywheresoftware.b4a.keywords.Common.File.MakeDir(_sharedrootdir,"Report");
anywheresoftware.b4a.keywords.Common.File.MakeDir(_sharedrootdir,"Data");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sharedrootdir,"OutImg")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_sharedrootdir,"OutImg");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sharedrootdir,"Firma")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_sharedrootdir,"Firma");
 };
// The paths are rebuilt on every create; no path to Report is kept.
_shared_fig = anywheresoftware.b4a.keywords.Common.File.Combine(_sharedrootdir,"Fig");
_shared_data = anywheresoftware.b4a.keywords.Common.File.Combine(_sharedrootdir,"Data");
_shared_firma = anywheresoftware.b4a.keywords.Common.File.Combine(_sharedrootdir,"Firma");
// mod1's current directory starts at the Fig folder.
mostCurrent._mod1._dir_actual = _shared_fig;
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Leaves the automatic foreground mode that ServiceHelper may use for this start.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
/**
 * Each case sets the next state and breaks back to the loop; a return suspends the sub, and
 * catchState picks the state an exception jumps to.
 */
public static class ResumableSub_BuscarUltimaVersion extends BA.ResumableSub{
public ResumableSub_BuscarUltimaVersion(zalsara.scanpdf.starter parent) {
this.parent = parent;
}
zalsara.scanpdf.starter parent;
/**
 * Locals are fields so their values survive the suspension at WaitFor.
 */
String _fecha = "";
String _dat = "";
String[] _parts = null;
httpjob _j = null;
int _minversion = 0;
@Override
public void resume(anywheresoftware.b4a.BA ba,Object[] result) throws Exception{

        while (true) {
            try {
            switch (state) {
                case -1:
                    return;
                case 0:
this.state = 1;
if (true) break;

case 1:
// errors from here on continue at state 21
this.state = 22;
this.catchState = 21;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 21;
// The stored date is compared as a string with today's date from mod1; a match takes the cached
// InfoVersion at state 14.
_fecha = parent.mostCurrent._dbutils._getsetting(processBA,"FechaConsultaVersion");
_dat = "";
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
if (true) break;

case 4:
if (!(_fecha).equals(parent.mostCurrent._mod1._get_date_hoy(processBA,anywheresoftware.b4a.keywords.Common.False))) { 
this.state = 6;
}else {
this.state = 14;
}if (true) break;

case 6:
this.state = 7;
_j = new httpjob();
_j._initialize(processBA,"",starter.getObject());
_j._download("https://drive.google.com/uc?export=download&id=YOUR_FILE_ID");
// Registers this sub for the job's jobdone event; the return suspends it, and it resumes at state
// 23 with the job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 23;
return;
case 23:
this.state = 7;
_j = (httpjob) result[0];
if (true) break;

case 7:
if (_j._success) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
_dat = _j._getstring();
// Splits on ';', so "x;y;42" gives parts[2] = "42".
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_dat);
 if (true) break;

case 11:
// a failed download ends the check
this.state = 12;
return;

case 12:
this.state = 15;
 if (true) break;

case 14:
this.state = 15;
_dat = parent.mostCurrent._dbutils._getsetting(processBA,"InfoVersion");
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_dat);
 if (true) break;

case 15:
this.state = 16;
// The third field is parsed as a double and truncated, so "42.9" gives 42; fewer than three fields
// or a non-number throws and goes to state 21.
_minversion = (int) (Double.parseDouble(_parts[(int) (2)]));
if (true) break;

case 16:
this.state = 19;
// With minversion 42 and version code 40 the update is offered; an equal code does not offer it.
if (_minversion>anywheresoftware.b4a.keywords.Common.Application.getVersionCode()) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
// The check date and info are stored only here, so a check that finds no newer version leaves the
// settings unchanged.
parent.mostCurrent._dbutils._setsetting(processBA,"FechaConsultaVersion",parent.mostCurrent._mod1._get_date_hoy(processBA,anywheresoftware.b4a.keywords.Common.False));
parent.mostCurrent._dbutils._setsetting(processBA,"InfoVersion",_dat);
// Queues the call to main's Show_Actualizar_App instead of calling it directly.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(parent.mostCurrent._main.getObject()),"Show_Actualizar_App");
 if (true) break;

case 19:
this.state = 22;
 if (true) break;

case 21:
this.state = 22;
this.catchState = 0;
// Logs the last exception with a "Starter" prefix, then ends the sub through state 22.
anywheresoftware.b4a.keywords.Common.LogImpl("34915235","Starter"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 22:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
            } catch (Exception e) {
                // catchState 0 means no handler is active, so the exception propagates; otherwise
                // it is stored for LastException and the loop jumps to the handler state.
                if (catchState == 0) {
                    throw e;
                }
                state = catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}
