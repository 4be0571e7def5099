/*
 * Static registry from string keys to int ids, plus a set of every id ever registered; ids and
 * codes are the same map object.
 */
package app.audio2;

import java.util.HashMap;
import java.util.HashSet;

public abstract class IdRegistry {
   public static final HashMap<String, Integer> codes = new HashMap();
   public static final HashSet<Integer> codeSet = new HashSet();
   public static final HashMap<String, Integer> ids = codes;

   /**
    * Re-registering a key replaces its id, but the old id stays in codeSet.
    */
   public static void register(int id, String key) {
      codes.put(key, id);
      codeSet.add(id);
   }
}
