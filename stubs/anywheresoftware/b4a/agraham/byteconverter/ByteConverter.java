// Stand-in for agraham's ByteConverter library: strings to and from bytes in a named character set.
package anywheresoftware.b4a.agraham.byteconverter;

import java.io.UnsupportedEncodingException;

public class ByteConverter {
	public byte[] StringToBytes(String text, String charset) throws UnsupportedEncodingException {
		return text.getBytes(charset);
	}

	public String StringFromBytes(byte[] data, String charset) throws UnsupportedEncodingException {
		return new String(data, charset);
	}
}
