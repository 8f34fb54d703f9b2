/*
 * Checks classes that wrap platform and JSON calls: SkuDetails reading store JSON, AndroidIdCipher
 * reading the device id with a fallback, the determinism of its encryption for one seed, and two
 * hex encoders. AndroidIdCipher keeps the id in a static field, so the @After hook and the reset
 * inside the case clear it to force a fresh read.
 */
package com.sytetor.fourpicshelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.sytetor.fourpicshelper.b.AndroidIdCipher;
import com.sytetor.fourpicshelper.b.HexReverser;
import com.sytetor.fourpicshelper.billing.SkuDetails;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {
	@After
	public void forgetDeviceId() {
		AndroidIdCipher.deviceId = null;
	}

	@Test
	public void skuDetailsReadsTheStoreJson() throws JSONException {
		String json = "{\"productId\":\"premium\",\"type\":\"inapp\",\"price\":\"$0.99\"}";
		SkuDetails sku = new SkuDetails(json);
		assertEquals("premium", sku.getProductId());
		// toString is the raw JSON after a fixed prefix.
		assertEquals("SkuDetails:" + json, sku.toString());
	}

	@Test(expected = JSONException.class)
	public void skuDetailsRejectsBadText() throws JSONException {
		new SkuDetails("not json");
	}

	@Test
	public void deviceIdIsAndroidIdElseTheFallback() {
		Context context = RuntimeEnvironment.getApplication();
		// With no id stored, getDeviceId returns this fixed fallback.
		assertEquals("DEADBEEFDEADBEEFDEADBEEFDEADBEEFDEADBEEFDEADBEEFDEADBEEFDEADBEEF", AndroidIdCipher.getDeviceId(context));
		// Clears the kept value so that the next call reads the settings again.
		AndroidIdCipher.deviceId = null;
		// Android reads this moved key from Settings.Secure; Robolectric keeps it where it is asked for
		Settings.System.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		assertEquals("9774d56d682e549c", AndroidIdCipher.getDeviceId(context));
	}

	@Test
	@ConscryptMode(ConscryptMode.Mode.OFF)
	public void encryptGivesOneCipherTextForOneSeed() throws Exception {
		// before Android 4.2 the key generator is seeded through the platform's own SHA1PRNG
		int sdk = Build.VERSION.SDK_INT;
		// Forcing SDK 16 takes the older seeding path; finally restores the real level for later
		// tests.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16);
		try {
			String encrypted = AndroidIdCipher.encrypt("seed", "letters");
			// 32 upper-case hex digits, that is 16 bytes of cipher text.
			assertTrue(encrypted.matches("[0-9A-F]{32}"));
			// The same seed and text give the same result, so key generation on this path depends
			// only on the seed.
			assertEquals(encrypted, AndroidIdCipher.encrypt("seed", "letters"));
			assertNotEquals(encrypted, AndroidIdCipher.encrypt("other seed", "letters"));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void hexEncodings() {
		// Bytes are read as unsigned, two upper-case digits each: 0 to 00, 15 to 0F, -1 to FF,
		// -128 to 80; null gives an empty string.
		assertEquals("000FFF80", AndroidIdCipher.toHex(new byte[] {0, 15, -1, -128}));
		assertEquals("", AndroidIdCipher.toHex(null));
		assertEquals("2414", HexReverser.encode("AB"));
	}
}
