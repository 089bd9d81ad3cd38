/*
 * Builds an AdMob native ad at run time and places it in a panel supplied by the caller.
 * _initialize stores the ad unit ID, the target panel, the position and size, and the module to
 * notify, and it has to run before the load routines, which read those fields. Each of the three
 * load routines is a resumable state machine. It configures an AdLoader through reflection, starts
 * the request, and suspends in WaitFor until the loaded-ad event fires on the builder object. It
 * then wraps a NativeAdView as a panel, loads the NativeUnifiedAd layout into it, binds the text
 * and image assets and adds the result to the target panel, while _removenativeadview can detach
 * the last view built.
 */
package zalsara.scanpdf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;

import com.google.android.gms.ads.AdRequest;

import java.lang.reflect.Method;
import java.util.HashMap;

public class mwfirebaseadmobnative extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA context once per instance, and shares the sub lookup table across all
     * instances through the static htSubs, which the first instance loads.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "zalsara.scanpdf.mwfirebaseadmobnative");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Resets the class globals, directly through reflection in shell mode or through the
        // class_globals event otherwise, so each call to _initialize starts from fresh wrappers.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", mwfirebaseadmobnative.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Ad unit ID used by the two unified load routines; _initialize sets it and replaces it with a
 * fixed test unit when test mode is on.
 */
public String _adunitid = "";
/**
 * Caller's container, into which the finished ad view is added at _adleft and _adtop with the size
 * _adwidth by _adheight.
 */
public anywheresoftware.b4a.objects.PanelWrapper _adpanel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imagemain = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imagelogo = null;
public anywheresoftware.b4a.objects.LabelWrapper _headline = null;
public anywheresoftware.b4a.objects.LabelWrapper _body = null;
public anywheresoftware.b4a.objects.LabelWrapper _calltoactionlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _footerlabel = null;
public int _adleft = 0;
public int _adtop = 0;
public int _adwidth = 0;
public int _adheight = 0;
/**
 * Last NativeAdView built by any load routine, wrapped as a panel; each new load overwrites it,
 * and _removenativeadview detaches it.
 */
public anywheresoftware.b4a.objects.PanelWrapper _nativeadpanel = null;
/**
 * Module checked for a nativead_ReceiveAd sub, which the two unified routines call once an ad
 * arrives.
 */
public Object _eventmodule = null;
/**
 * Images reported by the last loaded ad; the V2 routine adds an image view only when this list is
 * non-empty.
 */
public anywheresoftware.b4a.objects.collections.List _imagelist = null;
/**
 * Turns on the extra log lines and, in _initialize, the test ad unit.
 */
public boolean _testmode = false;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public b4a.example.dateutils _dateutils = null;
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
public zalsara.scanpdf.mfirmarimg _mfirmarimg = null;
public zalsara.scanpdf.mverimagen _mverimagen = null;
public zalsara.scanpdf.serviciolicencia _serviciolicencia = null;
public zalsara.scanpdf.httputils2service _httputils2service = null;
public zalsara.scanpdf.xuiviewsutils _xuiviewsutils = null;
/**
 * Resets every global to a fresh wrapper that is not attached to anything, so any previous ad
 * state is dropped before _initialize stores the caller's values.
 */
public String  _class_globals() throws Exception{
_adunitid = "";
_adpanel = new PanelWrapper();
_imagemain = new ImageViewWrapper();
_imagelogo = new ImageViewWrapper();
_headline = new LabelWrapper();
_body = new LabelWrapper();
_calltoactionlabel = new LabelWrapper();
_footerlabel = new LabelWrapper();
_adleft = 0;
_adtop = 0;
_adwidth = 0;
_adheight = 0;
_nativeadpanel = new PanelWrapper();
_eventmodule = new Object();
_imagelist = new List();
_testmode = false;
_xui = new B4XViewWrapper.XUI();
return "";
}
/**
 * The load routines read the panel, the geometry and the event module stored here. When Test is
 * true, the given ad unit ID is ignored. A failure while storing is logged, not thrown, and the
 * method still returns an empty string.
 */
