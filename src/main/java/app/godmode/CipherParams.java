/*
 * Builds the AES key and IV used to decrypt stored rule records, both taken from
 * NativeDataLoader.cipherSeed each time they are requested. loadFromDb gets a Cipher from
 * transform, initialises it with createKey and createIv, and treats a null key as "no decryption".
 */
package app.godmode;

import java.util.Arrays;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.common.text.CharsetConstants;

/**
 * 规则记录解密所用的 AES 参数，密钥与 IV 都由 NativeDataLoader.cipherSeed 派生。
 */
public final class CipherParams {

    /**
     * Transformation name passed to Cipher.getInstance in GodModeManager.loadFromDb; algorithm
     * below is the key algorithm given to SecretKeySpec.
     */
    public static final String transform = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});

    public static final String algorithm = com.bumptech.glide.c.t(new byte[]{},
            new byte[]{});

    public static final CipherParams INSTANCE = new CipherParams();

    // IV 取种子反转后的前 16 字节，不足时补 0
    public static IvParameterSpec createIv() {
        final String mfix = NativeDataLoader.cipherSeed;
        // Reversal works on chars before encoding, so the IV bytes are the encoded reversed text.
        // Seed "abc" gives "cba": three bytes followed by thirteen zero bytes.
        String reversed = new StringBuilder((CharSequence) mfix).reverse().toString();
        byte[] ivBytes = reversed.getBytes(CharsetConstants.DEFAULT);
        // Arrays.copyOf always yields exactly 16 bytes, truncating longer encodings and
        // zero-padding shorter ones, so this never fails on seed length.
        return new IvParameterSpec(Arrays.copyOf(ivBytes, 16));
    }

    // 密钥取种子的前 16 字节，种子不足 16 个字符时返回 null
    public static SecretKeySpec createKey() {
        String ks = NativeDataLoader.cipherSeed;
        if (ks.length() < 16) {
            return null;
        }
        byte[] keyBytes = ks.getBytes(CharsetConstants.DEFAULT);
        // Only bytes 0 to 15 form the key, which makes it 128 bits. Any longer seed contributes
        // nothing beyond its first 16 encoded bytes.
        return new SecretKeySpec(keyBytes, 0, 16, algorithm);
    }
}
