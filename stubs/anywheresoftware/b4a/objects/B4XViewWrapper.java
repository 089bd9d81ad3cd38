// Stand-in for the B4A runtime's B4XViewWrapper (XUI): a cross-platform view wrapper over any Android view,
// with XUI (panel factory) and B4XBitmapWrapper (a bitmap).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
	private View view() {
		return (View) getObject();
	}

	public void setColor(int color) {
		view().setBackgroundColor(color);
	}

	public void setText(CharSequence text) {
		((TextView) getObject()).setText(text);
	}

	public void SetBitmap(Bitmap bitmap) {
		((ImageView) getObject()).setImageBitmap(bitmap);
	}

	/** Moves and resizes the view; it is applied at once whatever the duration. */
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		ConcreteViewWrapper v = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), view());
		v.setLeft(left);
		v.setTop(top);
		v.setWidth(width);
		v.setHeight(height);
	}

	public int getWidth() {
		return ViewWrapper.size(view(), true);
	}

	public int getHeight() {
		return ViewWrapper.size(view(), false);
	}

	/** For a scroll view: the height of its inner panel. */
	public int getScrollViewContentHeight() {
		return ViewWrapper.size(((ViewGroup) getObject()).getChildAt(0), false);
	}

	public void setScrollViewContentHeight(int height) {
		View inner = ((ViewGroup) getObject()).getChildAt(0);
		ViewGroup.LayoutParams p = inner.getLayoutParams();
		p.height = height;
		inner.setLayoutParams(p);
	}

	public static class XUI {
		public B4XViewWrapper CreatePanel(BA ba, String eventName) {
			PanelWrapper p = new PanelWrapper();
			p.Initialize(ba, eventName);
			return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p.getObject());
		}

		public boolean getIsB4J() {
			return false;
		}
	}

	public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
	}
}
