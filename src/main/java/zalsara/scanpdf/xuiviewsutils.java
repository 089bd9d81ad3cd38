/*
 * Gives static helpers for B4X views: haptic feedback, a filler panel that stretches a custom list
 * view to its visible height, factories for an image view and a label, and setters for alpha,
 * bitmap and text. The XUI object made in _process_globals backs the panel factories, so the
 * globals must run before them. Platform methods not wrapped by B4X are reached through JavaObject
 * reflection calls on the view's native object.
 */
package zalsara.scanpdf;

import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4j.object.JavaObject;

public class xuiviewsutils {
private static xuiviewsutils mostCurrent = new xuiviewsutils();
public static boolean isInitialized = false;
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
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
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// The flag makes this a one-time guard; it does no other setup, and later calls return at once.
if (isInitialized==anywheresoftware.b4a.keywords.Common.False) { 
isInitialized = anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return "";
 };
return "";
}
public static String  _performhapticfeedback(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _view) throws Exception{
JavaObject _nv = null;
_initialize(_ba);
_nv = new JavaObject();
_nv.setObject(_view.getObject());
// Requests the virtual-key feedback type; whether the device vibrates depends on the view's and
// the system's haptic settings.
_nv.RunMethod("performHapticFeedback",new Object[]{android.view.HapticFeedbackConstants.VIRTUAL_KEY});
return "";
}
// Adds a blank panel so that the list content fills the visible height.
public static String  _addfillerpanel(anywheresoftware.b4a.BA _ba,b4a.example3.customlistview _lv,int _color) throws Exception{
b4a.example3.customlistview._clvitem _lastitem = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
int _h = 0;
// An empty list gets no filler.
if (_lv._getsize()!=0) { 
_lastitem = _lv._getrawlistitem(_lv._getsize()-1);
// The filler is added only when the last item ends above the view's bottom: with height 800,
// offset 600 and panel height 150, content ends at 750.
if (_lastitem.Offset+_lastitem.Panel.getHeight()<_lv._asview().getHeight()) { 
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _xui.CreatePanel(_ba.processBA!=null ? (_ba.processBA) : (_ba),"stub");
_p.setColor(_color);
// Fills the remaining gap less 3 dip: 800 - 600 - 150 - 3 gives 47 at density 1.
_h = (int) (_lv._asview().getHeight()-_lastitem.Offset-_lastitem.Panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
if (_xui.getIsB4J()) { 
_h = (int) (_h+5);};
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_lv._asview().getWidth(),_h);
_lv._add(_p,(Object)(""));
// Removes the divider added with the filler so the content does not grow past the visible height.
_lv._sv.setScrollViewContentHeight((int) (_lv._sv.getScrollViewContentHeight()-_lv._getdividersize()));
 };
 };
return "";
}
public static b4ximageview  _createb4ximageview(BA _ba) throws Exception{
b4ximageview _iv = null;
B4XViewWrapper _base = null;
_iv = new b4ximageview();
_iv._initialize(_ba,Common.Null,"");
_base = new B4XViewWrapper();
// The base panel is 100 by 100 dip; the fixed property map sets no rounding, FIT resize, a set
// background colour and zero corner radius.
_base = _xui.CreatePanel(_ba.processBA!=null ? (_ba.processBA) : (_ba),"");
_base.SetLayoutAnimated(0,0,0,Common.DipToCurrent(100),Common.DipToCurrent(100));
_iv._designercreateview(_base.getObject(),
        (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),(TextView) Common.Null),
        Common.createMap(new Object[]{"Round",false,"ResizeMode","FIT","BackgroundColor",-5592406,"CornersRadius",0}));
return _iv;
}
public static B4XViewWrapper  _createlabel(BA _ba) throws Exception{
LabelWrapper _lbl = null;
_lbl = new LabelWrapper();
_lbl.Initialize(_ba,"");
// Wraps the native label so callers get it as a B4XView.
return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),_lbl.getObject());
}
public static String  _process_globals() throws Exception{
isInitialized = anywheresoftware.b4a.keywords.Common.False;
// _addfillerpanel and _createb4ximageview use this XUI, so it must exist before they are called.
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
return "";
}
public static String  _setviewalpha(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _v,float _alpha) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo.setObject((java.lang.Object)(_v.getObject()));
// Android's setAlpha takes 0 for transparent up to 1 for opaque.
_jo.RunMethod("setAlpha",new Object[]{(Object)(_alpha)});
return "";
}
public static String  _setviewbitmap(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _v,anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
_v.SetBitmap(_bmp.getObject());
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
// The cast requires an ImageView; FILL gravity stretches the bitmap over the whole view.
_iv.setObject((android.widget.ImageView)(_v.getObject()));
_iv.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
return "";
}
public static String  _setviewtext(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _v,Object _text) throws Exception{
// Converts any object into the CharSequence the view's text takes.
_v.setText(BA.ObjectToCharSequence(_text));
return "";
}
}
