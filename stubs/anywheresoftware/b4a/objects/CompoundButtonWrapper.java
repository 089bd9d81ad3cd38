// Stand-in for the B4A runtime's CompoundButtonWrapper and its CheckBox and RadioButton wrappers. Radio
// buttons that share a parent form one group: checking one unchecks the others.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper<T extends CompoundButton> extends ViewWrapper.TextViewWrapper<T> {
	/** name_checkedchange(checked) where the sub exists. */
	@Override
	public void innerInitialize(final BA ba, String eventName) {
		super.innerInitialize(ba, eventName);
		final String e = eventName.toLowerCase(BA.cul) + "_checkedchange";
		final boolean raise = eventName.length() > 0 && ba.subExists(e);
		getObject().setOnCheckedChangeListener((b, checked) -> {
			if (checked && b instanceof RadioButton && b.getParent() instanceof ViewGroup) {
				ViewGroup p = (ViewGroup) b.getParent();
				for (int i = 0; i < p.getChildCount(); i++) {
					View v = p.getChildAt(i);
					if (v != b && v instanceof RadioButton)
						((RadioButton) v).setChecked(false);
				}
			}
			if (raise)
				ba.raiseEvent2(b, false, e, false, checked);
		});
	}

	public void setChecked(boolean checked) {
		getObject().setChecked(checked);
	}

	public boolean getChecked() {
		return getObject().isChecked();
	}

	public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
		public void Initialize(BA ba, String eventName) {
			setObject(new CheckBox(ba.activityContext()));
			innerInitialize(ba, eventName);
		}
	}

	/**
	 * Unlike B4A's RadioButton, this stub has no Initialize, so radio buttons come only from
	 * layouts.
	 */
	public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
	}
}
