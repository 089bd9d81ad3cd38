// Stand-in for the B4A runtime's ScrollViewWrapper: a vertical ScrollView holding one panel whose height is the
// scroll range. Scrolling raises name_scrollchanged(position).
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	public void Initialize2(BA ba, int height, String eventName) {
		setObject(new ScrollView(ba.activityContext()));
		getPanel().setHeight(height);
		innerInitialize(ba, eventName);
	}

	@Override
	public void innerInitialize(final BA ba, String eventName) {
		final String e = eventName.toLowerCase(BA.cul) + "_scrollchanged";
		if (eventName.length() > 0 && ba.subExists(e))
			getObject().setOnScrollChangeListener((v, x, y, oldX, oldY) -> ba.raiseEvent2(v, false, e, false, y));
	}

	public PanelWrapper getPanel() {
		return panel(getObject());
	}

	/** The inner panel of a scroll view; one is added to a scroll view that came empty from a layout. */
	static PanelWrapper panel(FrameLayout sv) {
		if (sv.getChildCount() == 0)
			sv.addView(new BALayout(sv.getContext()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		return AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), sv.getChildAt(0));
	}
}
