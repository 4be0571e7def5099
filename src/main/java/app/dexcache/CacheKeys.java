/*
 * Derives repeatable string cache keys from the calling code's location plus an identifier, with a
 * name-based UUID fallback when the caller frame can't be read.
 */
package app.dexcache;

import runtime.Checks;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

import app.common.text.CharsetConstants;

import com.bumptech.glide.ViewUtils;

import core.ResultUtils;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public abstract class CacheKeys {
    public static final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();

    // Key from the caller's frame and the identifier; falls back to a UUID of the keyed identifier bytes.
    public static String generateKey(String identifier) {
        Object obj;
        try {
            StackTraceElement stack = VersionDataStore.findCallerElement();
            // Hashes "Class.method:line_identifier" to a decimal string, so the same identifier
            // used at two call sites yields different keys.
            obj = String.valueOf((stack.getClassName() + "." + stack.getMethodName() + ":" + stack.getLineNumber()
                    + "_" + identifier).hashCode());
        } catch (Throwable e) {
            obj = ErrorLogger.createFailure(e);
        }
        if (ResultUtils.getError(obj) != null) {
            byte[] keyBytes = identifier.getBytes(CharsetConstants.DEFAULT);
            Checks.xorWithKey(keyBytes,
                    ViewUtils.xorBytesToString(new byte[]{},
                    new byte[]{}));
            // nameUUIDFromBytes gives an MD5-based UUID, so the fallback key depends only on the
            // identifier bytes and repeats across runs.
            obj = UUID.nameUUIDFromBytes(keyBytes).toString();
        }
        return (String) obj;
    }
}
