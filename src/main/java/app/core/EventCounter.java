/*
 * Keeps a list of event timestamps per key in system config storage and counts how many fall
 * within the current period set by dateFormat. Both public methods read the list from the
 * SystemConfigHolder cache, loading it from SystemConfigStore on a miss. They turn it into longs
 * with parseTimestamps and save the list back with putSystemConfig. recordEvent only appends, so
 * the stored list grows until countRecentEvents rewrites it with just the recent entries.
 */
package app.core;

import app.cache.SystemConfigHolder;
import app.cache.SystemConfigStore;
import app.common.text.IntParser;
import app.common.text.NumberParser;
import app.common.text.StringUtils;

import runtime.Checks;
import runtime.TypeRefs;
import kotlin.reflect.KClass;

import cn.valsaria.tools.db.data.ConfigSystem;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import collections.CollectionUtils;

public abstract class EventCounter {
   /**
    * The pattern comes from c.t. countRecentEvents, the only user here, formats and reparses the
    * current time with it; that method is synchronized, so its calls never use this shared mutable
    * formatter at the same time.
    */
   public static final SimpleDateFormat dateFormat = new SimpleDateFormat(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), Locale.getDefault());

   /**
    * Appends the current millisecond time to the list stored under "count_list_" plus key, then
    * writes the whole list back. Unlike countRecentEvents, this method is not synchronized.
    */
   public static void recordEvent(String key) {
      String storageKey = "count_list_".concat(key);
      ConcurrentHashMap holderMap = SystemConfigHolder.systemConfigMap;
      // The cache is looked up with the trimmed key, while the save at the end uses storageKey as
      // built.
      String trimmedKey = StringUtils.trim(storageKey).toString();
      ConcurrentHashMap configMap = SystemConfigHolder.systemConfigMap;
      Object cached = configMap.get(trimmedKey);
      Object converted = null;
      Object fallback = "";

      // A cached String is used as is; any other cached value goes through the conversion below.
      if (cached != null) {
         // coerce a cached non-string value to its string form
         if (!(cached instanceof String)) {
            String text = cached.toString();
            try {
               // The target type here is String. Whichever branch runs, the result is cast to
               // String at the end, and an exception in any step leaves fallback, which is still
               // the empty string.
               KClass type = TypeRefs.of(String.class);
               if (type.equals(TypeRefs.of(Integer.TYPE))) {
                  if (cached instanceof Number) {
                     converted = ((Number)cached).intValue();
                  } else if (cached instanceof Boolean) {
                     converted = ((Boolean)cached) ? 1 : 0;
                  } else {
                     Double number = NumberParser.parseDouble(text);
                     if (number != null) {
                        converted = (int)number.doubleValue();
                     } else {
                        converted = IntParser.parseInt(text);
                     }
                  }
               } else if (type.equals(TypeRefs.of(Long.TYPE))) {
                  if (cached instanceof Number) {
                     converted = ((Number)cached).longValue();
                  } else if (cached instanceof Boolean) {
                     converted = ((Boolean)cached) ? 1L : 0L;
                  } else {
                     Double number = NumberParser.parseDouble(text);
                     if (number != null) {
                        converted = (long)number.doubleValue();
                     } else {
                        converted = IntParser.parseLong(text);
                     }
                  }
               } else if (type.equals(TypeRefs.of(Double.TYPE))) {
                  if (cached instanceof Number) {
                     converted = ((Number)cached).doubleValue();
                  } else if (cached instanceof Boolean) {
                     converted = ((Boolean)cached) ? 1.0 : 0.0;
                  } else {
                     converted = NumberParser.parseDouble(text);
                  }
               } else if (type.equals(TypeRefs.of(Float.TYPE))) {
                  if (cached instanceof Number) {
                     converted = ((Number)cached).floatValue();
                  } else if (cached instanceof Boolean) {
                     converted = ((Boolean)cached) ? 1.0F : 0.0F;
                  } else {
                     converted = NumberParser.parseFloat(text);
                  }
               } else if (type.equals(TypeRefs.of(Boolean.TYPE))) {
                  if (cached instanceof Boolean) {
                     converted = (Boolean)cached;
                  } else if (cached instanceof Number) {
                     converted = ((Number)cached).intValue() != 0;
                  } else if (cached instanceof String) {
                     boolean flag;
                     if (Checks.equal(text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                        flag = true;
                     } else {
                        Boolean parsed = StringUtils.toBooleanOrNull(text);
                        flag = parsed != null ? parsed.booleanValue() : Boolean.parseBoolean(text);
                     }

                     converted = flag;
                  }
               } else if (type.equals(TypeRefs.of(String.class))) {
                  converted = text;
               }

               // A null conversion result becomes the empty string before the cast.
               cached = (String)(converted == null ? "" : converted);
            } catch (Exception e) {
               e.printStackTrace();
               cached = fallback;
            }
         }
      } else {
         // On a cache miss the value is read from SystemConfigStore. When no record or a null
         // value comes back, the empty string is cached instead, so a later lookup finds an entry.
         ConfigSystem system = SystemConfigStore.querySystemConfig(trimmedKey);
         if (system != null) {
            converted = system.getValue();
         }

         if (converted != null) {
            fallback = converted;
         }

         com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
         configMap.put(trimmedKey, fallback);
         cached = fallback;
      }

      String stored = (String)cached;
      long now = System.currentTimeMillis();
      // A stored list of two timestamps becomes three once now is appended. Blank or unreadable
      // parts of the stored text were dropped by parseTimestamps and are not written back.
      ArrayList timestamps = parseTimestamps(stored);
      timestamps.add(Long.valueOf(now));
      ConcurrentHashMap storeMap = SystemConfigHolder.systemConfigMap;
      // The list is joined with the c.t separator and saved under storageKey; this method does not
      // update configMap itself.
      SystemConfigStore.putSystemConfig(CollectionUtils.joinToString(timestamps, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62), storageKey);
   }

   /**
    * Counts stored timestamps at or after the start of the current period and writes back only
    * those, so older entries are pruned as a side effect. The same cache lookup as recordEvent
    * runs first.
    */
   public static synchronized int countRecentEvents(String key) {
      try {
         String storageKey = "count_list_".concat(key);
         ConcurrentHashMap holderMap = SystemConfigHolder.systemConfigMap;
         String trimmedKey = StringUtils.trim(storageKey).toString();
         ConcurrentHashMap configMap = SystemConfigHolder.systemConfigMap;
         Object cached = configMap.get(trimmedKey);
         Object converted = null;
         Object fallback = "";

         if (cached != null) {
            // coerce a cached non-string value to its string form
            if (!(cached instanceof String)) {
               String text = cached.toString();
               try {
                  KClass type = TypeRefs.of(String.class);
                  if (type.equals(TypeRefs.of(Integer.TYPE))) {
                     if (cached instanceof Number) {
                        converted = ((Number)cached).intValue();
                     } else if (cached instanceof Boolean) {
                        converted = ((Boolean)cached) ? 1 : 0;
                     } else {
                        Double number = NumberParser.parseDouble(text);
                        if (number != null) {
                           converted = (int)number.doubleValue();
                        } else {
                           converted = IntParser.parseInt(text);
                        }
                     }
                  } else if (type.equals(TypeRefs.of(Long.TYPE))) {
                     if (cached instanceof Number) {
                        converted = ((Number)cached).longValue();
                     } else if (cached instanceof Boolean) {
                        converted = ((Boolean)cached) ? 1L : 0L;
                     } else {
                        Double number = NumberParser.parseDouble(text);
                        if (number != null) {
                           converted = (long)number.doubleValue();
                        } else {
                           converted = IntParser.parseLong(text);
                        }
                     }
                  } else if (type.equals(TypeRefs.of(Double.TYPE))) {
                     if (cached instanceof Number) {
                        converted = ((Number)cached).doubleValue();
                     } else if (cached instanceof Boolean) {
                        converted = ((Boolean)cached) ? 1.0 : 0.0;
                     } else {
                        converted = NumberParser.parseDouble(text);
                     }
                  } else if (type.equals(TypeRefs.of(Float.TYPE))) {
                     if (cached instanceof Number) {
                        converted = ((Number)cached).floatValue();
                     } else if (cached instanceof Boolean) {
                        converted = ((Boolean)cached) ? 1.0F : 0.0F;
                     } else {
                        converted = NumberParser.parseFloat(text);
                     }
                  } else if (type.equals(TypeRefs.of(Boolean.TYPE))) {
                     if (cached instanceof Boolean) {
                        converted = (Boolean)cached;
                     } else if (cached instanceof Number) {
                        converted = ((Number)cached).intValue() != 0;
                     } else if (cached instanceof String) {
                        boolean flag;
                        if (Checks.equal(text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                           flag = true;
                        } else {
                           Boolean parsed = StringUtils.toBooleanOrNull(text);
                           flag = parsed != null ? parsed.booleanValue() : Boolean.parseBoolean(text);
                        }

                        converted = flag;
                     }
                  } else if (type.equals(TypeRefs.of(String.class))) {
                     converted = text;
                  }

                  cached = (String)(converted == null ? "" : converted);
               } catch (Exception e) {
                  e.printStackTrace();
                  cached = fallback;
               }
            }
         } else {
            ConfigSystem system = SystemConfigStore.querySystemConfig(trimmedKey);
            if (system != null) {
               converted = system.getValue();
            }

            if (converted != null) {
               fallback = converted;
            }

            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            configMap.put(trimmedKey, fallback);
            cached = fallback;
         }

         ArrayList timestamps = parseTimestamps((String)cached);
         DateFormat format = dateFormat;
         // start of the current day in the configured date format
         Date today = format.parse(format.format(new Date()));
         Checks.checkNotNull(today);
         // Formatting and then reparsing drops every field the pattern lacks. With a date-only
         // pattern, entries at yesterday 23:00, today 09:00 and today 10:00 give dayStart at
         // today's midnight and a count of 2.
         long dayStart = today.getTime();
         ArrayList recent = new ArrayList<>();

         for (Object item : timestamps) {
            // Each element is a Long from parseTimestamps; the comparison is inclusive, so an
            // event exactly at dayStart counts.
            if (((Number)item).longValue() >= dayStart) {
               recent.add(item);
            }
         }

         ConcurrentHashMap storeMap = SystemConfigHolder.systemConfigMap;
         // The pruned list replaces the stored one even when nothing was removed.
         SystemConfigStore.putSystemConfig(CollectionUtils.joinToString(recent, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62), storageKey);
         return recent.size();
      } catch (ParseException e) {
         // A ParseException from format.parse is rethrown unchecked, so callers get it without a
         // throws clause.
         throw sneakyThrow(e);
      }
   }

   /**
    * Splits the stored text with StringUtils.split, trims each part and keeps only the parts
    * IntParser reads as a long. Blank or non-numeric parts are skipped without error, so one bad
    * entry never discards the rest.
    */
   public static ArrayList parseTimestamps(String input) {
      Iterable parts = StringUtils.split(input, new String[]{}, 0, 6);
      ArrayList result = new ArrayList<>();

      for (String part : (Iterable<String>)parts) {
         String trimmed = StringUtils.trim(part).toString();
         Long value = null;
         if (trimmed.length() <= 0) {
            trimmed = null;
         }

         if (trimmed != null) {
            value = IntParser.parseLong(trimmed);
         }

         if (value != null) {
            result.add(value);
         }
      }

      return CollectionUtils.toArrayList(result);
   }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
