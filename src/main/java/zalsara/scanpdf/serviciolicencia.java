/*
 * An Android service that checks the user's Play Billing in-app purchases when started and keeps
 * the shared pro flag mod1.isProActive in line with them. _service_start initializes the static
 * billing client and calls _restorepurchases, which connects, queries purchases and hands each one
 * whose SKU matches one of the three license IDs to _handleadspurchase. That verifies and
 * acknowledges the purchase and sets the flag; if mod1._verificar_ispro returns false it clears
 * the flag and calls _resetads. _resetads re-queries purchases and passes them to
 * _consumeadsproduct, which consumes the matching ones. Each asynchronous step is a ResumableSub
 * state machine that suspends on Common.WaitFor and is resumed with the billing event's arguments.
 */
package zalsara.scanpdf;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

import com.android.billingclient.api.Purchase;

import java.lang.reflect.Method;

public class serviciolicencia extends Service {
	/**
	 * Forwards any broadcast to this service. It builds an explicit intent, attaches the received
	 * intent as the "b4a_internal_intent" extra, and starts the service through
	 * ServiceHelper.StarterHelper.
	 */
	public static class serviciolicencia_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (serviciolicencia) OnReceive **");
			Intent in = new Intent(context, serviciolicencia.class);
			// A null broadcast intent still starts the service, just without the wrapped extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}

    /**
     * Set in onCreate and cleared in onDestroy. _service_start dereferences it, so it is only
     * valid while an instance is alive.
     */
    static serviciolicencia mostCurrent;
    /**
     * Shared across the whole process. It is created on the first onCreate and reused by later
     * instances, and every raised event and resumable sub in this class runs against it.
     */
    public static BA processBA;

