// Stand-in for B4A's AdMob library (anywheresoftware.b4a.admobwrapper), serving a plain house ad:
// the ad request builder wrapper and an interstitial that shows a full-screen house ad.
package anywheresoftware.b4a.admobwrapper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

import com.google.android.gms.ads.AdRequest;

public class AdViewWrapper {
	public static class AdRequestBuilderWrapper extends AbsObjectWrapper<AdRequest.Builder> {
	}

	public static class InterstitialAdWrapper {
		private String adUnitId;
		private boolean ready;

		public void Initialize(BA ba, String eventName, String adUnitId) {
			this.adUnitId = adUnitId;
		}

		/** The house ad is loaded at once. */
		public void LoadAd(BA ba) {
			if (adUnitId == null)
				throw new RuntimeException("InterstitialAd should first be initialized.");
			ready = true;
		}

		public boolean getReady() {
			return ready;
		}

		/** Shows the house ad over the activity until the user closes it. */
		public void Show(BA ba) {
			Context c = ba.activityContext();
			final Dialog d = new Dialog(c, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			LinearLayout l = new LinearLayout(c);
			l.setOrientation(LinearLayout.VERTICAL);
			l.setGravity(Gravity.CENTER);
			TextView t = new TextView(c);
			t.setText("House ad");
			t.setTextColor(Color.WHITE);
			t.setTextSize(24);
			l.addView(t);
			Button close = new Button(c);
			close.setText("Close");
			close.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					d.dismiss();
				}
			});
			l.addView(close);
			d.setContentView(l);
			ready = false;
			Msgbox.show(d);
		}
	}
}
