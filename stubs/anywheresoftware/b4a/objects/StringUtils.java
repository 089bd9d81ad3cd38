// Stand-in for the B4A runtime's StringUtils (anywheresoftware.b4a.objects.StringUtils).
package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.widget.TextView;

public class StringUtils {
	/** The height of the text wrapped to the label's width with the label's paint. */
	public int MeasureMultilineTextHeight(TextView label, CharSequence text) {
		int w = Math.max(0, ViewWrapper.size(label, true) - label.getCompoundPaddingLeft() - label.getCompoundPaddingRight());
		return StaticLayout.Builder.obtain(text, 0, text.length(), label.getPaint(), w).build().getHeight();
	}
}
