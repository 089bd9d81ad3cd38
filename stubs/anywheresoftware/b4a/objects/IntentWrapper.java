// Stand-in for the B4A runtime's Intent (anywheresoftware.b4a.objects.IntentWrapper) over android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.Serializable;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	/** An empty uri means no data. */
	public void Initialize(String action, String uri) {
		setObject(new Intent(action, uri == null || uri.length() == 0 ? null : Uri.parse(uri)));
	}

	/** The putExtra overload is chosen from the value's runtime type. */
	public void PutExtra(String name, Object value) {
		Intent i = getObject();
		if (value instanceof String)
			i.putExtra(name, (String) value);
		else if (value instanceof Parcelable)
			i.putExtra(name, (Parcelable) value);
		else if (value instanceof String[])
			i.putExtra(name, (String[]) value);
		else if (value instanceof Integer)
			i.putExtra(name, (int) (Integer) value);
		else if (value instanceof Boolean)
			i.putExtra(name, (boolean) (Boolean) value);
		else
			i.putExtra(name, (Serializable) value);
	}

	public Object GetExtra(String name) {
		return getObject().getExtras() == null ? null : getObject().getExtras().get(name);
	}

	/** Keeps the data uri. */
	public void SetType(String type) {
		getObject().setDataAndType(getObject().getData(), type);
	}

	public void setFlags(int flags) {
		getObject().setFlags(flags);
	}

	public void WrapAsIntentChooser(String title) {
		setObject(Intent.createChooser(getObject(), title));
	}

	/** "package/.Class" or "package/full.Class". */
	public void SetComponent(String component) {
		getObject().setComponent(ComponentName.unflattenFromString(component));
	}
}
