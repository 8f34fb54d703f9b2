/*
 * Reads the device's Android ID and hex-encodes AES encryption of text under a key derived from a
 * seed string. encrypt turns the seed into a 128-bit AES key through a seeded SHA1PRNG, encrypts
 * the UTF-8 bytes with the provider's default AES transformation, and returns the ciphertext as
 * uppercase hex. getDeviceId caches its first result in a static field, so later calls return that
 * string whatever context they pass.
 */
package com.sytetor.fourpicshelper.b;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AndroidIdCipher {
	/**
	 * Cached by getDeviceId; null means the ID has not been read yet.
	 */
	public static String deviceId = null;
	
	public static String getDeviceId(Context context) {
		if (deviceId == null) {
			deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// When no ID is returned, a fixed fallback string is used and cached in the same way
			// as a real ID.
			if (deviceId == null) {
				deviceId = "DEADBEEFDEADBEEFDEADBEEFDEADBEEFDEADBEEFDEADBEEFDEADBEEFDEADBEEF";
			}
		}
		return deviceId;
	}

	public static String encrypt(String seed, String cleartext) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] rawKey = generateKey(seed.getBytes("UTF8"));
		byte[] result = aesEncrypt(rawKey, cleartext.getBytes("UTF8"));
		return toHex(result);
	}

	private static byte[] generateKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom sr = null;
		// On API 17 and above the "Crypto" provider is requested by name; if no such provider
		// exists, getInstance throws NoSuchProviderException, which encrypt passes on.
		if (Build.VERSION.SDK_INT >= 17) { // Android 4.2+
			sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		} else {
			sr = SecureRandom.getInstance("SHA1PRNG");
		}
		// The seed is set before the generator produces any bytes, so the key is drawn from the
		// seeded source.
		sr.setSeed(seed);
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		byte[] raw = skey.getEncoded();
		return raw;
	}

	private static byte[] aesEncrypt(byte[] raw, byte[] clear) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}
	
	/**
	 * Emits two uppercase hex digits per byte, high nibble first; masking with 0x0f handles
	 * negative bytes, so (byte)-1 becomes "FF". A null array gives an empty string.
	 */
	public static String toHex(byte[] buf) {
		if (buf != null) {
			StringBuffer result = new StringBuffer(2 * buf.length);
			for (int i = 0; i < buf.length; i++) {
				appendHex(result, buf[i]);
			}
			return result.toString();
		} else {
			return "";
		}
	}
	
	private static void appendHex(StringBuffer sb, byte b) {
		String hex = "0123456789ABCDEF";
		sb.append(hex.charAt((b >> 4) & 0x0f)).append(hex.charAt(b & 0x0f));
	}
}