public String  _initialize(BA ba, Object EventModule,String AdIdentyfier,int LeftPos,int TopPos,int Width, int Height,anywheresoftware.b4a.objects.PanelWrapper AdPanel,boolean Test) throws Exception{
innerInitialize(ba);
try {
if (Test) { 
__c.LogImpl("316646149","Native Ad initializing. This will be a test ad.",0);
 };
_testmode = Test;
_adunitid = AdIdentyfier;
// Test mode overrides the caller's ad unit, so a test request never uses the ID that was passed
// in.
if (_testmode) { 
_adunitid = "ca-app-pub-3940256099942544/2247696110";
 };
_adpanel = AdPanel;
_adleft = LeftPos;
_adtop = TopPos;
_adwidth = Width;
_adheight = Height;
_eventmodule = EventModule;
 } 
       catch (Exception e13) {
			this.ba.setLastException(e13);
__c.LogImpl("316646160",BA.ObjectToString(__c.LastException(this.ba)),0);
 };
return "";
}
/**
 * Returns as soon as the routine first suspends at WaitFor, and the ad is placed later, when the
 * load event fires. The first argument only names the ad listener and the second is the ad unit
 * ID, so _adunitid from _initialize is not read here.
 */
public void  _loadnativead_admod2(String admodeID,String adSelected) throws Exception{
ResumableSub_LoadNativeAd_admod2 rsub = new ResumableSub_LoadNativeAd_admod2(this,admodeID,adSelected);
rsub.resume(ba, null);
}
/**
 * Keeps the routine's locals across the suspension: state picks the next step, and catchState
 * names the step to jump to if a step throws.
 */
public static class ResumableSub_LoadNativeAd_admod2 extends BA.ResumableSub {
public ResumableSub_LoadNativeAd_admod2(zalsara.scanpdf.mwfirebaseadmobnative parent,String _adname,String _idad) {
this.parent = parent;
this._adname = _adname;
this._idad = _idad;
}
zalsara.scanpdf.mwfirebaseadmobnative parent;
String _adname;
String _idad;
String _adunitid = "";
anywheresoftware.b4j.object.JavaObject _ctxt = null;
anywheresoftware.b4j.object.JavaObject _builder = null;
Object _onunifiedadloadedlistener = null;
anywheresoftware.b4j.object.JavaObject _listener = null;
anywheresoftware.b4j.object.JavaObject _adloader = null;
anywheresoftware.b4j.object.JavaObject _adrequestbuilder = null;
String _methodname = "";
Object[] _args = null;
anywheresoftware.b4j.object.JavaObject _nativead = null;
anywheresoftware.b4j.object.JavaObject _nativeadview = null;
anywheresoftware.b4a.objects.PanelWrapper _pnativeadview = null;
anywheresoftware.b4a.objects.PanelWrapper _content = null;
anywheresoftware.b4j.object.JavaObject _logo = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into this loop, and state -1 ends it.
    // Returning from inside a case after WaitFor suspends the routine until resume is called again
    // with the event result.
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
// From here on, any exception jumps to state 9, which logs it, so neither a failed request nor a
// failed bind reaches the caller.
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
_adunitid = _idad;
_ctxt = new JavaObject();
_ctxt.InitializeContext(ba);
_builder = new JavaObject();
_builder.InitializeNewInstance("com.google.android.gms.ads.AdLoader.Builder",new Object[]{(Object)(_ctxt.getObject()),(Object)(_adunitid)});
// The listener raises UnifiedAdLoaded on the UI thread, and the WaitFor below matches that event
// by the builder object it is tied to.
_onunifiedadloadedlistener = (Object)(_builder.CreateEventFromUI(ba,"com/google/android/gms/ads/nativead/NativeAd.OnNativeAdLoadedListener".replace("/","."),"UnifiedAdLoaded",Common.Null));
_builder.RunMethod("forNativeAd",new Object[]{_onunifiedadloadedlistener});
_listener = new JavaObject();
// The ad listener is an inner class of the main module, found through the package name and built
// with the ad name and this instance.
_listener.InitializeNewInstance(B4AApplication.getPackageName()+".main$MyAdListener",new Object[]{(Object)(_adname),parent});
_builder.RunMethod("withAdListener",new Object[]{_listener.getObject()});
_adloader = new JavaObject();
_adloader = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _builder.RunMethod("build",(Object[])(Common.Null)));
_adrequestbuilder = new JavaObject();
// A default request with no options set.
_adrequestbuilder.InitializeNewInstance("com/google/android/gms/ads/AdRequest.Builder".replace("/","."),(Object[])(Common.Null));
_adloader.RunMethod("loadAd",new Object[]{_adrequestbuilder.RunMethod("build",(Object[])(Common.Null))});
// Suspends here and re-enters at state 11, where result[0] is the event's method name and
// result[1] its arguments, whose first item is the loaded ad.
parent.__c.WaitFor("unifiedadloaded_event", ba, this, _builder.getObject());
this.state = 11;
return;
case 11:
this.state = 4;
_methodname = (String) result[0];
_args = (Object[]) result[1];
_nativead = new JavaObject();
_nativead = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _args[(int) (0)]);
_nativeadview = new JavaObject();
_nativeadview.InitializeNewInstance("com/google/android/gms/ads/nativead/NativeAdView".replace("/","."),new Object[]{_ctxt.getObject()});
_pnativeadview = new PanelWrapper();
// The NativeAdView is handled as a panel so that the layout and the labels can be added to it, and
// it is stored in the parent for later removal.
_pnativeadview = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_nativeadview.getObject()));
parent._nativeadpanel = _pnativeadview;
_content = new PanelWrapper();
_content.Initialize(ba,"");
// The content panel fills the whole ad view, from 0,0 at the size given to _initialize.
_pnativeadview.AddView((View)(_content.getObject()),(int) (0),(int) (0),parent._adwidth,parent._adheight);
_content.LoadLayout("NativeUnifiedAd",ba);
// Binding follows the layout load because it reads and sizes the parent's label fields; each call
// caps the text size at 22.
parent._bindadtextfield(_nativead,_nativeadview,"Headline",parent._headline,(int) (22));
parent._bindadtextfield(_nativead,_nativeadview,"Body",parent._body,(int) (22));
parent._bindadtextfield(_nativead,_nativeadview,"CallToAction",parent._calltoactionlabel,(int) (22));
_logo = new JavaObject();
// getIcon can return null; the wrapper then reports itself not initialized, and state 6 is
// skipped.
_logo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _nativead.RunMethod("getIcon",(Object[])(Common.Null)));
if (true) break;

