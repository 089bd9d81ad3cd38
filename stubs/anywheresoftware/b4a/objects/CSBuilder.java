// Stand-in for the B4A runtime's CSBuilder (anywheresoftware.b4a.objects.CSBuilder): builds a styled
// CharSequence (a SpannableStringBuilder); Color opens a span that Pop/PopAll close.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayDeque;

public class CSBuilder extends AbsObjectWrapper<CharSequence> {
	private final ArrayDeque<Object[]> open = new ArrayDeque<Object[]>();

	public CSBuilder Initialize() {
		setObject(new SpannableStringBuilder());
		open.clear();
		return this;
	}

	private SpannableStringBuilder sb() {
		return (SpannableStringBuilder) getObject();
	}

	/** The bitmap scaled to width x height, shown in place of one character. */
	public CSBuilder Image(Bitmap bitmap, int width, int height, boolean alignBaseline) {
		BitmapDrawable d = new BitmapDrawable(BA.applicationContext.getResources(), bitmap);
		d.setBounds(0, 0, width, height);
		int start = sb().length();
		sb().append('_');
		sb().setSpan(new ImageSpan(d, alignBaseline ? ImageSpan.ALIGN_BASELINE : ImageSpan.ALIGN_BOTTOM), start, start + 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;
	}

	public CSBuilder Color(int color) {
		open.push(new Object[] {new ForegroundColorSpan(color), sb().length()});
		return this;
	}

	public CSBuilder Append(CharSequence text) {
		sb().append(text);
		return this;
	}

	/** Closes the last opened span over the text appended since. */
	public CSBuilder Pop() {
		Object[] s = open.pop();
		int start = (Integer) s[1];
		if (start < sb().length())
			sb().setSpan(s[0], start, sb().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;
	}

	public CSBuilder PopAll() {
		while (!open.isEmpty())
			Pop();
		return this;
	}
}
