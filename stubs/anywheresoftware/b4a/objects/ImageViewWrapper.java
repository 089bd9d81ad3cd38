// Stand-in for the B4A runtime's ImageViewWrapper: an ImageView whose bitmap fills it unless a gravity says otherwise.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
	public void Initialize(BA ba, String eventName) {
		ImageView iv = new ImageView(ba.activityContext());
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		setObject(iv);
		innerInitialize(ba, eventName);
	}

	public void setBitmap(Bitmap bitmap) {
		getObject().setImageBitmap(bitmap);
	}

	/** FILL stretches the bitmap, CENTER centres it, anything else puts it unscaled at the top left. */
	public void setGravity(int gravity) {
		getObject().setScaleType(gravity == Gravity.FILL ? ImageView.ScaleType.FIT_XY
				: gravity == Gravity.CENTER ? ImageView.ScaleType.CENTER : ImageView.ScaleType.MATRIX);
	}
}