case 4:
this.state = 7;
if (_logo.IsInitialized()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// The icon drawable becomes the background of the main image view, which is then registered as the
// icon view.
parent._imagemain.setBackground((Drawable)(_logo.RunMethod("getDrawable",(Object[])(Common.Null))));
_nativeadview.RunMethod("setIconView",new Object[]{(Object)(parent._imagemain.getObject())});
if (true) break;

case 7:
this.state = 10;
// The ad is attached only after its asset views are registered, and then the whole view is added
// to the caller's panel.
_nativeadview.RunMethod("setNativeAd",new Object[]{_nativead.getObject()});
parent._adpanel.AddView((View)(_pnativeadview.getObject()),parent._adleft,parent._adtop,parent._adwidth,parent._adheight);
 if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
parent.__c.LogImpl("317039465",BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 10:
this.state = -1;
this.catchState = 0;
if (true) break;

        }
        } catch (Exception e) {
            // With catchState 0 the exception leaves the routine; otherwise it is recorded for
            // LastException and the loop continues at the catch state.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}

/**
 * Empty handler; the event's name and arguments reach the suspended routine through its WaitFor on
 * this event name.
 */
public void  _unifiedadloaded_event(String MethodName,Object[] Args) throws Exception{
}

/**
 * Follows the same start-and-suspend pattern, but uses the ad unit ID stored by _initialize and
 * the UnifiedNativeAd listener interface.
 */
public void  _loadunifiedad() throws Exception{
ResumableSub_LoadUnifiedNativeAd rsub = new ResumableSub_LoadUnifiedNativeAd(this);
rsub.resume(ba, null);
}
public static class ResumableSub_LoadUnifiedNativeAd extends BA.ResumableSub {
public ResumableSub_LoadUnifiedNativeAd(zalsara.scanpdf.mwfirebaseadmobnative parent) {
this.parent = parent;
}
zalsara.scanpdf.mwfirebaseadmobnative parent;
String _adunitid = "";
anywheresoftware.b4j.object.JavaObject _ctxt = null;
String _com = "";
anywheresoftware.b4j.object.JavaObject _builder = null;
Object _onunifiedadloadedlistener = null;
anywheresoftware.b4j.object.JavaObject _adloader = null;
anywheresoftware.b4j.object.JavaObject _adrequestbuilder = null;
AdViewWrapper.AdRequestBuilderWrapper _adrequestbuilder1 = null;
String _methodname = "";
Object[] _args = null;
anywheresoftware.b4j.object.JavaObject _nativeunifiedad = null;
anywheresoftware.b4j.object.JavaObject _nativeunifiedadview = null;
anywheresoftware.b4a.objects.PanelWrapper _pnativeadview = null;
anywheresoftware.b4a.objects.PanelWrapper _content = null;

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
this.state = 6;
if (parent._testmode) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent.__c.LogImpl("316711682","Trying to load unified native ad",Colors.Yellow);
 if (true) break;

case 6:
this.state = 7;
_adunitid = parent._adunitid;
_ctxt = new JavaObject();
_ctxt.InitializeContext(ba);
_com = "com/google/android/gms/ads/";
_builder = new JavaObject();
_builder.InitializeNewInstance("com.google.android.gms.ads.AdLoader.Builder",new Object[]{(Object)(_ctxt.getObject()),(Object)(_adunitid)});
_onunifiedadloadedlistener = (Object)(_builder.CreateEventFromUI(ba,"com/google/android/gms/ads/formats/UnifiedNativeAd.OnUnifiedNativeAdLoadedListener".replace("/","."),"UnifiedNativeAdLoaded",Common.Null));
_builder.RunMethod("forUnifiedNativeAd",new Object[]{_onunifiedadloadedlistener});
_adloader = new JavaObject();
_adloader = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _builder.RunMethod("build",(Object[])(Common.Null)));
_adrequestbuilder = new JavaObject();
_adrequestbuilder.InitializeNewInstance("com/google/android/gms/ads/AdRequest.Builder".replace("/","."),(Object[])(Common.Null));
_adrequestbuilder1 = new AdViewWrapper.AdRequestBuilderWrapper();
_adrequestbuilder1 = (AdViewWrapper.AdRequestBuilderWrapper) AbsObjectWrapper.ConvertToWrapper(new AdViewWrapper.AdRequestBuilderWrapper(), (AdRequest.Builder)(_adrequestbuilder.getObject()));
_adloader.RunMethod("loadAd",new Object[]{_adrequestbuilder.RunMethod("build",(Object[])(Common.Null))});
// Resumes at state 31. Until state 19 sets catchState, exceptions are not caught by this routine
// and propagate to whoever called resume.
parent.__c.WaitFor("unifiednativeadloaded_event", ba, this, _builder.getObject());
this.state = 31;
return;
case 31:
this.state = 7;
_methodname = (String) result[0];
_args = (Object[]) result[1];
if (true) break;

case 7:
this.state = 12;
// The notification is queued before the view is built, so it is delivered even if building fails
// later.
if (parent.__c.SubExists(ba,parent._eventmodule,"nativead_ReceiveAd")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
parent.__c.CallSubDelayed(ba,parent._eventmodule,"nativead_ReceiveAd");
 if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 18;
if (parent._testmode) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
parent.__c.LogImpl("316711719","UnifiedNativeAdLoaded_Event",0);
 if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 30;
// Only the view-building steps are guarded; a failure jumps to state 29, which logs the exception
// message.
this.catchState = 29;
this.state = 21;
if (true) break;

case 21:
this.state = 22;
this.catchState = 29;
_nativeunifiedad = new JavaObject();
_nativeunifiedad = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _args[(int) (0)]);
 if (true) break;

case 22:
this.state = 27;
if (parent._testmode) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 27;
parent.__c.LogImpl("316711726",BA.ObjectToString(_nativeunifiedad.RunMethod("getHeadline",(Object[])(Common.Null))),0);
 if (true) break;

case 27:
this.state = 30;
_nativeunifiedadview = new JavaObject();
_nativeunifiedadview.InitializeNewInstance("com/google/android/gms/ads/nativead.NativeAdView".replace("/","."),new Object[]{_ctxt.getObject()});
_pnativeadview = new PanelWrapper();
_pnativeadview = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_nativeunifiedadview.getObject()));
// Stored so that _removenativeadview can detach it; a later load replaces this reference.
parent._nativeadpanel = _pnativeadview;
_content = new PanelWrapper();
_content.Initialize(ba,"");
_pnativeadview.AddView((View)(_content.getObject()),(int) (0),(int) (0),parent._adwidth,parent._adheight);
_content.LoadLayout("NativeUnifiedAd",ba);
parent._bindadtextfield(_nativeunifiedad,_nativeunifiedadview,"Headline",parent._headline,(int) (22));
parent._bindadtextfield(_nativeunifiedad,_nativeunifiedadview,"Body",parent._body,(int) (22));
parent._bindadtextfield(_nativeunifiedad,_nativeunifiedadview,"CallToAction",parent._calltoactionlabel,(int) (22));
// Unlike the other routines, this one replaces the main image slot with a media view rather than
// filling it with the icon.
parent._attachmediaview(_nativeunifiedad,_nativeunifiedadview,"Logo",parent._imagelogo,_content,_ctxt);
parent._imagelist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_nativeunifiedad.RunMethod("getImages",(Object[])(Common.Null))));
_nativeunifiedadview.RunMethod("setNativeAd",new Object[]{_nativeunifiedad.getObject()});
parent._adpanel.AddView((View)(_pnativeadview.getObject()),parent._adleft,parent._adtop,parent._adwidth,parent._adheight);
 if (true) break;

