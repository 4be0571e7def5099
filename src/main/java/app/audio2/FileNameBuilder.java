/*
 * Builds output file names for saved media, either from a user-configured template or from a
 * default made of a prefix, the current time, an optional index and an extension. buildFileName
 * first works out the extension and that default name, then reads an on/off switch and a template
 * text, each looked up first in the shared CacheConstants.valueCache and otherwise in the
 * CacheStore config table, with the config result written back to the cache. When the switch is
 * on, the media object is converted to a context, fillPlaceholders substitutes user, post, music,
 * index and time values into the template, and three pattern passes plus trimming and a length cap
 * clean the result. Whenever the switch is off or the cleaned name comes out blank, the default
 * name is returned instead.
 */
package app.audio2;

import app.cache.CacheConstants;
import app.cache.CacheStore;
import collections.ArrayUtils2;
import collections.MapUtils;
import kotlin.Result.Failure;
import kotlin.Pair;
import runtime.Checks;
import kotlin.reflect.KClass;
import runtime.TypeRefs;
import unnamed.FragmentEffects;
import app.common.text.IntParser;
import app.common.text.NumberParser;
import app.common.text.PatternHolder;
import app.common.text.StringUtils;
import app.common.text.StringUtils;
import cn.valsaria.tools.app.code.dy.tools.DouYinApi;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.db.data.Config;
import cn.valsaria.tools.json.dy.JsonAutoCommentContext;
import cn.valsaria.tools.json.dy.JsonSelectUser;
import unnamed.FragmentEffects;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FileNameBuilder {
    /**
     * Config key of the on/off switch; it is trimmed before every lookup in valueCache and in the
     * config store.
     */
    public static final String boolConfigKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
    /**
     * Config key of the name template, trimmed before lookup in the same way as the switch key.
     */
    public static final String stringConfigKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
    /**
     * Template used when none is stored, when the stored one trims to blank, or when converting a
     * cached value fails.
     */
    public static final String fallbackValue = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
    /**
     * Shared instance; the two wrapper methods below take a FileNameBuilder argument but never
     * read it.
     */
    public static final FileNameBuilder INSTANCE = new FileNameBuilder();
    /**
     * First cleanup pass in buildFileName: matches in the filled template are replaced with a
     * constant replacement text.
     */
    public static final PatternHolder preCleanPattern = new PatternHolder(com.bumptech.glide.c.t(new byte[]{},
            new byte[]{}));
    /**
     * Second cleanup pass: each match is replaced by one space and the result is trimmed.
     */
    public static final PatternHolder spacingPattern = new PatternHolder(com.bumptech.glide.c.t(new byte[]{},
            new byte[]{}));
    /**
     * Third cleanup pass, applied after spacing is normalised and before separator characters are
     * trimmed from the ends.
     */
    public static final PatternHolder postCleanPattern = new PatternHolder(com.bumptech.glide.c.t(new byte[]{},
            new byte[]{}));

    /**
     * Builds a fixed table of nineteen key/value pairs from the user, the context, the media
     * context and the clock, then substitutes every pair into the template. A null context, user
     * or media context never throws; the matching values just become empty strings, so their
     * placeholders vanish from the output.
     */
    public static String fillPlaceholders(String template, JsonAutoCommentContext context, MediaContext mediaContext, String extension) {
        JsonSelectUser user = context != null ? context.getUser() : null;
        // Read once so that every date, time and millisecond entry below describes the same
        // instant.
        long currentTimeMillis = System.currentTimeMillis();
        // Each slot is written exactly once below; all values except the last are turned from null
        // into an empty string.
        Pair[] entries = new Pair[19];

        String nickname = user != null ? user.getNickname() : null;
        entries[0] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), nickname == null ? "" : nickname);
        String nicknameAgain = user != null ? user.getNickname() : null;
        // Same nickname as entry 0, offered under a second key.
        entries[1] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), nicknameAgain == null ? "" : nicknameAgain);
        String desc = context != null ? context.getDesc() : null;
        entries[2] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), desc == null ? "" : desc);
        String title = context != null ? context.getTitle() : null;
        entries[3] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), title == null ? "" : title);
        String caption = context != null ? context.getCaption() : null;
        entries[4] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), caption == null ? "" : caption);
        String aid = context != null ? context.getAid() : null;
        entries[5] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), aid == null ? "" : aid);
        String uid = user != null ? user.getUid() : null;
        entries[6] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), uid == null ? "" : uid);
        String uniqueIdKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        // First non-blank of the three user ids, or an empty string when none of them has text.
        entries[7] = new Pair(uniqueIdKey, firstNonBlank(user != null ? user.getUniqueId() : null,
                user != null ? user.getUserUniqueId() : null, user != null ? user.getShortId() : null));
        String shortId = user != null ? user.getShortId() : null;
        entries[8] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), shortId == null ? "" : shortId);
        String secUid = user != null ? user.getSecUid() : null;
        entries[9] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), secUid == null ? "" : secUid);
        String musicKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        // Music name, falling back to the display mapping title, or an empty string when both are
        // blank.
        entries[10] = new Pair(musicKey, firstNonBlank(context != null ? context.getMusicName() : null,
                context != null ? context.getMusicDisplayMappingTitle() : null));
        String musicKeyAgain = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        // Same music value as entry 10 under a second key; both calls read the same two getters.
        entries[11] = new Pair(musicKeyAgain, firstNonBlank(context != null ? context.getMusicName() : null,
                context != null ? context.getMusicDisplayMappingTitle() : null));
        String type = mediaContext != null ? mediaContext.type : null;
        entries[12] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), type == null ? "" : type);
        // Index is shown one-based
        Integer index = mediaContext != null ? mediaContext.index : null;
        // For example a stored index of 0 becomes "1" and 4 becomes "5"; a missing index gives an
        // empty string.
        String indexText = index != null ? Integer.valueOf(index.intValue() + 1).toString() : null;
        entries[13] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), indexText == null ? "" : indexText);
        String dateKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        // The three date entries format the same instant with their own pattern constants in the
        // default locale, so the text depends on the device locale.
        entries[14] = new Pair(dateKey, new SimpleDateFormat(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                Locale.getDefault()).format(new Date(currentTimeMillis)));
        String dateTimeKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        entries[15] = new Pair(dateTimeKey, new SimpleDateFormat(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                Locale.getDefault()).format(new Date(currentTimeMillis)));
        String folderKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        entries[16] = new Pair(folderKey, new SimpleDateFormat(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                Locale.getDefault()).format(new Date(currentTimeMillis)));
        // Raw epoch milliseconds of the shared instant.
        entries[17] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), String.valueOf(currentTimeMillis));
        // Extension is passed through as given, without the null-to-empty conversion used for the
        // other entries.
        entries[18] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), extension);

        // Every key may appear as #key#, {key} or ${key}
        Iterator iterator = MapUtils.mapOf(entries).entrySet().iterator();
        String str = template;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // Three separate passes per key in this order; text that matches no key is left
            // untouched, and keys are applied in the iteration order of the map built from the
            // entries.
            str = StringUtils.replace(str, "#" + key + "#", value);
            str = StringUtils.replace(str, "{" + key + "}", value);
            str = StringUtils.replace(str, "${" + key + "}", value);
        }

        return str;
    }

    /**
     * Returns the final file name for one media item. fixedName, when non-blank, replaces the
     * generated default; str supplies the extension; prefix and the media index feed the default.
     * The template path runs only when the cached or stored switch is true.
     */
    public static String buildFileName(String str, MediaContext mediaContext, String prefix, String fixedName) {
        // For example " ..mp3 " is trimmed to "..mp3" and the loop below drops the leading dots,
        // giving "mp3".
        String trimmed = StringUtils.trim(str).toString();
        char[] dots = {'.'};
        // Stays empty when the trimmed text is empty or made only of dots, since the loop then
        // never assigns it.
        CharSequence rest = "";
        // Strip leading dots
        for (int i = 0; i < trimmed.length(); i++) {
            if (!ArrayUtils2.contains(dots, trimmed.charAt(i))) {
                rest = trimmed.subSequence(i, trimmed.length());
                break;
            }
        }
        String name = rest.toString();
        // Blank input falls back to a constant default extension, so extension is never blank
        // afterwards.
        String extension = StringUtils.isBlank(name)
                ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                : name;

        String fileName = null;
        // A non-blank fixed name is used verbatim as the default, without adding the extension.
        if (fixedName != null && !StringUtils.isBlank(fixedName)) {
            fileName = fixedName;
        }
        if (fileName == null) {
            long currentTimeMillis = System.currentTimeMillis();
            Number index = mediaContext != null ? mediaContext.index : null;
            // The index is passed here as stored, without the +1 that fillPlaceholders applies for
            // display.
            String indexPart = index != null ? FragmentEffects.appendNumber("_", index.intValue()) : null;
            String suffix = indexPart != null ? indexPart : "";
            // For example prefix "audio", time 12345, no index and extension "mp3" give
            // "audio_12345.mp3".
            fileName = FragmentEffects.appendAndBuild(new StringBuilder().append(prefix).append("_").append(currentTimeMillis).append(suffix),
                    ".", extension);
        }

        // Read the on/off switch: cached value first, stored config otherwise
        Boolean enabled = Boolean.FALSE;
        // Trimmed so that stray spaces in the key constant cannot split one setting into two cache
        // entries.
        String boolKey = StringUtils.trim(boolConfigKey).toString();
        Object cached = CacheConstants.valueCache.get(boolKey);
        if (cached != null) {
            // A cached Boolean is used as is by the test below; any other cached type goes through
            // the conversion ladder.
            if (!(cached instanceof Boolean)) {
                String text = cached.toString();
                Object converted = text;
                try {
                    // The target type is fixed, so only the branch whose type matches it runs; the
                    // other branches are the same generic ladder used for every setting type.
                    KClass type = TypeRefs.of(Boolean.class);
                    if (type.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.parseDoubleOrNull(text);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.parseIntOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double number = NumberParser.parseDoubleOrNull(text);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.parseLongOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.parseDoubleOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.parseFloatOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0;
                        } else if (cached instanceof String) {
                            boolean flag;
                            // A fixed constant text counts as true before general parsing;
                            // otherwise parseBooleanOrNull decides, then Boolean.parseBoolean,
                            // which is true only for "true" in any letter case.
                            if (Checks.equal(converted, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                flag = true;
                            } else {
                                Boolean parsed = StringUtils.parseBooleanOrNull(text);
                                flag = parsed != null ? parsed.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        } else {
                            converted = null;
                        }
                    } else if (!type.equals(TypeRefs.of(String.class))) {
                        converted = null;
                    }
                    // A null conversion keeps the previous value, false; a non-Boolean result
                    // makes the cast throw, and the catch below leaves enabled unchanged.
                    enabled = (Boolean) (converted == null ? enabled : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the local copy is replaced; the non-Boolean cache entry stays as it was, so
                // this conversion runs again on every call.
                cached = enabled;
            }
        } else {
            // Cache miss: the config store is consulted once and its answer cached below.
            Config config = CacheStore.findConfig(boolKey);
            String value = config != null ? config.getValue() : null;
            // A missing config row or a null value leaves the switch at false.
            if (value != null) {
                String text = value;
                Object converted = text;
                try {
                    KClass type = TypeRefs.of(Boolean.class);
                    if (type.equals(TypeRefs.of(int.class))) {
                        Double number = NumberParser.parseDoubleOrNull(text);
                        if (number != null) {
                            converted = (int) number.doubleValue();
                        } else {
                            converted = IntParser.parseIntOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(long.class))) {
                        Double number = NumberParser.parseDoubleOrNull(text);
                        if (number != null) {
                            converted = (long) number.doubleValue();
                        } else {
                            converted = IntParser.parseLongOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.parseDoubleOrNull(text);
                    } else if (type.equals(TypeRefs.of(float.class))) {
                        converted = NumberParser.parseFloatOrNull(text);
                    } else if (type.equals(TypeRefs.of(boolean.class))) {
                        boolean flag;
                        if (Checks.equal(converted, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                            flag = true;
                        } else {
                            Boolean parsed = StringUtils.parseBooleanOrNull(text);
                            flag = parsed != null ? parsed.booleanValue() : Boolean.parseBoolean(text);
                        }
                        converted = flag;
                    } else if (!type.equals(TypeRefs.of(String.class))) {
                        converted = null;
                    }
                    enabled = (Boolean) (converted == null ? enabled : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The result, including the default false, is cached, so later calls skip the config
            // store while this entry stays in the cache.
            CacheConstants.valueCache.put(boolKey, enabled);
            cached = enabled;
        }
        // Switch off: the default name built above is the answer and no template work is done.
        if (!(Boolean) cached) {
            return fileName;
        }

        // Read the name template: cached value first, stored config otherwise
        String stringKey = StringUtils.trim(stringConfigKey).toString();
        ConcurrentHashMap cache = CacheConstants.valueCache;
        Object storedTemplate = cache.get(stringKey);
        // Starts as the fallback and is replaced only by a non-blank stored template.
        String activeTemplate = fallbackValue;
        if (storedTemplate != null) {
            // A cached String is used directly; any other cached value is converted to text below.
            if (!(storedTemplate instanceof String)) {
                String text = storedTemplate.toString();
                Object converted = text;
                try {
                    KClass type = TypeRefs.of(String.class);
                    if (type.equals(TypeRefs.of(int.class))) {
                        if (storedTemplate instanceof Number) {
                            converted = ((Number) storedTemplate).intValue();
                        } else if (storedTemplate instanceof Boolean) {
                            converted = ((Boolean) storedTemplate).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.parseDoubleOrNull(text);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.parseIntOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(long.class))) {
                        if (storedTemplate instanceof Number) {
                            converted = ((Number) storedTemplate).longValue();
                        } else if (storedTemplate instanceof Boolean) {
                            converted = ((Boolean) storedTemplate).booleanValue() ? 1L : 0L;
                        } else {
                            Double number = NumberParser.parseDoubleOrNull(text);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.parseLongOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(double.class))) {
                        if (storedTemplate instanceof Number) {
                            converted = ((Number) storedTemplate).doubleValue();
                        } else if (storedTemplate instanceof Boolean) {
                            converted = ((Boolean) storedTemplate).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.parseDoubleOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(float.class))) {
                        if (storedTemplate instanceof Number) {
                            converted = ((Number) storedTemplate).floatValue();
                        } else if (storedTemplate instanceof Boolean) {
                            converted = ((Boolean) storedTemplate).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.parseFloatOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(boolean.class))) {
                        if (storedTemplate instanceof Boolean) {
                            converted = (Boolean) storedTemplate;
                        } else if (storedTemplate instanceof Number) {
                            converted = ((Number) storedTemplate).intValue() != 0;
                        } else if (storedTemplate instanceof String) {
                            boolean flag;
                            if (Checks.equal(converted, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                flag = true;
                            } else {
                                Boolean parsed = StringUtils.parseBooleanOrNull(text);
                                flag = parsed != null ? parsed.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        } else {
                            converted = null;
                        }
                    } else if (!type.equals(TypeRefs.of(String.class))) {
                        converted = null;
                    }
                    // A null result falls back to the fallback template rather than leaving the
                    // slot empty.
                    if (converted == null) {
                        converted = activeTemplate;
                    }
                    // If the ladder left a non-String value, this cast throws and the catch
                    // substitutes the fallback.
                    storedTemplate = (String) converted;
                } catch (Exception e) {
                    e.printStackTrace();
                    storedTemplate = activeTemplate;
                }
            }
        } else {
            // Cache miss: the stored value, or the fallback when none exists, is cached so that
            // later calls skip the store.
            Config config = CacheStore.findConfig(stringKey);
            String value = config != null ? config.getValue() : null;
            if (value != null) {
                storedTemplate = value;
            } else {
                storedTemplate = activeTemplate;
            }
            cache.put(stringKey, storedTemplate);
        }
        String trimmedTemplate = StringUtils.trim((String) storedTemplate).toString();
        // A stored template that trims to blank keeps the fallback, so an empty setting never
        // yields an empty template.
        if (!StringUtils.isBlank(trimmedTemplate)) {
            activeTemplate = trimmedTemplate;
        }

        Object aweme;
        try {
            // Any throwable from the conversion, including one from a null media object, is
            // captured as a failure value instead of ending the call.
            aweme = DouYinApi.INSTANCE.anyToAweme(mediaContext != null ? mediaContext.aweme : null);
        } catch (Throwable e) {
            aweme = ErrorLogger.failure(e);
        }
        // A failed conversion passes a null context, so all user and post placeholders become
        // empty strings while index, type, time and extension still fill in.
        String filled = fillPlaceholders(activeTemplate, (JsonAutoCommentContext) (aweme instanceof Failure ? null : aweme),
                mediaContext, extension);

        String preCleanReplacement = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        String preCleaned = preCleanPattern.replace(filled, preCleanReplacement);
        // Runs of whatever the spacing pattern matches collapse to single spaces, then leading and
        // trailing whitespace is trimmed.
        String spaced = StringUtils.trim(spacingPattern.replace(preCleaned, " ")).toString();
        String postCleanReplacement = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        // Spaces, dots, underscores and hyphens are trimmed from the ends so that the name cannot
        // start or end with a separator.
        String cleaned = StringUtils.trimChars(postCleanPattern.replace(spaced, postCleanReplacement), ' ', '.', '_', '-');
        // For example a 130-character name is cut to its first 120 characters, then separators
        // left at the ends by the cut are trimmed again.
        if (cleaned.length() > 120) {
            cleaned = StringUtils.trimChars(StringUtils.takeFirst(120, cleaned), ' ', '.', '_', '-');
        }
        // Avoid a doubled extension
        if (StringUtils.endsWith(cleaned, ".".concat(extension), true)) {
            // For example "song.mp3" with extension "mp3" drops four characters to "song", which
            // becomes "song.mp3" below instead of "song.mp3.mp3".
            cleaned = StringUtils.trimChars(StringUtils.dropLast(extension.length() + 1, cleaned), ' ', '.', '_', '-');
        }
        // Cleanup may remove everything, for instance when every placeholder was empty; the
        // default name is used then.
        if (StringUtils.isBlank(cleaned)) {
            return fileName;
        }
        // Joins the cleaned base, a dot and the extension.
        return FragmentEffects.concat(cleaned, ".", extension);
    }

    /**
     * Passes a null fixed name, so the timestamp default is used whenever the template path is off
     * or yields a blank name; the builder argument is ignored.
     */
    public static String buildDefaultFileName(FileNameBuilder builder, String str, MediaContext mediaContext, String prefix) {
        return buildFileName(str, mediaContext, prefix, null);
    }

    /**
     * Plain alias of buildDefaultFileName with the same arguments.
     */
    public static String buildFileNameDefault(FileNameBuilder builder, String str, MediaContext mediaContext, String prefix) {
        return buildDefaultFileName(builder, str, mediaContext, prefix);
    }

    /**
     * Returns the first value that is neither null nor blank, in argument order; with no such
     * value, or no arguments at all, it returns an empty string.
     */
    public static String firstNonBlank(String... values) {
        for (String value : values) {
            if (value != null && !StringUtils.isBlank(value)) {
                return value;
            }
        }
        return "";
    }
}
