// Stand-in for the B4A runtime's HorizontalScrollViewWrapper: a HorizontalScrollView holding one panel whose
// width is the scroll range.
package anywheresoftware.b4a.objects;

import android.widget.HorizontalScrollView;

public class HorizontalScrollViewWrapper extends ViewWrapper<HorizontalScrollView> {
	public PanelWrapper getPanel() {
		return ScrollViewWrapper.panel(getObject());
	}
}