case 29:
this.state = 30;
this.catchState = 0;
parent.__c.LogImpl("316711759",parent.__c.LastException(ba).getMessage(),0);
 if (true) break;

case 30:
this.state = -1;
this.catchState = 0;
if (true) break;

        }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}

public void  _unifiednativeadloaded_event(String MethodName,Object[] Args) throws Exception{
}
/**
 * Makes the same request and the same text bindings as _loadunifiedad. It then picks an icon,
 * followed by a video or image view chosen from the ad's content, instead of calling
 * _attachmediaview.
 */
public void  _loadunifiednativead_v2() throws Exception{
ResumableSub_LoadUnifiedNativeAd_V2 rsub = new ResumableSub_LoadUnifiedNativeAd_V2(this);
rsub.resume(ba, null);
}
public static class ResumableSub_LoadUnifiedNativeAd_V2 extends BA.ResumableSub {
public ResumableSub_LoadUnifiedNativeAd_V2(zalsara.scanpdf.mwfirebaseadmobnative parent) {
this.parent = parent;
}
zalsara.scanpdf.mwfirebaseadmobnative parent;
String _adunitid = "";
anywheresoftware.b4j.object.JavaObject _ctxt = null;
String _com = "";
anywheresoftware.b4j.object.JavaObject _builder = null;
Object _onunifiedadloadedlistener = null;
anywheresoftware.b4j.object.JavaObject _adloader = null;
anywheresoftware.b4j.object.JavaObject _adrequestbuilder = null;
AdViewWrapper.AdRequestBuilderWrapper _adrequestbuilder1 = null;
String _methodname = "";
Object[] _args = null;
anywheresoftware.b4j.object.JavaObject _nativeunifiedad = null;
anywheresoftware.b4j.object.JavaObject _nativeadview = null;
anywheresoftware.b4a.objects.PanelWrapper _pnativeadview = null;
anywheresoftware.b4a.objects.PanelWrapper _content = null;
anywheresoftware.b4j.object.JavaObject _logo = null;
anywheresoftware.b4j.object.JavaObject _mediacontent = null;
anywheresoftware.b4j.object.JavaObject _vid = null;
anywheresoftware.b4j.object.JavaObject _mediaview = null;
anywheresoftware.b4j.object.JavaObject _nativeunifiedadview = null;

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
this.state = 6;
if (parent._testmode) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent.__c.LogImpl("316777218","Trying to load unified native ad",Colors.Yellow);
 if (true) break;

case 6:
this.state = 7;
_adunitid = parent._adunitid;
_ctxt = new JavaObject();
_ctxt.InitializeContext(ba);
_com = "com/google/android/gms/ads/";
_builder = new JavaObject();
_builder.InitializeNewInstance("com.google.android.gms.ads.AdLoader.Builder",new Object[]{(Object)(_ctxt.getObject()),(Object)(_adunitid)});
_onunifiedadloadedlistener = (Object)(_builder.CreateEventFromUI(ba,"com/google/android/gms/ads/formats/UnifiedNativeAd.OnUnifiedNativeAdLoadedListener".replace("/","."),"UnifiedNativeAdLoaded",Common.Null));
_builder.RunMethod("forUnifiedNativeAd",new Object[]{_onunifiedadloadedlistener});
_adloader = new JavaObject();
_adloader = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _builder.RunMethod("build",(Object[])(Common.Null)));
_adrequestbuilder = new JavaObject();
_adrequestbuilder.InitializeNewInstance("com/google/android/gms/ads/AdRequest.Builder".replace("/","."),(Object[])(Common.Null));
_adrequestbuilder1 = new AdViewWrapper.AdRequestBuilderWrapper();
_adrequestbuilder1 = (AdViewWrapper.AdRequestBuilderWrapper) AbsObjectWrapper.ConvertToWrapper(new AdViewWrapper.AdRequestBuilderWrapper(), (AdRequest.Builder)(_adrequestbuilder.getObject()));
_adloader.RunMethod("loadAd",new Object[]{_adrequestbuilder.RunMethod("build",(Object[])(Common.Null))});
parent.__c.WaitFor("unifiednativeadloaded_event", ba, this, _builder.getObject());
this.state = 49;
return;
case 49:
this.state = 7;
_methodname = (String) result[0];
_args = (Object[]) result[1];
if (true) break;

