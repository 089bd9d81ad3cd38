// Stand-in for the B4A runtime's StringUtils (anywheresoftware.b4a.objects.StringUtils).
package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.view.ViewGroup;
import android.widget.TextView;

public class StringUtils {
	/** The height of the text wrapped to the label's width with the label's paint. */
	public int MeasureMultilineTextHeight(TextView label, CharSequence text) {
		ViewGroup.LayoutParams lp = label.getLayoutParams();
		int w = label.getWidth() > 0 || lp == null ? label.getWidth() : lp.width;
		w = Math.max(0, w - label.getCompoundPaddingLeft() - label.getCompoundPaddingRight());
		return StaticLayout.Builder.obtain(text, 0, text.length(), label.getPaint(), w).build().getHeight();
	}
}
