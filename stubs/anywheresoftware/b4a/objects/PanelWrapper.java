// Stand-in for the B4A runtime's PanelWrapper: a panel (BALayout) whose children sit at absolute positions.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
	public void Initialize(BA ba, String eventName) {
		setObject(new BALayout(ba.activityContext()));
		innerInitialize(ba, eventName);
	}

	/** Adds the touch event: name_touch(action, x, y); the touch is consumed so MOVE and UP follow. */
	@Override
	public void innerInitialize(final BA ba, String eventName) {
		super.innerInitialize(ba, eventName);
		final String e = eventName.toLowerCase(BA.cul) + "_touch";
		if (eventName.length() > 0 && ba.subExists(e))
			getObject().setOnTouchListener((v, ev) -> {
				ba.raiseEvent2(v, false, e, false, ev.getAction(), ev.getX(), ev.getY());
				return true;
			});
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, BALayout.params(left, top, width, height));
	}

	/**
	 * In this stub LoadLayout returns nothing, unlike B4A, where Panel.LoadLayout returns the
	 * LayoutValues that the layout was loaded with.
	 */
	public void LoadLayout(String layout, BA ba) throws Exception {
		LayoutBuilder.loadLayout(getObject(), layout, ba);
	}

	public void RemoveAllViews() {
		getObject().removeAllViews();
	}

	public int getNumberOfViews() {
		return getObject().getChildCount();
	}

	public ConcreteViewWrapper GetView(int index) {
		return AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), getObject().getChildAt(index));
	}

	public int getSize() {
		return getNumberOfViews();
	}

	public Object Get(int index) {
		return getObject().getChildAt(index);
	}

	/** Every descendant view, depth first, as it is now. */
	public BA.IterableList GetAllViewsRecursive() {
		final ArrayList<View> all = new ArrayList<View>();
		collect(getObject(), all);
		return new BA.IterableList() {
			public int getSize() {
				return all.size();
			}

			public Object Get(int index) {
				return all.get(index);
			}
		};
	}

	private static void collect(ViewGroup g, ArrayList<View> all) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			all.add(v);
			if (v instanceof ViewGroup)
				collect((ViewGroup) v, all);
		}
	}
}