case 7:
this.state = 12;
if (parent.__c.SubExists(ba,parent._eventmodule,"nativead_ReceiveAd")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
parent.__c.CallSubDelayed(ba,parent._eventmodule,"nativead_ReceiveAd");
 if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 18;
if (parent._testmode) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
parent.__c.LogImpl("316777255","UnifiedNativeAdLoaded_Event",0);
 if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 48;
this.catchState = 47;
this.state = 21;
if (true) break;

case 21:
this.state = 22;
this.catchState = 47;
_nativeunifiedad = new JavaObject();
_nativeunifiedad = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _args[(int) (0)]);
 if (true) break;

case 22:
this.state = 27;
if (parent._testmode) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 27;
parent.__c.LogImpl("316777262",BA.ObjectToString(_nativeunifiedad.RunMethod("getHeadline",(Object[])(Common.Null))),0);
 if (true) break;

case 27:
this.state = 28;
_nativeadview = new JavaObject();
_nativeadview.InitializeNewInstance("com/google/android/gms/ads/nativead/NativeAdView".replace("/","."),new Object[]{_ctxt.getObject()});
_pnativeadview = new PanelWrapper();
_pnativeadview = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_nativeadview.getObject()));
parent._nativeadpanel = _pnativeadview;
_content = new PanelWrapper();
_content.Initialize(ba,"");
_pnativeadview.AddView((View)(_content.getObject()),(int) (0),(int) (0),parent._adwidth,parent._adheight);
_content.LoadLayout("NativeUnifiedAd",ba);
parent._bindadtextfield(_nativeunifiedad,_nativeadview,"Headline",parent._headline,(int) (22));
parent._bindadtextfield(_nativeunifiedad,_nativeadview,"Body",parent._body,(int) (22));
parent._bindadtextfield(_nativeunifiedad,_nativeadview,"CallToAction",parent._calltoactionlabel,(int) (22));
_logo = new JavaObject();
// As in the admod2 routine, a null icon leaves the wrapper uninitialized and skips state 30.
_logo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _nativeunifiedad.RunMethod("getIcon",(Object[])(Common.Null)));
 if (true) break;

