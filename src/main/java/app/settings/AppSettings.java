/*
 * Builds the app's settings holder in one constructor. It first sets up an HData proxy whose calls
 * go to a RequestHandler, a main-thread Handler, a single-thread executor and a ten-minute
 * timeout, then resolves four integer settings. Each setting is looked up by its normalized key in
 * the shared map from SystemConfigStore.getSystemConfigMap(). A cached Integer is used as-is, any
 * other cached object is converted, and a missing key is loaded through querySystemConfig,
 * converted and written back into that map. The four results become pairs collected in order into
 * settingsMap, and only then is a HandlerTask built with this instance.
 */
package app.settings;

import collections.MapUtils;

import ui.scroll.HandlerTask;

import net.norroro.RequestHandler;
import net.norroro.HttpConfig;

import android.os.Handler;
import android.os.Looper;

import kotlin.reflect.KClass;
import runtime.Checks;
import runtime.TypeRefs;

import app.cache.SystemConfigHolder;
import app.cache.SystemConfigStore;
import app.common.text.IntParser;
import app.common.text.NumberParser;
import app.common.text.StringUtils;
import app.home.AppContext2;
import kotlin.Pair;
import unnamed.NamedThreadFactory;

import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.common.http.api.HData;
import cn.valsaria.tools.db.data.ConfigSystem;

import com.bumptech.glide.c;

import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every field except timeoutMillis is final and assigned in the constructor, so an instance needs
 * no further setup call before its fields are read.
 */
public final class AppSettings {
   /**
    * Insertion-ordered, so iteration follows the order the four pairs are passed in at the end of
    * the constructor: first, second, third, fourth.
    */
   public final LinkedHashMap settingsMap;
   /**
    * Bound to the main Looper, so Runnables posted here run on the UI thread whichever thread
    * built this object.
    */
   public final Handler mainHandler;
   /**
    * Backed by one worker thread, so tasks submitted here run one at a time in submission order.
    */
   public final ExecutorService executor;
   /**
    * Receives this instance and is assigned last, so every other final field is already set when
    * HandlerTask gets the reference.
    */
   public final HandlerTask worker;
   public final AppContext2 context;
   /**
    * The only mutable field; it starts at 600_000 ms, which is 600 seconds or ten minutes, and
    * callers may change it after construction.
    */
   public long timeoutMillis;
   /**
    * A java.lang.reflect.Proxy instance, so each HData method called on it is dispatched to the
    * RequestHandler's invoke method rather than to a concrete class.
    */
   public final HData api;

   /**
    * Runs on the calling thread and may make up to four synchronous querySystemConfig calls, one
    * per setting whose key is absent from the cache map, so its cost depends on the cache state.
    */
   public AppSettings(AppContext2 context) {
      // Result for the fourth setting's boolean path: it stays true unless a string parses to a
      // flag, and any nonzero number also maps to it.
      boolean fourthFlag = true;
      this.context = context;
      String baseUrl = HttpConfig.baseUrl;
      // The proxy implements only HData and uses HData's class loader, so the cast to HData below
      // succeeds.
      Object proxy = Proxy.newProxyInstance(HData.class.getClassLoader(), new Class[]{HData.class}, new RequestHandler());
      if (proxy == null) {
         throw new NullPointerException(c.t(new byte[]{}, new byte[]{}));
      }
      this.api = (HData) proxy;
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.timeoutMillis = 600_000L;
      // The executor is created before the settings are resolved, but nothing in this constructor
      // submits work to it.
      this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(5));

