/*
 * Runs a modal color picker whose dialog holds a color wheel image and a horizontal strip of
 * preset swatches. _showdialogasync starts a resumable sub that opens the custom layout dialog and
 * waits for it to be ready. It then loads the layout, binds canvases to the wheel and overlay
 * panels and adds the swatches, then waits for the dialog result. Wheel touches and swatch clicks
 * both store the chosen color in the public _selectedcolor field and paint the preview panel.
 * Color_Result carries only whether OK was pressed.
 */
package zalsara.scanpdf;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

public class colorwheeldialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA once and caches the reflected sub map in the static htSubs, shared by every
     * instance; then runs class_globals, by reflection in shell mode or through raiseEvent2
     * otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "zalsara.scanpdf.colorwheeldialog");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			   this.getClass().getMethod("_class_globals", zalsara.scanpdf.colorwheeldialog.class).invoke(this, new Object[] {null});
		} else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

/**
 * A state machine: state 0 shows the dialog, state 1 fills it after dialog_ready, state 2 handles
 * dialog_result, and -1 ends the loop. Each waiting case returns after WaitFor, and resume
 * re-enters at the saved state.
 */
public static class ResumableSub_ShowAsync extends BA.ResumableSub {
public ResumableSub_ShowAsync(zalsara.scanpdf.colorwheeldialog parent,Object _callback,String _title,String _okbuttontext,String _cancelbuttontext) {
this.parent = parent;
this.__c = parent.__c;
this._callback = _callback;
this._title = _title;
this._okbuttontext = _okbuttontext;
this._cancelbuttontext = _cancelbuttontext;
}
zalsara.scanpdf.colorwheeldialog parent;
Object _callback;
String _title;
String _okbuttontext;
String _cancelbuttontext;
anywheresoftware.b4a.keywords.Common __c;
Object _future = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// Both WaitFor calls below use this future, so the ready and result events come from the same
// dialog.
_future = parent._dialog.ShowAsync(_title,_okbuttontext,_cancelbuttontext,"",ba,(android.graphics.Bitmap)(__c.Null),__c.True);
parent._dialog.SetSize(__c.DipToCurrent((int) (300)),__c.DipToCurrent((int) (460)));
__c.WaitFor("dialog_ready", ba, this, _future);
this.state = 1;
return;

case 1:
this.state = -1;
// The layout must load before pnlcolors is measured, because the wheel bitmap is resized to that
// panel's width and height.
_p = (anywheresoftware.b4a.objects.PanelWrapper) result[0];
_p.LoadLayout("WheelPicker",ba);
parent._pnlcolors.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmapResize(__c.File.getDirAssets(),"colors.png",parent._pnlcolors.getWidth(),parent._pnlcolors.getHeight(),__c.True).getObject()));
// Binding colorcanvas to pnlcolors gives _pnlcolors_touch a bitmap to sample with GetPixel.
parent._colorcanvas.Initialize(parent._pnlcolors.getObject());
parent._overlaycanvas.Initialize(parent._pnloverlay.getObject());
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2(__c.Colors.Transparent,__c.DipToCurrent((int) (8)),__c.DipToCurrent((int) (2)),__c.Colors.LightGray);
parent._hscrollcolor.getPanel().setBackground(_cd.getObject());
parent._hscrollcolor.setWidth(__c.DipToCurrent((int) (280)));
parent._hscrollcolor.setLeft(__c.DipToCurrent((int) (5)));
// Starts the strip at 300dip wide; _add_btn widens it. For example, the sixth swatch moves x to
// 3+312=315dip, which is over 300, so the width becomes 415dip. The seventh swatch reaches 367dip,
// so no further growth is needed.
parent._hscrollcolor.getPanel().setWidth(__c.DipToCurrent((int) (300)));
// Reset so the swatches start at the left edge on each showing.
parent._nextbuttonx = __c.DipToCurrent((int) (3));
parent._add_btn(__c.Colors.Blue);
parent._add_btn(__c.Colors.DarkGray);
parent._add_btn(__c.Colors.Gray);
parent._add_btn(__c.Colors.Green);
parent._add_btn(__c.Colors.Yellow);
parent._add_btn(__c.Colors.Magenta);
parent._add_btn(__c.Colors.Red);
parent._hscrollcolor.getPanel().Invalidate();
__c.WaitFor("dialog_result", ba, this, _future);
this.state = 2;
return;

case 2:
this.state = -1;
_res = (Integer) result[0];
// Posts true only for a POSITIVE response. Cancel or any other result posts false.
__c.CallSubDelayed2(ba,_callback,"Color_Result",(Object)(_res==__c.DialogResponse.POSITIVE));
break;
            }
        }
    }
}