case 28:
this.state = 31;
if (_logo.IsInitialized()) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
parent._imagemain.setBackground((Drawable)(_logo.RunMethod("getDrawable",(Object[])(Common.Null))));
_nativeadview.RunMethod("setIconView",new Object[]{(Object)(parent._imagemain.getObject())});
 if (true) break;

case 31:
this.state = 32;
_mediacontent = new JavaObject();
// _vid starts as an empty wrapper, so when the ad has no media content it stays uninitialized and
// the image branch is taken.
_vid = new JavaObject();
_mediacontent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _nativeunifiedad.RunMethod("getMediaContent",(Object[])(Common.Null)));
 if (true) break;

case 32:
this.state = 35;
if (_mediacontent.IsInitialized()) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
_vid = new JavaObject();
// A non-null video controller sends the routine to the video branch at state 38.
_vid = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _mediacontent.RunMethod("getVideoController",(Object[])(Common.Null)));
 if (true) break;

case 35:
this.state = 36;
parent.__c.LogImpl("316777297","vid.IsInitialized: "+BA.ObjectToString(_vid.IsInitialized()),0);
if (true) break;

case 36:
this.state = 45;
if (_vid.IsInitialized()) { 
this.state = 38;
}else {
this.state = 40;
}if (true) break;

case 38:
this.state = 45;
_mediaview = new JavaObject();
_mediaview.InitializeNewInstance("com/google/android/gms/ads/nativead/MediaView".replace("/","."),new Object[]{_ctxt.getObject()});
// The media view sits inside the content panel at 10,100 dip with a size of 280 by 180 dip,
// whatever size was given to _initialize. At a density of 2 that is 20,200 pixels and 560 by 360.
_content.AddView((View)(_mediaview.getObject()),parent.__c.DipToCurrent((int) (10)),parent.__c.DipToCurrent((int) (100)),parent.__c.DipToCurrent((int) (280)),parent.__c.DipToCurrent((int) (180)));
_nativeadview.RunMethod("setMediaView",new Object[]{_mediaview.getObject()});
 if (true) break;

case 40:
this.state = 41;
parent._imagelist = new List();
// Without video, the ad's image list is stored on the parent, and it decides whether an image view
// is added.
parent._imagelist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_nativeunifiedad.RunMethod("getImages",(Object[])(Common.Null))));
 if (true) break;