      // Each value is read from the config cache, or else from the stored config, and converted to an Integer.
      String firstPairKey = c.t(new byte[]{}, new byte[]{});
      ConcurrentHashMap firstHolderMap = SystemConfigHolder.configs;
      String firstConfigKey = c.t(new byte[]{}, new byte[]{});
      // Default kept whenever conversion gives null or throws; when no stored config exists, this
      // 0 is the value cached and paired.
      Integer firstValue = 0;
      // Normalizing once means the cache read, the store query and the write-back all use the same
      // key string.
      String firstNormalizedKey = StringUtils.normalize(firstConfigKey).toString();
      // A cache hit that is already an Integer skips all conversion below and is paired unchanged.
      Object firstStored = SystemConfigStore.getSystemConfigMap().get(firstNormalizedKey);
      // Used only as the false result of the fourth setting's long conversion, giving 0L.
      long falseAsLong = 0L;
      // Shared result slot for the fourth setting; it starts null, so a target type that no branch
      // handles leaves that setting at its default of 0.
      Object fourthConverted = null;
      if (firstStored != null) {
         // Non-Integer cache hits such as a Long, Double, Boolean or String are converted here but
         // not written back, so the same conversion repeats each time this constructor runs.
         if (!(firstStored instanceof Integer)) {
            // The string form feeds the parsers and is also the starting result, which only a
            // String target type would keep.
            String text = firstStored.toString();
            Object converted = text;
            try {
               // The target is fixed to Integer's KClass; the chain below compares it against each
               // primitive KClass in turn to pick the conversion.
               KClass targetType = TypeRefs.get(Integer.class);
               if (Checks.areEqual(targetType, TypeRefs.get(int.class))) {
                  if (firstStored instanceof Number) {
                     // Numbers narrow through intValue: a Long 5 gives 5 and a Double 3.9 gives 3.
                     converted = ((Number) firstStored).intValue();
                  } else if (firstStored instanceof Boolean) {
                     // true maps to 1 and false to 0.
                     converted = ((Boolean) firstStored).booleanValue() ? 1 : 0;
                  } else {
                     // Text is tried as a decimal first, so "3.7" becomes 3 by truncation toward
                     // zero; under Java's double-to-int rule, values beyond the int range clamp to
                     // Integer.MAX_VALUE or MIN_VALUE.
                     Double parsed = NumberParser.toDoubleOrNull(text);
                     if (parsed != null) {
                        converted = (int) parsed.doubleValue();
                     } else {
                        // The integer parse is tried only after the decimal parse fails; if it
                        // fails too, converted is null and the default stays.
                        converted = IntParser.toIntOrNull(text);
                     }
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(long.class))) {
                  if (firstStored instanceof Number) {
                     // Same order as the int branch, but the results are Long values, e.g. a
                     // Double 7.2 gives 7L.
                     converted = ((Number) firstStored).longValue();
                  } else if (firstStored instanceof Boolean) {
                     converted = ((Boolean) firstStored).booleanValue() ? 1L : 0L;
                  } else {
                     Double parsed = NumberParser.toDoubleOrNull(text);
                     if (parsed != null) {
                        converted = (long) parsed.doubleValue();
                     } else {
                        converted = IntParser.toLongOrNull(text);
                     }
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(double.class))) {
                  if (firstStored instanceof Number) {
                     // A Number widens or narrows to double here, e.g. an Integer 4 gives 4.0.
                     converted = ((Number) firstStored).doubleValue();
                  } else if (firstStored instanceof Boolean) {
                     converted = ((Boolean) firstStored).booleanValue() ? 1.0 : 0.0;
                  } else {
                     converted = NumberParser.toDoubleOrNull(text);
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(float.class))) {
                  if (firstStored instanceof Number) {
                     converted = ((Number) firstStored).floatValue();
                  } else if (firstStored instanceof Boolean) {
                     // Booleans map to 1.0F or 0.0F, mirroring the int branch.
                     converted = ((Boolean) firstStored).booleanValue() ? 1.0F : 0.0F;
                  } else {
                     converted = NumberParser.toFloatOrNull(text);
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(boolean.class))) {
                  if (firstStored instanceof Boolean) {
                     converted = (Boolean) firstStored;
                  } else if (firstStored instanceof Number) {
                     // Any nonzero number counts as true, e.g. 2 gives true and 0 gives false.
                     converted = ((Number) firstStored).intValue() != 0;
                  } else if (firstStored instanceof String) {
                     boolean flag;
                     // converted still holds the text here; if it equals the string returned by
                     // this call, the flag is true without parsing. Otherwise a strict parse is
                     // tried, and text it rejects falls back to Boolean.parseBoolean, which is
                     // true only for "true" in any letter case.
                     if (Checks.areEqual(converted, c.t(new byte[]{}, new byte[]{}))) {
                        flag = true;
                     } else {
                        Boolean strictFlag = StringUtils.toBooleanOrNull(text);
                        flag = strictFlag != null ? strictFlag.booleanValue() : Boolean.parseBoolean(text);
                     }
                     converted = flag;
                  } else {
                     // An object that is neither Boolean, Number nor String gives no flag, so the
                     // default is kept.
                     converted = null;
                  }
               } else if (!Checks.areEqual(targetType, TypeRefs.get(String.class))) {
                  // Any other target type except String clears the result; a String target keeps
                  // the raw text from above.
                  converted = null;
               }
               // The result must be an Integer to pass this cast; a Long, Double, Float, Boolean
               // or String from the other branches throws ClassCastException, and the catch keeps
               // the previous value.
               firstValue = (Integer) (converted == null ? firstValue : converted);
            } catch (Exception e) {
               // Conversion failures are printed and swallowed, so construction goes on with the
               // current default.
               e.printStackTrace();
            }
            // The converted value replaces the cached object only for pairing; the map entry
            // itself is left as it was.
            firstStored = firstValue;
         }
      } else {
         // Cache miss: the stored config row is queried under the same normalized key.
         ConfigSystem system = SystemConfigStore.querySystemConfig(firstNormalizedKey);
         String value;
         if (system != null) {
            // A row whose value is null is treated the same as a missing row: no conversion,
            // default 0.
            value = system.getValue();
         } else {
            value = null;
         }
         if (value != null) {
            String text = value.toString();
            Object converted = text;
            try {
               KClass targetType = TypeRefs.get(Integer.class);
               // The stored value is a String here, so this path has no Number or Boolean
               // shortcuts; "12.0" parses to 12.0 and truncates to 12.
               if (Checks.areEqual(targetType, TypeRefs.get(int.class))) {
                  Double parsed = NumberParser.toDoubleOrNull(text);
                  if (parsed != null) {
                     converted = (int) parsed.doubleValue();
                  } else {
                     converted = IntParser.toIntOrNull(text);
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(long.class))) {
                  Double parsed = NumberParser.toDoubleOrNull(text);
                  if (parsed != null) {
                     converted = (long) parsed.doubleValue();
                  } else {
                     converted = IntParser.toLongOrNull(text);
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(double.class))) {
                  converted = NumberParser.toDoubleOrNull(text);
               } else if (Checks.areEqual(targetType, TypeRefs.get(float.class))) {
                  converted = NumberParser.toFloatOrNull(text);
               } else if (Checks.areEqual(targetType, TypeRefs.get(boolean.class))) {
                  boolean flag;
                  // converted still holds the text here, so this compares the raw stored string
                  // with the string returned by this call before any boolean parsing.
                  if (Checks.areEqual(converted, c.t(new byte[]{}, new byte[]{}))) {
                     flag = true;
                  } else {
                     Boolean strictFlag = StringUtils.toBooleanOrNull(text);
                     flag = strictFlag != null ? strictFlag.booleanValue() : Boolean.parseBoolean(text);
                  }
                  converted = flag;
               } else if (!Checks.areEqual(targetType, TypeRefs.get(String.class))) {
                  converted = null;
               }
               // As in the cache-hit path, only an Integer result survives this cast; anything
               // else is caught and leaves the default.
               firstValue = (Integer) (converted == null ? firstValue : converted);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         ConcurrentHashMap map = SystemConfigStore.getSystemConfigMap();
         c.t(new byte[]{}, new byte[]{});
         // The value, or 0 if nothing converted, is cached under the normalized key, so the next
         // construction takes the cache-hit path and skips the query.
         map.put(firstNormalizedKey, firstValue);
         firstStored = firstValue;
      }
      // The pair is keyed by the separate pair key taken above, not by the normalized config key
      // used for lookup.
      Pair firstPair = AndroidViewHelper.createPair(firstPairKey, firstStored);

      // The second setting repeats the first setting's resolution with its own key strings and its
      // own default of 0.
      String secondPairKey = c.t(new byte[]{}, new byte[]{});
      ConcurrentHashMap secondHolderMap = SystemConfigHolder.configs;
      String secondConfigKey = c.t(new byte[]{}, new byte[]{});
      Integer secondValue = 0;
      String secondNormalizedKey = StringUtils.normalize(secondConfigKey).toString();
      Object secondStored = SystemConfigStore.getSystemConfigMap().get(secondNormalizedKey);
      if (secondStored != null) {
         // As for the first setting, a non-Integer cache hit is converted only for this pair and
         // is not written back.
         if (!(secondStored instanceof Integer)) {
            String text = secondStored.toString();
            Object converted = text;
            try {
               KClass targetType = TypeRefs.get(Integer.class);
               if (Checks.areEqual(targetType, TypeRefs.get(int.class))) {
                  if (secondStored instanceof Number) {
                     converted = ((Number) secondStored).intValue();
                  } else if (secondStored instanceof Boolean) {
                     converted = ((Boolean) secondStored).booleanValue() ? 1 : 0;
                  } else {
                     // A decimal string such as "8.5" yields 8 after truncation; non-numeric text
                     // falls through to the integer parse and then to the default.
                     Double parsed = NumberParser.toDoubleOrNull(text);
                     if (parsed != null) {
                        converted = (int) parsed.doubleValue();
                     } else {
                        converted = IntParser.toIntOrNull(text);
                     }
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(long.class))) {
                  if (secondStored instanceof Number) {
                     converted = ((Number) secondStored).longValue();
                  } else if (secondStored instanceof Boolean) {
                     converted = ((Boolean) secondStored).booleanValue() ? 1L : 0L;
                  } else {
                     Double parsed = NumberParser.toDoubleOrNull(text);
                     if (parsed != null) {
                        converted = (long) parsed.doubleValue();
                     } else {
                        converted = IntParser.toLongOrNull(text);
                     }
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(double.class))) {
                  if (secondStored instanceof Number) {
                     converted = ((Number) secondStored).doubleValue();
                  } else if (secondStored instanceof Boolean) {
                     converted = ((Boolean) secondStored).booleanValue() ? 1.0 : 0.0;
                  } else {
                     converted = NumberParser.toDoubleOrNull(text);
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(float.class))) {
                  if (secondStored instanceof Number) {
                     converted = ((Number) secondStored).floatValue();
                  } else if (secondStored instanceof Boolean) {
                     converted = ((Boolean) secondStored).booleanValue() ? 1.0F : 0.0F;
                  } else {
                     converted = NumberParser.toFloatOrNull(text);
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(boolean.class))) {
                  if (secondStored instanceof Boolean) {
                     converted = (Boolean) secondStored;
                  } else if (secondStored instanceof Number) {
                     converted = ((Number) secondStored).intValue() != 0;
                  } else if (secondStored instanceof String) {
                     boolean flag;
                     if (Checks.areEqual(converted, c.t(new byte[]{}, new byte[]{}))) {
                        flag = true;
                     } else {
                        Boolean strictFlag = StringUtils.toBooleanOrNull(text);
                        flag = strictFlag != null ? strictFlag.booleanValue() : Boolean.parseBoolean(text);
                     }
                     converted = flag;
                  } else {
                     converted = null;
                  }
               } else if (!Checks.areEqual(targetType, TypeRefs.get(String.class))) {
                  converted = null;
               }
               // A non-Integer result makes this cast throw; the catch below keeps secondValue at
               // its prior value.
               secondValue = (Integer) (converted == null ? secondValue : converted);
            } catch (Exception e) {
               e.printStackTrace();
            }
            secondStored = secondValue;
         }
      } else {
         // Cache miss for the second key: the value comes from the stored config row, if one
         // exists.
         ConfigSystem system = SystemConfigStore.querySystemConfig(secondNormalizedKey);
         String value;
         if (system != null) {
            value = system.getValue();
         } else {
            value = null;
         }
         if (value != null) {
            String text = value.toString();
            Object converted = text;
            try {
               KClass targetType = TypeRefs.get(Integer.class);
               if (Checks.areEqual(targetType, TypeRefs.get(int.class))) {
                  Double parsed = NumberParser.toDoubleOrNull(text);
                  if (parsed != null) {
                     converted = (int) parsed.doubleValue();
                  } else {
                     converted = IntParser.toIntOrNull(text);
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(long.class))) {
                  Double parsed = NumberParser.toDoubleOrNull(text);
                  if (parsed != null) {
                     converted = (long) parsed.doubleValue();
                  } else {
                     converted = IntParser.toLongOrNull(text);
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(double.class))) {
                  converted = NumberParser.toDoubleOrNull(text);
               } else if (Checks.areEqual(targetType, TypeRefs.get(float.class))) {
                  converted = NumberParser.toFloatOrNull(text);
               } else if (Checks.areEqual(targetType, TypeRefs.get(boolean.class))) {
                  boolean flag;
                  if (Checks.areEqual(converted, c.t(new byte[]{}, new byte[]{}))) {
                     flag = true;
                  } else {
                     Boolean strictFlag = StringUtils.toBooleanOrNull(text);
                     flag = strictFlag != null ? strictFlag.booleanValue() : Boolean.parseBoolean(text);
                  }
                  converted = flag;
               } else if (!Checks.areEqual(targetType, TypeRefs.get(String.class))) {
                  converted = null;
               }
               secondValue = (Integer) (converted == null ? secondValue : converted);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         ConcurrentHashMap map = SystemConfigStore.getSystemConfigMap();
         c.t(new byte[]{}, new byte[]{});
         // Caching the resolved Integer here means later reads of this key find an Integer and
         // skip conversion.
         map.put(secondNormalizedKey, secondValue);
         secondStored = secondValue;
      }
      // Second pair, again keyed by the pair key rather than the normalized config key.
      Pair secondPair = AndroidViewHelper.createPair(secondPairKey, secondStored);

      // The third setting follows the same cache-then-store order with its own keys; only its
      // inputs differ from the first two.
      String thirdPairKey = c.t(new byte[]{}, new byte[]{});
      ConcurrentHashMap thirdHolderMap = SystemConfigHolder.configs;
      String thirdConfigKey = c.t(new byte[]{}, new byte[]{});
      Integer thirdValue = 0;
      String thirdNormalizedKey = StringUtils.normalize(thirdConfigKey).toString();
      Object thirdStored = SystemConfigStore.getSystemConfigMap().get(thirdNormalizedKey);
      if (thirdStored != null) {
         // A Double 2.6 cached here would yield 2 through intValue, but that 2 is used only for
         // the pair, not stored back.
         if (!(thirdStored instanceof Integer)) {
            String text = thirdStored.toString();
            Object converted = text;
            try {
               KClass targetType = TypeRefs.get(Integer.class);
               if (Checks.areEqual(targetType, TypeRefs.get(int.class))) {
                  if (thirdStored instanceof Number) {
                     converted = ((Number) thirdStored).intValue();
                  } else if (thirdStored instanceof Boolean) {
                     converted = ((Boolean) thirdStored).booleanValue() ? 1 : 0;
                  } else {
                     Double parsed = NumberParser.toDoubleOrNull(text);
                     if (parsed != null) {
                        converted = (int) parsed.doubleValue();
                     } else {
                        converted = IntParser.toIntOrNull(text);
                     }
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(long.class))) {
                  if (thirdStored instanceof Number) {
                     converted = ((Number) thirdStored).longValue();
                  } else if (thirdStored instanceof Boolean) {
                     converted = ((Boolean) thirdStored).booleanValue() ? 1L : 0L;
                  } else {
                     Double parsed = NumberParser.toDoubleOrNull(text);
                     if (parsed != null) {
                        converted = (long) parsed.doubleValue();
                     } else {
                        converted = IntParser.toLongOrNull(text);
                     }
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(double.class))) {
                  if (thirdStored instanceof Number) {
                     converted = ((Number) thirdStored).doubleValue();
                  } else if (thirdStored instanceof Boolean) {
                     converted = ((Boolean) thirdStored).booleanValue() ? 1.0 : 0.0;
                  } else {
                     converted = NumberParser.toDoubleOrNull(text);
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(float.class))) {
                  if (thirdStored instanceof Number) {
                     converted = ((Number) thirdStored).floatValue();
                  } else if (thirdStored instanceof Boolean) {
                     converted = ((Boolean) thirdStored).booleanValue() ? 1.0F : 0.0F;
                  } else {
                     converted = NumberParser.toFloatOrNull(text);
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(boolean.class))) {
                  if (thirdStored instanceof Boolean) {
                     converted = (Boolean) thirdStored;
                  } else if (thirdStored instanceof Number) {
                     converted = ((Number) thirdStored).intValue() != 0;
                  } else if (thirdStored instanceof String) {
                     boolean flag;
                     if (Checks.areEqual(converted, c.t(new byte[]{}, new byte[]{}))) {
                        flag = true;
                     } else {
                        Boolean strictFlag = StringUtils.toBooleanOrNull(text);
                        flag = strictFlag != null ? strictFlag.booleanValue() : Boolean.parseBoolean(text);
                     }
                     converted = flag;
                  } else {
                     converted = null;
                  }
               } else if (!Checks.areEqual(targetType, TypeRefs.get(String.class))) {
                  converted = null;
               }
               // Only an Integer passes this cast; any other type throws ClassCastException into
               // the catch and keeps thirdValue.
               thirdValue = (Integer) (converted == null ? thirdValue : converted);
            } catch (Exception e) {
               e.printStackTrace();
            }
            thirdStored = thirdValue;
         }
      } else {
         // Cache miss for the third key: a stored row is looked up, and a missing row or null
         // value leaves the default.
         ConfigSystem system = SystemConfigStore.querySystemConfig(thirdNormalizedKey);
         String value;
         if (system != null) {
            value = system.getValue();
         } else {
            value = null;
         }
         if (value != null) {
            String text = value.toString();
            Object converted = text;
            try {
               KClass targetType = TypeRefs.get(Integer.class);
               if (Checks.areEqual(targetType, TypeRefs.get(int.class))) {
                  Double parsed = NumberParser.toDoubleOrNull(text);
                  if (parsed != null) {
                     converted = (int) parsed.doubleValue();
                  } else {
                     converted = IntParser.toIntOrNull(text);
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(long.class))) {
                  Double parsed = NumberParser.toDoubleOrNull(text);
                  if (parsed != null) {
                     converted = (long) parsed.doubleValue();
                  } else {
                     converted = IntParser.toLongOrNull(text);
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(double.class))) {
                  converted = NumberParser.toDoubleOrNull(text);
               } else if (Checks.areEqual(targetType, TypeRefs.get(float.class))) {
                  converted = NumberParser.toFloatOrNull(text);
               } else if (Checks.areEqual(targetType, TypeRefs.get(boolean.class))) {
                  boolean flag;
                  if (Checks.areEqual(converted, c.t(new byte[]{}, new byte[]{}))) {
                     flag = true;
                  } else {
                     Boolean strictFlag = StringUtils.toBooleanOrNull(text);
                     flag = strictFlag != null ? strictFlag.booleanValue() : Boolean.parseBoolean(text);
                  }
                  converted = flag;
               } else if (!Checks.areEqual(targetType, TypeRefs.get(String.class))) {
                  converted = null;
               }
               thirdValue = (Integer) (converted == null ? thirdValue : converted);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         ConcurrentHashMap map = SystemConfigStore.getSystemConfigMap();
         c.t(new byte[]{}, new byte[]{});
         // The resolved value, or 0, is cached so the stored row is not queried again for this
         // key.
         map.put(thirdNormalizedKey, thirdValue);
         thirdStored = thirdValue;
      }
      // Third pair, keyed by the third pair key.
      Pair thirdPair = AndroidViewHelper.createPair(thirdPairKey, thirdStored);

      // The fourth setting uses the same cache-then-store order, but it writes into the outer
      // fourthConverted slot and reads the outer fourthFlag and falseAsLong.
      String fourthPairKey = c.t(new byte[]{}, new byte[]{});
      ConcurrentHashMap fourthHolderMap = SystemConfigHolder.configs;
      String fourthConfigKey = c.t(new byte[]{}, new byte[]{});
      Integer fourthValue = 0;
      String fourthNormalizedKey = StringUtils.normalize(fourthConfigKey).toString();
      Object fourthStored = SystemConfigStore.getSystemConfigMap().get(fourthNormalizedKey);
      if (fourthStored != null) {
         if (!(fourthStored instanceof Integer)) {
            // Unlike the first three blocks, the text is not copied into the result up front; only
            // a String target sets it, at the end of the chain.
            String text = fourthStored.toString();
            try {
               KClass targetType = TypeRefs.get(Integer.class);
               if (Checks.areEqual(targetType, TypeRefs.get(int.class))) {
                  if (fourthStored instanceof Number) {
                     fourthConverted = ((Number) fourthStored).intValue();
                  } else if (fourthStored instanceof Boolean) {
                     fourthConverted = ((Boolean) fourthStored).booleanValue() ? 1 : 0;
                  } else {
                     Double parsed = NumberParser.toDoubleOrNull(text);
                     if (parsed != null) {
                        fourthConverted = (int) parsed.doubleValue();
                     } else {
                        fourthConverted = IntParser.toIntOrNull(text);
                     }
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(long.class))) {
                  if (fourthStored instanceof Number) {
                     fourthConverted = ((Number) fourthStored).longValue();
                  } else if (fourthStored instanceof Boolean) {
                     // false maps to falseAsLong, which is 0L, and true to 1L.
                     fourthConverted = ((Boolean) fourthStored).booleanValue() ? 1L : falseAsLong;
                  } else {
                     Double parsed = NumberParser.toDoubleOrNull(text);
                     if (parsed != null) {
                        fourthConverted = (long) parsed.doubleValue();
                     } else {
                        fourthConverted = IntParser.toLongOrNull(text);
                     }
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(double.class))) {
                  if (fourthStored instanceof Number) {
                     fourthConverted = ((Number) fourthStored).doubleValue();
                  } else if (fourthStored instanceof Boolean) {
                     fourthConverted = ((Boolean) fourthStored).booleanValue() ? 1.0 : 0.0;
                  } else {
                     fourthConverted = NumberParser.toDoubleOrNull(text);
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(float.class))) {
                  if (fourthStored instanceof Number) {
                     fourthConverted = ((Number) fourthStored).floatValue();
                  } else if (fourthStored instanceof Boolean) {
                     fourthConverted = ((Boolean) fourthStored).booleanValue() ? 1.0F : 0.0F;
                  } else {
                     fourthConverted = NumberParser.toFloatOrNull(text);
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(boolean.class))) {
                  if (fourthStored instanceof Boolean) {
                     fourthConverted = (Boolean) fourthStored;
                  } else if (fourthStored instanceof Number) {
                     // Zero gives false, and any other number gives fourthFlag, which is still
                     // true at this point, e.g. 5 gives true.
                     fourthConverted = ((Number) fourthStored).intValue() == 0 ? false : fourthFlag;
                  } else if (fourthStored instanceof String) {
                     // Text equal to the string returned by this call keeps fourthFlag unchanged
                     // (true); other text replaces it through the strict parse, falling back to
                     // parseBoolean.
                     if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
                        Boolean strictFlag = StringUtils.toBooleanOrNull(text);
                        if (strictFlag != null) {
                           fourthFlag = strictFlag;
                        } else {
                           fourthFlag = Boolean.parseBoolean(text);
                        }
                     }
                     fourthConverted = fourthFlag;
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(String.class))) {
                  // A String target keeps the raw text; other unmatched types leave
                  // fourthConverted null and the default wins.
                  fourthConverted = text;
               }
               // A non-Integer result fails this cast, and the catch keeps fourthValue at 0.
               fourthValue = (Integer) (fourthConverted == null ? fourthValue : fourthConverted);
            } catch (Exception e) {
               e.printStackTrace();
            }
            fourthStored = fourthValue;
         }
      } else {
         // Cache miss for the fourth key: the stored row is queried, and a null value skips
         // conversion entirely.
         ConfigSystem system = SystemConfigStore.querySystemConfig(fourthNormalizedKey);
         String value;
         if (system != null) {
            value = system.getValue();
         } else {
            value = null;
         }
         if (value != null) {
            String text = value.toString();
            try {
               KClass targetType = TypeRefs.get(Integer.class);
               if (Checks.areEqual(targetType, TypeRefs.get(int.class))) {
                  Double parsed = NumberParser.toDoubleOrNull(text);
                  if (parsed != null) {
                     fourthConverted = (int) parsed.doubleValue();
                  } else {
                     fourthConverted = IntParser.toIntOrNull(text);
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(long.class))) {
                  Double parsed = NumberParser.toDoubleOrNull(text);
                  if (parsed != null) {
                     fourthConverted = (long) parsed.doubleValue();
                  } else {
                     fourthConverted = IntParser.toLongOrNull(text);
                  }
               } else if (Checks.areEqual(targetType, TypeRefs.get(double.class))) {
                  fourthConverted = NumberParser.toDoubleOrNull(text);
               } else if (Checks.areEqual(targetType, TypeRefs.get(float.class))) {
                  fourthConverted = NumberParser.toFloatOrNull(text);
               } else if (Checks.areEqual(targetType, TypeRefs.get(boolean.class))) {
                  // Same rule as the cache-hit path: a matching string leaves fourthFlag true, and
                  // any other text is parsed.
                  if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
                     Boolean strictFlag = StringUtils.toBooleanOrNull(text);
                     if (strictFlag != null) {
                        fourthFlag = strictFlag;
                     } else {
                        fourthFlag = Boolean.parseBoolean(text);
                     }
                  }
                  fourthConverted = fourthFlag;
               } else if (Checks.areEqual(targetType, TypeRefs.get(String.class))) {
                  fourthConverted = text;
               }
               // As elsewhere, only an Integer survives the cast; other results are caught and
               // keep the default.
               fourthValue = (Integer) (fourthConverted == null ? fourthValue : fourthConverted);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         ConcurrentHashMap map = SystemConfigStore.getSystemConfigMap();
         c.t(new byte[]{}, new byte[]{});
         // Caches the fourth value, or 0, so later constructions find it in the map.
         map.put(fourthNormalizedKey, fourthValue);
         fourthStored = fourthValue;
      }
      // The pairs are passed in order, so settingsMap iterates first, second, third, fourth; the
      // fourth pair is built inline from the fourth pair key and resolved value.
      this.settingsMap = MapUtils.linkedMapOf(firstPair, secondPair, thirdPair, AndroidViewHelper.createPair(fourthPairKey, fourthStored));
      // Created last, after settingsMap is set, so HandlerTask receives a fully assigned instance.
      this.worker = new HandlerTask(8, this);
   }
}
