// Stand-in for the B4A runtime's ListViewWrapper: a ListView of rows with two lines and a bitmap. The labels of
// getTwoLinesAndBitmap() are the style every row copies. A tap raises name_itemclick(position, returnValue).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private final ArrayList<Object[]> items = new ArrayList<Object[]>();
	private TwoLinesAndBitmapLayout twoLines;
	private BaseAdapter adapter;

	public static class TwoLinesAndBitmapLayout {
		public LabelWrapper Label = new LabelWrapper();
		public LabelWrapper SecondLabel = new LabelWrapper();
	}

	public void Initialize(BA ba, String eventName) {
		final Context c = ba.activityContext();
		twoLines = new TwoLinesAndBitmapLayout();
		twoLines.Label.setObject(new TextView(c));
		twoLines.Label.setTextSize(18);
		twoLines.Label.setGravity(Gravity.CENTER_VERTICAL);
		twoLines.SecondLabel.setObject(new TextView(c));
		twoLines.SecondLabel.setTextSize(14);
		twoLines.SecondLabel.setTextColor(0xff808080);
		ListView lv = new ListView(c);
		adapter = new BaseAdapter() {
			public int getCount() {
				return items.size();
			}

			public Object getItem(int position) {
				return items.get(position)[3];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				Object[] it = items.get(position);
				float d = c.getResources().getDisplayMetrics().density;
				BALayout row = new BALayout(c);
				row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * d)));
				ImageView iv = new ImageView(c);
				iv.setImageBitmap((Bitmap) it[2]);
				row.addView(iv, BALayout.params((int) (5 * d), (int) (5 * d), (int) (50 * d), (int) (50 * d)));
				row.addView(line(twoLines.Label.getObject(), (CharSequence) it[0]),
						BALayout.params((int) (60 * d), 0, ViewGroup.LayoutParams.MATCH_PARENT, (int) (35 * d)));
				row.addView(line(twoLines.SecondLabel.getObject(), (CharSequence) it[1]),
						BALayout.params((int) (60 * d), (int) (35 * d), ViewGroup.LayoutParams.MATCH_PARENT, (int) (25 * d)));
				return row;
			}
		};
		lv.setAdapter(adapter);
		setObject(lv);
		innerInitialize(ba, eventName);
	}

	private static TextView line(TextView style, CharSequence text) {
		TextView t = new TextView(style.getContext());
		t.setText(text);
		t.setTextColor(style.getTextColors());
		t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
		t.setTypeface(style.getTypeface());
		t.setGravity(style.getGravity());
		t.setVisibility(style.getVisibility());
		return t;
	}

	@Override
	public void innerInitialize(final BA ba, String eventName) {
		// Only name_itemclick is wired in this stub, unlike the B4A runtime's ListView, which also
		// raises name_itemlongclick(position, value) on a long press.
		final String e = eventName.toLowerCase(BA.cul) + "_itemclick";
		if (eventName.length() > 0 && ba.subExists(e))
			getObject().setOnItemClickListener((parent, view, position, id) ->
					ba.raiseEvent2(parent, false, e, false, position, items.get(position)[3]));
	}

	public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
		return twoLines;
	}

	public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bitmap, Object returnValue) {
		items.add(new Object[] {text1, text2, bitmap, returnValue});
		adapter.notifyDataSetChanged();
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}
}