case 41:
this.state = 44;
// A list that is uninitialized or empty leaves the content panel without a media view.
if (parent._imagelist.IsInitialized() && parent._imagelist.getSize()>0) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
_mediaview = new JavaObject();
_mediaview.InitializeNewInstance("com/google/android/gms/ads/nativead/MediaView".replace("/","."),new Object[]{_ctxt.getObject()});
// Uses the same position as the video view but a square of 200 by 200 dip, registered with
// setImageView rather than setMediaView.
_content.AddView((View)(_mediaview.getObject()),parent.__c.DipToCurrent((int) (10)),parent.__c.DipToCurrent((int) (100)),parent.__c.DipToCurrent((int) (200)),parent.__c.DipToCurrent((int) (200)));
_nativeadview.RunMethod("setImageView",new Object[]{_mediaview.getObject()});
 if (true) break;

case 44:
this.state = 45;
 if (true) break;

case 45:
this.state = 48;
// The ad view goes into the caller's panel whichever media branch ran.
parent._adpanel.AddView((View)(_pnativeadview.getObject()),parent._adleft,parent._adtop,parent._adwidth,parent._adheight);
 if (true) break;

case 47:
this.state = 48;
this.catchState = 0;
parent.__c.LogImpl("316777362",parent.__c.LastException(ba).getMessage(),0);
 if (true) break;

case 48:
this.state = -1;
this.catchState = 0;
if (true) break;

        }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}

/**
 * Stub handler returning an empty string; of these three, only nativead_receivead is reachable
 * through callSub.
 */
public String  _nativead_adopened() throws Exception{
return "";
}
public String  _nativead_failedtoreceivead(String ErrorMessage) throws Exception{
return "";
}
public String  _nativead_receivead() throws Exception{
return "";
}
/**
 * Detaches the last built ad view from its parent. Before any load, the field holds a fresh
 * wrapper that is not attached; any exception is logged and swallowed.
 */
