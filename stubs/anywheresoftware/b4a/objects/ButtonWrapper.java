// Stand-in for the B4A runtime's ButtonWrapper: a Button (made by layouts).
package anywheresoftware.b4a.objects;

import android.widget.Button;

public class ButtonWrapper extends ViewWrapper.TextViewWrapper<Button> {
}
