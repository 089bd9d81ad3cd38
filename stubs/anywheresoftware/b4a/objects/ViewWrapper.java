// Stand-in for the B4A runtime's ViewWrapper: the base of the view wrappers. Positions and sizes live in the
// view's layout params (margins in a BALayout), so a value set is read back at once, before any layout pass.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	/** Wires the events whose subs exist, under the lower-cased name ("" = none). Sender = the native view. */
	public void innerInitialize(final BA ba, String eventName) {
		// Only the click event is wired in this stub, unlike the views of the B4A runtime, which
		// also raise name_longclick on a long press.
		final String e = eventName.toLowerCase(BA.cul) + "_click";
		if (eventName.length() > 0 && ba.subExists(e))
			getObject().setOnClickListener(v -> ba.raiseEvent2(v, false, e, false));
	}

	/** Width or height in pixels: the exact layout size, else the laid-out size, else the parent's (match parent). */
	public static int size(View v, boolean width) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		int s = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : width ? lp.width : lp.height;
		if (s >= 0)
			return s;
		int a = width ? v.getWidth() : v.getHeight();
		if (a > 0 || s != ViewGroup.LayoutParams.MATCH_PARENT || !(v.getParent() instanceof View))
			return a;
		return size((View) v.getParent(), width);
	}

	private ViewGroup.LayoutParams lp() {
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		return p != null ? p : BALayout.params(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private int margin(boolean left) {
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		if (p instanceof ViewGroup.MarginLayoutParams)
			return left ? ((ViewGroup.MarginLayoutParams) p).leftMargin : ((ViewGroup.MarginLayoutParams) p).topMargin;
		return left ? getObject().getLeft() : getObject().getTop();
	}

	private void place(boolean left, int v) {
		ViewGroup.LayoutParams p = lp();
		if (p instanceof ViewGroup.MarginLayoutParams) {
			if (left)
				((ViewGroup.MarginLayoutParams) p).leftMargin = v;
			else
				((ViewGroup.MarginLayoutParams) p).topMargin = v;
		}
		getObject().setLayoutParams(p);
	}

	private void resize(boolean width, int v) {
		ViewGroup.LayoutParams p = lp();
		if (width)
			p.width = v;
		else
			p.height = v;
		getObject().setLayoutParams(p);
	}

	public int getLeft() {
		return margin(true);
	}

	public int getTop() {
		return margin(false);
	}

	public int getWidth() {
		return size(getObject(), true);
	}

	public int getHeight() {
		return size(getObject(), false);
	}

	public void setLeft(int left) {
		place(true, left);
	}

	public void setTop(int top) {
		place(false, top);
	}

	public void setWidth(int width) {
		resize(true, width);
	}

	public void setHeight(int height) {
		resize(false, height);
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setBackground(Drawable d) {
		getObject().setBackground(d);
	}

	public void SetBackgroundImageNew(Bitmap bitmap) {
		getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public Object getParent() {
		return getObject().getParent();
	}

	public void setElevation(float elevation) {
		getObject().setElevation(elevation);
	}

	public void Invalidate() {
		getObject().invalidate();
	}

	public void RemoveView() {
		if (getObject().getParent() instanceof ViewGroup)
			((ViewGroup) getObject().getParent()).removeView(getObject());
	}

	public void SendToBack() {
		View v = getObject();
		if (v.getParent() instanceof ViewGroup) {
			ViewGroup p = (ViewGroup) v.getParent();
			p.removeView(v);
			p.addView(v, 0);
		}
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	/** The text members shared by labels, buttons, edit texts and compound buttons. */
	public static class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
		public void setText(CharSequence text) {
			getObject().setText(text);
		}

		public String getText() {
			return getObject().getText().toString();
		}

		public void setTextColor(int color) {
			getObject().setTextColor(color);
		}

		/** Size in sp. */
		public void setTextSize(float size) {
			getObject().setTextSize(size);
		}

		public float getTextSize() {
			return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity;
		}

		public void setTypeface(Typeface typeface) {
			getObject().setTypeface(typeface);
		}

		public void setGravity(int gravity) {
			getObject().setGravity(gravity);
		}
	}
}
