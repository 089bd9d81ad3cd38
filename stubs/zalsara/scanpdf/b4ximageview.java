// Stand-in for XUI Views' B4XImageView (compiled into the app's package, where xuiviewsutils names it):
// an image view filling its base panel, with the designer's ResizeMode and BackgroundColor.
package zalsara.scanpdf;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class b4ximageview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "zalsara.scanpdf.b4ximageview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
public android.view.ViewGroup _mbase = null;
public android.widget.ImageView _iv = null;
public String _resizemode = "";
public String  _class_globals() throws Exception{
_meventname = "";
_mcallback = new Object();
_resizemode = "";
return "";
}
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
return "";
}
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_mbase = (android.view.ViewGroup)(_base);
_iv = new android.widget.ImageView(_mbase.getContext());
_mbase.addView(_iv,new android.widget.FrameLayout.LayoutParams(-1,-1));
_resizemode = BA.ObjectToString(_props.Get((Object)("ResizeMode")));
// FIT keeps the whole image, FILL stretches it, CENTER keeps its size, FILL_WIDTH and the rest crop.
switch (BA.switchObjectToInt(_resizemode,"FIT","FILL","CENTER")) {
case 0: {
_iv.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
 break; }
case 1: {
_iv.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
 break; }
case 2: {
_iv.setScaleType(android.widget.ImageView.ScaleType.CENTER);
 break; }
// Every other mode, the empty string included, lands here and is cropped to fill the panel, unlike
// XUI Views, where FILL_WIDTH and FILL_HEIGHT scale the image to one side while keeping its aspect
// ratio.
default: {
_iv.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
 break; }
}
;
_mbase.setBackgroundColor((int)(BA.ObjectToNumber(_props.Get((Object)("BackgroundColor")))));
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
