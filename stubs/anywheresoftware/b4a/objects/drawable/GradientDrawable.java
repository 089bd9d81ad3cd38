// Stand-in for the B4A runtime's GradientDrawable (anywheresoftware.b4a.objects.drawable.GradientDrawable): an
// android GradientDrawable of the given colours.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.Drawable;
import anywheresoftware.b4a.AbsObjectWrapper;

public class GradientDrawable extends AbsObjectWrapper<Drawable> {
	/** A null orientation keeps Android's default one. */
	public void Initialize(android.graphics.drawable.GradientDrawable.Orientation orientation, int[] colors) {
		android.graphics.drawable.GradientDrawable d = new android.graphics.drawable.GradientDrawable();
		if (orientation != null)
			d.setOrientation(orientation);
		d.setColors(colors);
		setObject(d);
	}

	public void setCornerRadius(float radius) {
		((android.graphics.drawable.GradientDrawable) getObject()).setCornerRadius(radius);
	}
}
