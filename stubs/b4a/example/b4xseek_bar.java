// Stand-in for the B4X B4XSeekBar library (b4a.example.b4xseek_bar), a designer custom view: a slider from
// 0 to 100 drawn in its base panel, vertical when the base is taller than wide (100 at the top). A drag
// raises <EventName>_ChangeValue(value); setting the value by code raises nothing.
package b4a.example;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class b4xseek_bar {
	private BA ba;
	private String eventName;
	private View base;
	private Bar bar;
	private float value = 50;

	public void _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public void _designercreateview(Object base, LabelWrapper lbl, Map props) {
		this.base = (View) base;
		bar = new Bar(this.base.getContext());
		((ViewGroup) base).addView(bar, new FrameLayout.LayoutParams(-1, -1));
	}

	public void _setvisible(boolean visible) {
		base.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void _setvalue(float v) {
		value = Math.max(0, Math.min(100, v));
		bar.invalidate();
	}

	private class Bar extends View {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		Bar(Context c) {
			super(c);
		}

		private boolean vertical() {
			return getHeight() > getWidth();
		}

		/** The thumb's centre along the slider, for a value. */
		private float pos(float v) {
			float r = thumb();
			return vertical() ? getHeight() - r - v / 100 * (getHeight() - 2 * r) : r + v / 100 * (getWidth() - 2 * r);
		}

		private float thumb() {
			return Math.min(getWidth(), getHeight()) / 3f;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float r = thumb(), p = pos(value), cx = getWidth() / 2f, cy = getHeight() / 2f;
			paint.setStrokeWidth(r / 3);
			paint.setColor(Color.LTGRAY);
			if (vertical())
				canvas.drawLine(cx, r, cx, getHeight() - r, paint);
			else
				canvas.drawLine(r, cy, getWidth() - r, cy, paint);
			paint.setColor(0xFF3F7FBF);
			canvas.drawCircle(vertical() ? cx : p, vertical() ? p : cy, r, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			float r = thumb();
			float f = vertical() ? (getHeight() - r - e.getY()) / (getHeight() - 2 * r) : (e.getX() - r) / (getWidth() - 2 * r);
			float v = Math.round(Math.max(0, Math.min(1, f)) * 100);
			if (v != value) {
				value = v;
				invalidate();
				ba.raiseEvent2(b4xseek_bar.this, false, eventName + "_changevalue", false, (Float) v);
			}
			return true;
		}
	}
}
