// Stand-in for agraham's Encryption library's Cipher and KeyGenerator: javax.crypto underneath.
package anywheresoftware.b4a.agraham.encryption;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherWrapper {
	private String transformation;
	private byte[] iv;

	public void Initialize(String transformation) {
		this.transformation = transformation;
	}

	public void setInitialisationVector(byte[] iv) {
		this.iv = iv;
	}

	public byte[] Encrypt(byte[] data, Key key, boolean useIV) throws Exception {
		return run(Cipher.ENCRYPT_MODE, data, key, useIV);
	}

	public byte[] Decrypt(byte[] data, Key key, boolean useIV) throws Exception {
		return run(Cipher.DECRYPT_MODE, data, key, useIV);
	}

	/** An empty initialisation vector counts as a zero one of the cipher's block size. */
	private byte[] run(int mode, byte[] data, Key key, boolean useIV) throws Exception {
		Cipher c = Cipher.getInstance(transformation);
		if (useIV)
			c.init(mode, key, new IvParameterSpec(iv == null || iv.length == 0 ? new byte[c.getBlockSize()] : iv));
		else
			c.init(mode, key);
		return c.doFinal(data);
	}

	public static class KeyGeneratorWrapper {
		private String algorithm;
		private Key key;

		public void Initialize(String algorithm) {
			this.algorithm = algorithm;
		}

		/** A 16-byte triple DES key is a two-key one: K1 K2 K1. */
		public void KeyFromBytes(byte[] data) {
			if (algorithm.equalsIgnoreCase("DESEDE") && data.length == 16) {
				byte[] k = new byte[24];
				System.arraycopy(data, 0, k, 0, 16);
				System.arraycopy(data, 0, k, 16, 8);
				data = k;
			}
			key = new SecretKeySpec(data, algorithm);
		}

		public Key getKey() {
			return key;
		}
	}
}