    public static Class<?> getObject() {
        return serviciolicencia.class;
    }

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        // The null check limits the one-time setup (process globals, sub table,
        // ServiceHelper.init) to the first creation in a process. It is not repeated each time
        // Android recreates the service.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "zalsara.scanpdf", "zalsara.scanpdf.serviciolicencia");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Calls initializeProcessGlobals on the package's main class by reflection. Any
                // failure is rethrown unchecked, so service creation fails with it.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            
            // Fills processBA.htSubs, which handleStart later searches for "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A fresh ServiceHelper is created for each instance, so _service and processBA.service
        // always refer to the current instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "zalsara.scanpdf.serviciolicencia", processBA, _service, Common.Density);
        }
		// service_create is raised here only when StarterHelper allows an immediate start.
		// Otherwise onStartCommand raises it in its deferred runnable.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (serviciolicencia) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		
	@Override
	public void onStart(Intent intent, int startId) {
		// Legacy entry point; it forwards to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// When StarterHelper does not take the start (returns false), the create event and start
    	// handling are queued through addWaitForLayout. The queued runnable removes its own wait
    	// marker once it is done.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (serviciolicencia) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// With START_NOT_STICKY, Android does not recreate the service after killing it, so
		// purchases are re-checked only on an explicit start.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (serviciolicencia) Start **");
    	// The call form depends on the handler's signature. A handler with parameters receives the
    	// start intent converted to an IntentWrapper; one without parameters is raised bare; if
    	// none is registered, nothing is raised.
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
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
		BA.LogInfo("** Service (serviciolicencia) Destroy **");
        // service_destroy is raised before processBA.service and mostCurrent are cleared, so the
        // handler still runs with the live instance. The BA is then marked paused.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

    private ServiceHelper _service;

    /**
     * Walks a purchase list and consumes every purchase whose SKU equals _idlicencia, not just the
     * first. On each successful consume it clears the pro flag, shows a toast and calls
     * _onlicensechanged. Example: with purchases [A, B] and _idlicencia equal to B's SKU, A goes
     * 4→11→14 (index becomes 1), then B goes 13→3→4→6 and is consumed.
     */
    public static class ResumableSub_ConsumeAdsProduct extends BA.ResumableSub {
       public ResumableSub_ConsumeAdsProduct(serviciolicencia parent, List _purchases, String _idlicencia) {
           this.parent = parent;
           this._purchases = _purchases;
           this._idlicencia = _idlicencia;
       }
       serviciolicencia parent;
       List _purchases;
       String _idlicencia;
       /**
        * Reassigned for every element in state 13; the empty wrapper created in state 1 is never
        * read.
        */
       BillingClientWrapper.PurchaseWrapper _p = null;
       /**
        * The loop cursor lives in fields rather than locals because the loop has to survive the
        * suspension in state 6.
        */
       BA.IterableList group1;
       int index1;
       int groupLen1;

       BillingClientWrapper.BillingResultWrapper _result = null;

       @Override
       public void resume(BA ba, Object[] result) throws Exception {
           // A continue moves to the next state within the same call. A break reaches the return,
           // which either ends the sub (state -1) or suspends it until WaitFor resumes it with the
           // event's arguments in result.
           while (true) {
               switch (this.state) {
                   case -1:
                       break;
                   case 0:
                       this.state = 1;
                       continue;
                   case 1:
                       // iterate over the queried purchases
                       this.state = 12;
                       _p = new BillingClientWrapper.PurchaseWrapper();
                       group1 = _purchases;
                       index1 = 0;
                       groupLen1 = group1.getSize();
                       this.state = 13;
                       continue;
                   case 3:
                       this.state = 4;
                       continue;
                   case 4:
                       this.state = 11;
                       if (_p.getSku().equals(_idlicencia)) {
                           this.state = 6;
                       }
                       continue;
                   case 6:
                       this.state = 7;
                       // WaitFor registers this sub for billing_consumecompleted and suspends it.
                       // State 15 is the resume point: it copies the BillingResult from result[0]
                       // before state 7 tests it.
                       Common.WaitFor("billing_consumecompleted", processBA, this, _billingclient.Consume(processBA, _p.getPurchaseToken(), ""));
                       this.state = 15;
                       break;
                   case 7:
                       this.state = 10;
                       if (_result.getIsSuccess()) {
                           this.state = 9;
                       }
                       continue;
                   case 9:
                       this.state = 10;
                       // Runs only when the consume succeeded. A failed consume leaves the flag
                       // untouched and moves on to the next purchase.
                       mod1.isProActive = false;
                       Common.ToastMessageShow(BA.ObjectToCharSequence("Licencia Termino"), false);
                       _onlicensechanged();
                       continue;
                   case 10:
                       this.state = 11;
                       continue;
                   case 11:
                       this.state = 14;
                       continue;
                   case 12:
                       this.state = -1;
                       continue;
                   case 13:
                       this.state = 12;
                       if (index1 < groupLen1) {
                           this.state = 3;
                           _p = (BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase) group1.Get(index1));
                       }
                       continue;
                   case 14:
                       this.state = 13;
                       index1++;
                       continue;
                   case 15:
                       // resumed after the consume request completed
                       this.state = 7;
                       _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                       continue;
                   default:
                       continue;
               }
               return;
           }
       }
    }
    /**
     * Validates a single purchase and grants or revokes the license from it. The purchase state
     * must be 1; any other value returns from resume at state 3 without reaching the later steps.
     * The SKU must equal _idlicencia and VerifyPurchase must accept it with _billing_key,
     * otherwise "Invalid purchase" is logged and the sub ends.
     */
    public static class ResumableSub_HandleAdsPurchase extends BA.ResumableSub {
       public ResumableSub_HandleAdsPurchase(serviciolicencia parent, BillingClientWrapper.PurchaseWrapper _p, String _idlicencia) {
           this.parent = parent;
           this._p = _p;
           this._idlicencia = _idlicencia;
       }
       serviciolicencia parent;
       BillingClientWrapper.PurchaseWrapper _p;
       String _idlicencia;

       BillingClientWrapper.BillingResultWrapper _result = null;

       @Override
       public void resume(BA ba, Object[] result) throws Exception {
           while (true) {
               switch (this.state) {
                   case -1:
                       break;
                   case 0:
                       this.state = 1;
                       continue;
                   case 1:
                       // 1 = purchased
                       this.state = 6;
                       if (_p.getPurchaseState() != 1) {
                           this.state = 3;
                       }
                       continue;
                   case 3:
                       this.state = 6;
                       break;
                   case 6:
                       this.state = 7;
                       continue;
                   case 7:
                       this.state = 10;
                       // RestorePurchases passes the purchase's own SKU as _idlicencia, so on that
                       // path the SKU comparison always holds and only the signature check
                       // decides.
                       if (!_p.getSku().equals(_idlicencia) || !_billingclient.VerifyPurchase(_p, _billing_key)) {
                           this.state = 9;
                       }
                       continue;
                   case 9:
                       this.state = -1;
                       Common.LogImpl("", "Invalid purchase", 0);
                       break;
                   case 10:
                       this.state = 13;
                       if (!_p.getIsAcknowledged()) {
                           this.state = 12;
                       }
                       continue;
                   case 12:
                       this.state = 13;
                       // Acknowledges the purchase only when it is not yet acknowledged. State 20
                       // stores the result, but state 13 runs next whatever that result is.
                       Common.WaitFor("billing_acknowledgecompleted", processBA, this, _billingclient.AcknowledgePurchase(processBA, _p.getPurchaseToken(), ""));
                       this.state = 20;
                       break;
                   case 13:
                       this.state = 14;
                       mod1.isProActive = true;
                       continue;
                   case 14:
                       this.state = 19;
                       // The flag is set to true before this check. If mod1._verificar_ispro
                       // returns false, state 18 clears the flag again and starts a reset.
                       if (mod1._verificar_ispro(processBA)) {
                           this.state = 16;
                           continue;
                       }
                       this.state = 18;
                       continue;
                   case 16:
                       this.state = 19;
                       continue;
                   case 18:
                       this.state = 19;
                       mod1.isProActive = false;
                       // _resetads returns as soon as its sub first suspends on the connect wait.
                       // So _onlicensechanged in state 19 runs before the consume has happened.
                       _resetads(_idlicencia);
                       continue;
                   case 19:
                       this.state = -1;
                       _onlicensechanged();
                       continue;
                   case 20:
                       // resumed after the acknowledge request completed
                       this.state = 13;
                       _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                       continue;
                   default:
                       continue;
               }
               return;
           }
       }
    }
    /**
     * Connects if needed, queries "inapp" purchases and, when both steps succeed, passes the list
     * to _consumeadsproduct. A failure at either step falls through to state 8 and ends with
     * nothing consumed.
     */
    public static class ResumableSub_ResetAds extends BA.ResumableSub {
       public ResumableSub_ResetAds(serviciolicencia parent, String _idlicencia) {
           this.parent = parent;
           this._idlicencia = _idlicencia;
       }
       serviciolicencia parent;
       String _idlicencia;

       BillingClientWrapper.BillingResultWrapper _result = null;
       List _purchases = null;

       @Override
       public void resume(BA ba, Object[] result) throws Exception {
           while (true) {
               switch (this.state) {
                   case -1:
                       break;
                   case 0:
                       this.state = 1;
                       Common.WaitFor("billing_connected", processBA, this, _billingclient.ConnectIfNeeded(processBA));
                       this.state = 9;
                       break;
                   case 1:
                       this.state = 8;
                       if (_result.getIsSuccess()) {
                           this.state = 3;
                       }
                       continue;
                   case 3:
                       this.state = 4;
                       Common.WaitFor("billing_purchasesquerycompleted", processBA, this, _billingclient.QueryPurchases(processBA, "inapp"));
                       this.state = 10;
                       break;
                   case 4:
                       this.state = 7;
                       if (_result.getIsSuccess()) {
                           this.state = 6;
                       }
                       continue;
                   case 6:
                       this.state = 7;
                       _consumeadsproduct(_purchases, _idlicencia);
                       continue;
                   case 7:
                       this.state = 8;
                       continue;
                   case 8:
                       this.state = -1;
                       continue;
                   case 9:
                       this.state = 1;
                       _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                       continue;
                   case 10:
                       this.state = 4;
                       _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                       // The query completion carries two values: result[0] is the BillingResult
                       // and result[1] is the List of purchases.
                       _purchases = (List) result[1];
                       continue;
                   default:
                       continue;
               }
               return;
           }
       }
    }
    /**
     * Connects, queries "inapp" purchases and checks each one against the three license product
     * IDs. Purchases that do not match are ignored, and a failed connect or query ends the sub
     * with the pro flag unchanged.
     */
    public static class ResumableSub_RestorePurchases extends BA.ResumableSub {
       public ResumableSub_RestorePurchases(serviciolicencia parent) {
           this.parent = parent;
       }
       serviciolicencia parent;
       BillingClientWrapper.BillingResultWrapper _result = null;
       List _purchases = null;
       BillingClientWrapper.PurchaseWrapper _p = null;
       BA.IterableList group5;
       int index5;
       int groupLen5;

       @Override
       public void resume(BA ba, Object[] result) throws Exception {
           while (true) {
               switch (this.state) {
                   case -1:
                       break;
                   case 0:
                       this.state = 1;
                       Common.WaitFor("billing_connected", processBA, this, _billingclient.ConnectIfNeeded(processBA));
                       this.state = 19;
                       break;
                   case 1:
                       this.state = 18;
                       if (_result.getIsSuccess()) {
                           this.state = 3;
                       }
                       continue;
                   case 3:
                       this.state = 4;
                       Common.WaitFor("billing_purchasesquerycompleted", processBA, this, _billingclient.QueryPurchases(processBA, "inapp"));
                       this.state = 20;
                       break;
                   case 4:
                       this.state = 17;
                       if (_result.getIsSuccess()) {
                           this.state = 6;
                       }
                       continue;
                   case 6:
                       this.state = 7;
                       continue;
                   case 7:
                       // iterate over the queried purchases
                       this.state = 16;
                       _p = new BillingClientWrapper.PurchaseWrapper();
                       group5 = _purchases;
                       index5 = 0;
                       groupLen5 = group5.getSize();
                       this.state = 21;
                       continue;
                   case 9:
                       this.state = 10;
                       continue;
                   case 10:
                       this.state = 15;
                       // Example: with purchases whose SKUs are _id_3_meses and some other ID,
                       // only the first reaches state 12; the second goes 10→15→22 and the index
                       // advances.
                       if (_p.getSku().equals(_id_1_meses) || _p.getSku().equals(_id_3_meses) || _p.getSku().equals(_id_12_meses)) {
                           this.state = 12;
                       }
                       continue;
                   case 12:
                       this.state = 15;
                       // Each _handleadspurchase call runs only until its own first suspension.
                       // The loop then continues, so several purchases can have acknowledgements
                       // pending at the same time.
                       _handleadspurchase(_p, _p.getSku());
                       continue;
                   case 15:
                       this.state = 22;
                       continue;
                   case 16:
                       this.state = 17;
                       continue;
                   case 17:
                       this.state = 18;
                       continue;
                   case 18:
                       this.state = -1;
                       continue;
                   case 19:
                       this.state = 1;
                       _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                       continue;
                   case 20:
                       this.state = 4;
                       _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                       _purchases = (List) result[1];
                       continue;
                   case 21:
                       this.state = 16;
                       if (index5 < groupLen5) {
                           this.state = 9;
                           _p = (BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase) group5.Get(index5));
                       }
                       continue;
                   case 22:
                       this.state = 21;
                       index5++;
                       continue;
                   default:
                       continue;
               }
               return;
           }
       }
    }
