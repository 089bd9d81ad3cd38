// Stand-in for agraham's Encryption library's Base64 class: standard Base64 both ways.
package anywheresoftware.b4a.agraham.encryption;

public class Base64 {
	public byte[] DecodeStoB(String text) {
		return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
	}

	public String EncodeBtoS(byte[] data, int offset, int length) {
		return android.util.Base64.encodeToString(data, offset, length, android.util.Base64.NO_WRAP);
	}
}
