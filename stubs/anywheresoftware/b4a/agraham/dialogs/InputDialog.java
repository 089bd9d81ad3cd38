// Stand-in for agraham's Dialogs library: InputDialog (a modal text prompt) and CustomLayoutDialog
// (an asynchronous dialog holding a panel the caller fills).
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.PanelWrapper;

public class InputDialog {
	private String input = "";
	private int inputType = InputType.TYPE_CLASS_TEXT;

	public void setInput(String text) {
		input = text;
	}

	public String getInput() {
		return input;
	}

	public void setInputType(int type) {
		inputType = type;
	}

	/** Modal: returns the pressed button (POSITIVE, CANCEL or NEGATIVE; CANCEL when dismissed). */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
		Context c = ba.activityContext();
		EditText edit = new EditText(c);
		edit.setInputType(inputType);
		edit.setText(input);
		final int[] result = {DialogResponse.CANCEL};
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				result[0] = Msgbox.response(which);
			}
		};
		AlertDialog.Builder b = Msgbox.builder(c, title, positive, cancel, negative, icon, l).setMessage(message).setView(edit);
		// Msgbox.showModal cancels the dialog under Robolectric as soon as no message is due, so
		// this stub's Show then returns DialogResponse.CANCEL, unlike the agraham library, which
		// waits for the user to press a button.
		Msgbox.showModal(b.create());
		input = edit.getText().toString();
		return result[0];
	}

	/** Shows a panel in a dialog; raises Dialog_Ready(panel) once shown and Dialog_Result(response) on a button. */
	public static class CustomLayoutDialog {
		private AlertDialog dialog;
		private BALayout panel;

		public Object ShowAsync(String title, String positive, String cancel, String negative, final BA ba, Bitmap icon, boolean cancelable) {
			Context c = ba.activityContext();
			panel = new BALayout(c);
			final Object[] sender = new Object[1];
			DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					ba.raiseEventFromUI(sender[0], "dialog_result", Msgbox.response(which));
				}
			};
			dialog = Msgbox.builder(c, title, positive, cancel, negative, icon, l).setView(panel).setCancelable(cancelable).create();
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface d) {
					ba.raiseEventFromUI(sender[0], "dialog_result", DialogResponse.CANCEL);
				}
			});
			sender[0] = dialog;
			Msgbox.show(dialog);
			PanelWrapper p = new PanelWrapper();
			p.setObject(panel);
			ba.raiseEventFromUI(dialog, "dialog_ready", p);
			return dialog;
		}

		/** Sizes the dialog's window and its panel. */
		public void SetSize(int width, int height) {
			dialog.getWindow().setLayout(width, height);
			panel.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		}
	}
}