/**
 * Purchase update events reach this service but change nothing. License state here changes only
 * through the restore, handle and reset chain.
 */
public static String  _billing_purchasesupdated(BillingClientWrapper.BillingResultWrapper _result, List _purchases) throws Exception{
return "";
}
/**
 * Starts the consume state machine and returns once it first suspends or finishes, not when the
 * consume completes.
 */
public static void  _consumeadsproduct(List _purchases, String _idlicencia) throws Exception{
ResumableSub_ConsumeAdsProduct rsub = new ResumableSub_ConsumeAdsProduct(null, _purchases, _idlicencia);
rsub.resume(processBA, null);
}
/**
 * The consume result is read by the waiting ConsumeAdsProduct sub at its resume state. This
 * handler itself does nothing.
 */
public static void  _billing_consumecompleted(BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
/**
 * Runs the purchase-handling sub synchronously up to its acknowledge wait, or to its end if no
 * acknowledgement is needed.
 */
public static void  _handleadspurchase(BillingClientWrapper.PurchaseWrapper _p, String _idlicencia) throws Exception{
ResumableSub_HandleAdsPurchase rsub = new ResumableSub_HandleAdsPurchase(null, _p, _idlicencia);
rsub.resume(processBA, null);
}
public static void  _billing_acknowledgecompleted(BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static String  _process_globals() throws Exception{
// Creates the client uninitialized. _service_start calls Initialize on it before any sub uses it.
_billingclient = new BillingClientWrapper();
// The verification key and the three product IDs come from main.decodeString. RestorePurchases
// matches SKUs against the IDs, and HandleAdsPurchase passes the key to VerifyPurchase.
_billing_key = main.decodeString(new byte[] {}, (int) (724433));
_id_1_meses = main.decodeString(new byte[] {}, (int) (88681));
_id_3_meses = main.decodeString(new byte[] {}, (int) (274547));
_id_12_meses = main.decodeString(new byte[] {}, (int) (533062));
return "";
}
/**
 * Starts the reset sub, which returns at its connect wait. The consume itself happens later, in
 * ConsumeAdsProduct.
 */
public static void  _resetads(String _idlicencia) throws Exception{
ResumableSub_ResetAds rsub = new ResumableSub_ResetAds(null,_idlicencia);
rsub.resume(processBA, null);
}
/**
 * Connection and query results are consumed by the waiting subs through WaitFor. These handlers
 * are empty.
 */
public static void  _billing_connected(BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static void  _billing_purchasesquerycompleted(BillingClientWrapper.BillingResultWrapper _result, List _purchases) throws Exception{
}

    /**
     * Starts the restore sub against processBA. The call returns once the sub suspends on its
     * first connect wait.
     */
    public static void _restorepurchases() throws Exception{
        ResumableSub_RestorePurchases rsub = new ResumableSub_RestorePurchases(null);
        rsub.resume(processBA, null);
    }

/**
 * Static so the resumable subs, which are static nested classes, can reach the client and IDs
 * without an instance. They stay empty until _process_globals assigns them.
 */
public static BillingClientWrapper _billingclient = null;
public static String _billing_key = "";
public static String _id_1_meses = "";
public static String _id_3_meses = "";
public static String _id_12_meses = "";
public Common __c = null;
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
public mcrearfirma _mcrearfirma = null;
public mcropimg _mcropimg = null;
public mfirmarimg _mfirmarimg = null;
public mverimagen _mverimagen = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Called after a successful consume and at the end of HandleAdsPurchase's valid path. Its body
 * here only returns an empty string.
 */
public static String  _onlicensechanged() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Initialize must run before _restorepurchases because every sub uses the client. The restore
 * returns at its first wait, so StopAutomaticForeground runs before the purchase check completes.
 */
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
_billingclient.Initialize(processBA,"billing");
_restorepurchases();
// Depends on mostCurrent, which onCreate set for this instance.
mostCurrent._service.StopAutomaticForeground();
return "";
}
}
