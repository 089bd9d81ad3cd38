// Stand-in for the B4X xCustomListView library (b4a.example3.customlistview), a designer custom view: a
// vertical list of panels stacked in a scroll view, with a divider between them.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class customlistview {
	/** The scroll view holding the items. */
	public B4XViewWrapper _sv;
	private View base;
	private BALayout content;
	private final ArrayList<_clvitem> items = new ArrayList<_clvitem>();

	public static class _clvitem {
		public B4XViewWrapper Panel;
		public Object Value;
		public int Offset;
	}

	public void _initialize(BA ba, Object callback, String eventName) {
	}

	public void _designercreateview(Object base, LabelWrapper lbl, Map props) {
		this.base = (View) base;
		ScrollView sv = new ScrollView(this.base.getContext());
		content = new BALayout(this.base.getContext());
		sv.addView(content, new FrameLayout.LayoutParams(-1, 0));
		((ViewGroup) base).addView(sv, new FrameLayout.LayoutParams(-1, -1));
		_sv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), sv);
	}

	public B4XViewWrapper _asview() {
		return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
	}

	public int _getsize() {
		return items.size();
	}

	public _clvitem _getrawlistitem(int index) {
		return items.get(index);
	}

	public float _getdividersize() {
		return Common.DipToCurrent(2);
	}

	/** Adds the panel below the last item, as wide as the list, and grows the content by it and a divider. */
	public void _add(B4XViewWrapper panel, Object value) {
		_clvitem item = new _clvitem();
		item.Panel = panel;
		item.Value = value;
		ViewGroup.LayoutParams lp = content.getLayoutParams();
		item.Offset = lp.height;
		int h = panel.getHeight();
		content.addView((View) panel.getObject(), BALayout.params(0, item.Offset, base.getWidth() > 0 ? base.getWidth() : -1, h));
		lp.height = item.Offset + h + (int) _getdividersize();
		content.setLayoutParams(lp);
		items.add(item);
	}
}
