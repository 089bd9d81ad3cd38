// Stand-in for the B4X xImageView library (b4a.example.ximageview), a designer custom view: an image view
// filling its base panel, which can be rotated about each axis.
package b4a.example;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class ximageview {
	private View base;
	private ImageView iv;

	public void _initialize(BA ba, Object callback, String eventName) {
	}

	public void _designercreateview(Object base, LabelWrapper lbl, Map props) {
		this.base = (View) base;
		iv = new ImageView(this.base.getContext());
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		((ViewGroup) base).addView(iv, new FrameLayout.LayoutParams(-1, -1));
	}

	/** The base's size as laid out (its layout params once the designer script has set them). */
	public int _getwidth() {
		return ViewWrapper.size(base, true);
	}

	public int _getheight() {
		return ViewWrapper.size(base, false);
	}

	public void _setb4xbitmap(B4XViewWrapper.B4XBitmapWrapper bmp) {
		iv.setImageBitmap(bmp.getObject());
	}

	/** Degrees about the x, y and z axes. */
	public void _rotate(float x, float y, float z) {
		iv.setRotationX(x);
		iv.setRotationY(y);
		iv.setRotation(z);
	}
}
