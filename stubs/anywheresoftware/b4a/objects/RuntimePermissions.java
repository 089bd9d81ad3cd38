// Stand-in for the B4A runtime's RuntimePermissions (anywheresoftware.b4a.objects.RuntimePermissions).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	/** The app's own external folder (the internal one when there is no external storage) plus subFolder, made if missing. */
	public String GetSafeDirDefaultExternal(String subFolder) {
		java.io.File base = BA.applicationContext.getExternalFilesDir(null);
		java.io.File dir = new java.io.File(base != null ? base : BA.applicationContext.getFilesDir(), subFolder);
		dir.mkdirs();
		return dir.toString();
	}
}
