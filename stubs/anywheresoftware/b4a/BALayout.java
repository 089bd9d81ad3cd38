// Stand-in for the B4A runtime's BALayout: a panel whose children sit at absolute positions
// (left/top margins, exact width/height).
package anywheresoftware.b4a;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BALayout extends FrameLayout {
	private static float deviceScale = 1;

	public BALayout(Context context) {
		super(context);
	}

	public static void setDeviceScale(float scale) {
		deviceScale = scale;
	}

	public static float getDeviceScale() {
		return deviceScale;
	}

	/** Layout params that place a child at (left, top) with the given size. */
	public static FrameLayout.LayoutParams params(int left, int top, int width, int height) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, Gravity.LEFT | Gravity.TOP);
		lp.leftMargin = left;
		lp.topMargin = top;
		return lp;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp == null)
			return;
		int w = getMeasuredWidth(), h = getMeasuredHeight();
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && lp.width >= 0)
			w = lp.width;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && lp.height >= 0)
			h = lp.height;
		setMeasuredDimension(w, h);
	}
}