public dbutils _dbutils = null;
public mod1 _mod1 = null;
public mflipimg _mflipimg = null;
public main _main = null;
public starter _starter = null;
public mcompartir _mcompartir = null;
public idioma _idioma = null;
public mcomprarliciencia _mcomprarliciencia = null;
public mtakeimg _mtakeimg = null;
public mcamera _mcamera = null;
public mconfiguracion _mconfiguracion = null;
public dateutils _dateutils = null;
public mcrearfirma _mcrearfirma = null;
public mcropimg _mcropimg = null;
public mfirmarimg _mfirmarimg = null;
public mverimagen _mverimagen = null;
public serviciolicencia _serviciolicencia = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _colorcanvas = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _overlaycanvas = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomLayoutDialog _dialog = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcolors = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnloverlay = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcurrencolor = null;
/**
 * The last picked color as an int; 0 until the user picks one.
 */
public int _selectedcolor = 0;
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _hscrollcolor = null;
/**
 * X position in pixels for the next swatch, advanced by _add_btn.
 */
public int _nextbuttonx = 0;

/**
 * Adds a 45dip square label 6dip from the top at _nextbuttonx. The 52dip step leaves a 7dip gap.
 * The tag keeps the color for _lblcolor_click.
 */
public String  _add_btn(int _clr) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(ba,"LblColor");
_lbl.setGravity(__c.Gravity.CENTER_HORIZONTAL + __c.Gravity.BOTTOM);
_lbl.setColor(_clr);
_lbl.setTag((Object)(_clr));
_hscrollcolor.getPanel().AddView((android.view.View)(_lbl.getObject()),_nextbuttonx,__c.DipToCurrent((int) (6)),__c.DipToCurrent((int) (45)),__c.DipToCurrent((int) (45)));
_nextbuttonx = (int) (_nextbuttonx+__c.DipToCurrent((int) (52)));
// grow the scroll panel so the new button stays reachable
if (_nextbuttonx>_hscrollcolor.getPanel().getWidth()) { 
_hscrollcolor.getPanel().setWidth((int) (_nextbuttonx+__c.DipToCurrent((int) (100))));
 };
return "";
}
public String  _class_globals() throws Exception{
_dialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomLayoutDialog();
_colorcanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_overlaycanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_pnlcolors = new anywheresoftware.b4a.objects.PanelWrapper();
_pnloverlay = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlcurrencolor = new anywheresoftware.b4a.objects.PanelWrapper();
_selectedcolor = 0;
_hscrollcolor = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
_nextbuttonx = __c.DipToCurrent((int) (3));
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _lblcolor_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
// Sender is the clicked swatch label, and its tag holds the int color set in _add_btn.
_lbl.setObject((android.widget.TextView)(__c.Sender(ba)));
_selectedcolor = (int)(BA.ObjectToNumber(_lbl.getTag()));
_pnlcurrencolor.setColor(_selectedcolor);
return "";
}
public String  _pnlcolors_touch(int _action,float _x,float _y) throws Exception{
float _cx = 0f;
float _cy = 0f;
// The center and a radius of half the width define the wheel. With a 300px-wide panel, a touch at
// (10,10) is about 198px from (150,150), which exceeds 150, so it is ignored.
_cx = (float) (_pnlcolors.getWidth()/(double)2);
_cy = (float) (_pnlcolors.getHeight()/(double)2);
// ignore touches outside the color wheel
if (__c.Sqrt(__c.Power(_x-_cx,2)+__c.Power(_y-_cy,2))>_pnlcolors.getWidth()/(double)2) { 
if (true) return "";
 };
// Touch coordinates index the bitmap directly, which relies on the image having been resized to
// the panel size.
_selectedcolor = _colorcanvas.getBitmap().GetPixel((int) (_x),(int) (_y));
_overlaycanvas.DrawColor(__c.Colors.Transparent);
// Draws an unfilled 20dip ring with a 3dip stroke at the touch point. Invalidate makes the overlay
// panel redraw it.
_overlaycanvas.DrawCircle(_x,_y,__c.DipToCurrent((int) (20)),__c.Colors.Black,__c.False,__c.DipToCurrent((int) (3)));
_pnloverlay.Invalidate();
_pnlcurrencolor.setColor(_selectedcolor);
return "";
}
/**
 * Empty handlers. These events are consumed by the WaitFor calls in ResumableSub_ShowAsync.
 */
public void  _dialog_ready(anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
}
public void  _dialog_result(int _result) throws Exception{
}
public void  _showdialogasync(Object _callback,String _title,String _okbuttontext,String _cancelbuttontext) throws Exception{
ResumableSub_ShowAsync rsub = new ResumableSub_ShowAsync(this,_callback,_title,_okbuttontext,_cancelbuttontext);
// Runs until the first WaitFor and then returns, so the caller is not blocked while the dialog is
// open.
rsub.resume(ba, null);
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
