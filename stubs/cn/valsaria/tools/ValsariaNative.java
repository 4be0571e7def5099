// Stand-in for the app's JNI library (absent here). Each value is computed from its input and the device;
// d4() is the backend's base URL from the setting (system property) valsaria.backend, on loopback by default.
package cn.valsaria.tools;

import android.os.Build;
import android.provider.Settings;

import app.home.AppContext2;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ValsariaNative {
    public static final ValsariaNative INSTANCE = new ValsariaNative();

    /** The backend's base URL. */
    public String d4() {
        return System.getProperty("valsaria.backend", "http://127.0.0.1:8080/");
    }

    /** The device's identity: maker, model, board and Android id. */
    public String a1() {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.BOARD + "|" + f6();
    }

    /** The machine code of a device identity. */
    public String c3(String identity) {
        return md5(identity);
    }

    /** A 15-digit device number (no IMEI is readable), derived from the device's identity. */
    public String e5() {
        return new BigInteger(md5(a1()), 16).toString().substring(0, 15);
    }

    /** The device's Android id. */
    public String f6() {
        return String.valueOf(Settings.Secure.getString(AppContext2.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /** The signature of a request's sorted parameter text. */
    public String b2(String content) {
        return md5(content);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