public String  _removenativeadview() throws Exception{
try {
_nativeadpanel.RemoveView();
 } 
       catch (Exception e3) {
			ba.setLastException(e3);
__c.LogImpl("317235972",__c.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Builds a media view and swaps it in for the main image view inside the content panel. It reads
 * its position and size from _imagemain, so it must run after the layout has placed that view.
 * Errors are logged, not thrown.
 */
public String  _attachmediaview(anywheresoftware.b4j.object.JavaObject adRef, anywheresoftware.b4j.object.JavaObject nativeAdView, String viewID, anywheresoftware.b4a.objects.ImageViewWrapper imgView, anywheresoftware.b4a.objects.PanelWrapper contentPnl, anywheresoftware.b4j.object.JavaObject ctxt) throws Exception{
JavaObject _mediaview = null;
int _mleft = 0;
int _mwidth = 0;
int _mtop = 0;
int _mheight = 0;
try {
_mediaview = new JavaObject();
_mediaview.InitializeNewInstance("com/google/android/gms/ads/formats/MediaView".replace("/","."),new Object[]{ctxt.getObject()});
// the media view takes the place and size of the main image
_mleft = _imagemain.getLeft();
_mtop = _imagemain.getTop();
_mwidth = _imagemain.getWidth();
_mheight = _imagemain.getHeight();
contentPnl.AddView((View)(_mediaview.getObject()),_mleft,_mtop,_mwidth,_mheight);
// The image view is removed after its geometry has been copied, so the media view takes over its
// slot.
_imagemain.RemoveView();
nativeAdView.RunMethod("setMediaView",new Object[]{_mediaview.getObject()});
 } 
       catch (Exception e17) {
			ba.setLastException(e17);
__c.LogImpl("317170452",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
/**
 * Builds the getter and setter names from viewID: with "Headline" it calls getHeadline on the ad
 * and setHeadlineView on the ad view. The text is fitted to the label before the label is
 * registered.
 */
public String  _bindadtextfield(anywheresoftware.b4j.object.JavaObject adRef, anywheresoftware.b4j.object.JavaObject nativeAdView, String viewID, anywheresoftware.b4a.objects.LabelWrapper adTextField, int maxSize) throws Exception{
String _methodget = "";
try {
_methodget = "get"+viewID;
adTextField.setText(BA.ObjectToCharSequence(adRef.RunMethod(_methodget,(Object[])(Common.Null))));
// A null text becomes an empty string, so the fitting step always has a string to measure.
if (adTextField.getText()== null) { 
adTextField.setText(BA.ObjectToCharSequence(""));};
_fittextwithmaxsize(adTextField,adTextField.getText(),maxSize);
nativeAdView.RunMethod("set"+viewID+"View",new Object[]{adTextField.getObject()});
// A label that ends up showing the literal word null is cleared after registration.
if ((adTextField.getText()).equals("null")) { 
adTextField.setText(BA.ObjectToCharSequence(""));};
 } 
       catch (Exception e26) {
			ba.setLastException(e26);
__c.LogImpl("317104908",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
/**
 * Searches for the largest text size at which the text still fits the label height, and leaves
 * that size set on the label. With text that fits at 2 but not at 102, the bounds are 2 and 102
 * and the middle is 52. Each test halves the gap until both sides of the middle are within 1, and
 * the size set is the middle minus 1.
 */
public String  _fittexttolabel(anywheresoftware.b4a.objects.LabelWrapper lbl,String text) throws Exception{
float _upperbound = 2f;
float _lowerbound = 0f;
boolean _newlineinstring = false;
String _middle = "";
try {
lbl.setText(BA.ObjectToCharSequence(text));
// Records whether the text has line breaks, which selects the branch in _textoverflows that
// catches measuring errors.
_newlineinstring = lbl.getText().contains("\n");
_lowerbound = (float) (1);
// grow the upper bound until the text overflows, then narrow it down by bisection
while (__c.Not(_textoverflows(lbl,_upperbound,_newlineinstring))) {
_lowerbound = _upperbound;
// Grows in steps of 100: the bounds go 1/2, then 2/102, then 102/202, until the upper size
// overflows.
_upperbound = (float) (100+_upperbound);
 }
;
// If the text already overflows at 2, the bounds stay at 1 and 2, the middle of 1.5 ends the
// search at once, and the final size becomes 0.5.
_middle = BA.NumberToString((_upperbound+_lowerbound)/(double)2);
while (Double.parseDouble(_middle)-_lowerbound>1 || _upperbound-Double.parseDouble(_middle)>1) {
if (_textoverflows(lbl,(float) (Double.parseDouble(_middle)),_newlineinstring)) { 
_upperbound = (float) (Double.parseDouble(_middle));
 }else {
_lowerbound = (float) (Double.parseDouble(_middle));
 };
_middle = BA.NumberToString((_upperbound+_lowerbound)/(double)2);
 }
;
// Subtracting 1 leaves a margin below the last middle tested, which may lie within 1 of a size
// that overflows.
lbl.setTextSize((float) (Double.parseDouble(_middle)-1));
lbl.Invalidate();
 } 
       catch (Exception e15) {
			ba.setLastException(e15);
__c.LogImpl("317301546",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
/**
 * Fits first and then caps: a fitted size of 40 with a maxSize of 22 becomes 22, while a fitted 15
 * stays at 15.
 */
public String  _fittextwithmaxsize(anywheresoftware.b4a.objects.LabelWrapper lbl,String text,int maxSize) throws Exception{
_fittexttolabel(lbl,text);
if (lbl.getTextSize()>maxSize) { 
lbl.setTextSize((float) (maxSize));};
return "";
}
/**
 * Sets the label's text size to size as a side effect, then compares the measured height of the
 * wrapped text with the label's height.
 */
public boolean  _textoverflows(anywheresoftware.b4a.objects.LabelWrapper lbl,float size,boolean newLineInString) throws Exception{
StringUtils _s = null;
lbl.setTextSize(size);
_s = new StringUtils();
if (newLineInString) { 
try {
// With line breaks, a measuring error is swallowed and the method falls through to report an
// overflow, which stops the growth loop in _fittexttolabel.
return _s.MeasureMultilineTextHeight(lbl.getObject(),BA.ObjectToCharSequence(lbl.getText()))>lbl.getHeight();
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
 };
 }else {
// Measures the same way as the other branch, but an error here is not caught and propagates to
// _fittexttolabel, which logs it.
return _s.MeasureMultilineTextHeight(lbl.getObject(),BA.ObjectToCharSequence(lbl.getText()))>lbl.getHeight();
 };
return __c.True;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored first so that the called sub can read it. Only NATIVEAD_RECEIVEAD is
// dispatched, and any other name returns SubNotFound.
BA.senderHolder.set(sender);
return BA.fastSubCompare(sub, "NATIVEAD_RECEIVEAD") ? _nativead_receivead() : BA.SubDelegator.SubNotFound;
}
}
