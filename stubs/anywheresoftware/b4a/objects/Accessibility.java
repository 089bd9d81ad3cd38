// Stand-in for the B4A runtime's Accessibility library (anywheresoftware.b4a.objects.Accessibility).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Accessibility {
	public static class Accessibility2 {
		/** The font scale the user chose in the system settings. */
		public static float GetUserFontScale() {
			return BA.applicationContext.getResources().getConfiguration().fontScale;
		}
	}
}
