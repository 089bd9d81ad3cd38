// Stand-in for the B4A runtime's EditTextWrapper: an EditText (made by layouts).
package anywheresoftware.b4a.objects;

import android.widget.EditText;

public class EditTextWrapper extends ViewWrapper.TextViewWrapper<EditText> {
}
