// Stand-in for the B4A runtime's SpinnerWrapper: a drop-down list of items shown as text. A pick by the user
// raises name_itemclick(position, value); a selection made by code does not.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<SpinnerWrapper.B4ASpinner> {
	public static class B4ASpinner extends Spinner {
		final ArrayList<Object> items = new ArrayList<Object>();
		final ArrayAdapter<Object> adapter;
		int textColor = 0xff000000;
		float textSize = 16;
		/** The position last chosen by code (or the first item, which Android selects by itself). */
		int codeSelection;

		public B4ASpinner(Context context) {
			this(context, null);
		}

		public B4ASpinner(Context context, AttributeSet attrs) {
			super(context, attrs);
			adapter = new ArrayAdapter<Object>(context, android.R.layout.simple_spinner_item, items) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					return style(super.getView(position, convertView, parent));
				}

				@Override
				public View getDropDownView(int position, View convertView, ViewGroup parent) {
					return style(super.getDropDownView(position, convertView, parent));
				}
			};
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			setAdapter(adapter);
		}

		View style(View v) {
			((TextView) v).setTextColor(textColor);
			((TextView) v).setTextSize(textSize);
			return v;
		}
	}

	@Override
	public void innerInitialize(final BA ba, String eventName) {
		final String e = eventName.toLowerCase(BA.cul) + "_itemclick";
		if (eventName.length() > 0 && ba.subExists(e))
			getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					B4ASpinner s = (B4ASpinner) parent;
					if (position == s.codeSelection)
						return;
					s.codeSelection = position;
					ba.raiseEvent2(s, false, e, false, position, s.items.get(position));
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
	}

	public void AddAll(List list) {
		for (int i = 0; i < list.getSize(); i++)
			getObject().items.add(list.Get(i));
		getObject().adapter.notifyDataSetChanged();
	}

	public void setSelectedIndex(int index) {
		getObject().codeSelection = index;
		getObject().setSelection(index);
	}

	public int getSelectedIndex() {
		return getObject().getSelectedItemPosition();
	}

	public void setTextColor(int color) {
		getObject().textColor = color;
		getObject().adapter.notifyDataSetChanged();
	}

	public void setTextSize(float size) {
		getObject().textSize = size;
		getObject().adapter.notifyDataSetChanged();
	}

	public void setDropdownBackgroundColor(int color) {
		getObject().setPopupBackgroundDrawable(new ColorDrawable(color));
	}
}
