/*
 * Keeps static tables of progress and completion callbacks indexed two ways: by a key built from a
 * namespace, an app key and a type, and by an integer id. registerCallbacks records the id under
 * the key and merges the given callbacks into that id's three-slot array. The lookup methods read
 * one slot by id, or gather one slot across every id under a key, and unregisterCallbacks drops a
 * key together with the slots of its ids. Both maps are plain static collections with no locking.
 */
package cn.zensaro.biz.helper;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.zensaro.log.Logger;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CallbackRegistry {
   /**
    * Log tag and message fragments, decoded once in the static initializer; entry 0 is the tag
    * passed to every log call here.
    */
   private static final String[] strings;
   /**
    * Maps each key from buildKey to the ids registered under it; one id may sit under several
    * keys, and a null key gathers every registration whose key could not be built.
    */
   private static Map<String, Set<Integer>> callbacksByKey;
   // Per id: [0] primary progress, [1] secondary progress, [2] completion callback.
   private static SparseArray<Object[]> callbacksById;

   /**
    * The instanceof test also yields null for an unknown id or an empty slot, because null is
    * never an instance of any type.
    */
   public static ProgressUpdateCallback getPrimaryProgressCallback(int id) {
      Object[] value = callbacksById.get(id);
      ProgressUpdateCallback result;
      if(null != value && value[0] instanceof ProgressUpdateCallback) {
         Logger.debug(strings[0], new StringBuilder(strings[4]).append(id).append(strings[5]).append(value[0].toString()).toString());
         result = (ProgressUpdateCallback)value[0];
      } else {
         result = null;
      }

      return result;
   }

   /**
    * Returns null when the key has no ids, but an empty list when ids exist and none has a primary
    * callback; the order follows HashSet iteration, not registration order.
    */
   public static Collection<ProgressUpdateCallback> getProgressCallbacks(String namespace, String appKey, int type) {
      String key = buildKey(namespace, appKey, type);
      Set<Integer> value = callbacksByKey.get(key);
      Collection<ProgressUpdateCallback> result;
      if(null != value && !value.isEmpty()) {
         result = new ArrayList<>();
         for(Integer id : value) {
            ProgressUpdateCallback cb = getPrimaryProgressCallback(id.intValue());
            if(null != cb) {
               result.add(cb);
            }
         }
      } else {
         result = null;
      }

      return result;
   }

   /**
    * Registration merges instead of replacing: a null argument leaves that slot untouched, so
    * registering id 7 first with only a completion callback and later with only a primary progress
    * callback leaves both set.
    */
   public static void registerCallbacks(String namespace, String appKey, int type, int id, ProgressUpdateCallback primaryProgress, ProgressUpdateCallback secondaryProgress, BasicCallback completion) {
      Logger.debug(strings[0], (new StringBuilder(strings[10])).append(namespace).append(strings[1]).append(type).append(strings[9]).append(id).append(strings[5]).append(primaryProgress).append(secondaryProgress).append(completion).toString());
      String key = buildKey(namespace, appKey, type);
      Set<Integer> ids = callbacksByKey.get(key);
      if(null == ids) {
         ids = new HashSet<>();
      }

      ids.add(Integer.valueOf(id));
      callbacksByKey.put(key, ids);
      Object[] slots = callbacksById.get(id);
      if(null == slots) {
         // The slot array belongs to the id, not the key, so one id registered under two keys
         // shows the same callbacks through both.
         slots = new Object[3];
      }

      if(null != primaryProgress) {
         slots[0] = primaryProgress;
      }

      if(null != secondaryProgress) {
         slots[1] = secondaryProgress;
      }

      if(null != completion) {
         slots[2] = completion;
      }

      callbacksById.put(id, slots);
   }

   public static ProgressUpdateCallback getSecondaryProgressCallback(int id) {
      Object[] value = callbacksById.get(id);
      ProgressUpdateCallback result;
      if(null != value && value[1] instanceof ProgressUpdateCallback) {
         result = (ProgressUpdateCallback)value[1];
      } else {
         result = null;
      }

      return result;
   }

   public static Collection<ProgressUpdateCallback> getSecondaryProgressCallbacks(String namespace, String appKey, int type) {
      String key = buildKey(namespace, appKey, type);
      Set<Integer> value = callbacksByKey.get(key);
      Collection<ProgressUpdateCallback> result;
      if(null != value && !value.isEmpty()) {
         result = new ArrayList<>();
         for(Integer id : value) {
            ProgressUpdateCallback cb = getSecondaryProgressCallback(id.intValue());
            if(null != cb) {
               result.add(cb);
            }
         }
      } else {
         result = null;
      }

      return result;
   }

   public static BasicCallback getBasicCallback(int id) {
      Object[] value = callbacksById.get(id);
      BasicCallback result;
      if(null != value && value[2] instanceof BasicCallback) {
         Logger.debug(strings[0], new StringBuilder(strings[6]).append(id).append(strings[5]).append(value[2].toString()).toString());
         result = (BasicCallback)value[2];
      } else {
         result = null;
      }

      return result;
   }

   public static Collection<BasicCallback> getBasicCallbacks(String namespace, String appKey, int type) {
      String key = buildKey(namespace, appKey, type);
      Set<Integer> value = callbacksByKey.get(key);
      Collection<BasicCallback> result;
      if(null != value && !value.isEmpty()) {
         result = new ArrayList<>();
         for(Integer id : value) {
            BasicCallback cb = getBasicCallback(id.intValue());
            if(null != cb) {
               result.add(cb);
            }
         }
      } else {
         result = null;
      }

      return result;
   }

   /**
    * The key is removed first, then each of its ids loses its slot array; an id also listed under
    * another key stays in that key's set, but every lookup for it then returns null. A key with no
    * ids only logs a warning.
    */
   public static void unregisterCallbacks(String namespace, String appKey, int type) {
      Logger.debug(strings[0], new StringBuilder(strings[3]).append(namespace).append(strings[1]).append(type).toString());
      String key = buildKey(namespace, appKey, type);
      Set<Integer> value = callbacksByKey.get(key);
      callbacksByKey.remove(key);
      if(null != value && !value.isEmpty()) {
         for(Integer id : value) {
            callbacksById.remove(id.intValue());
         }
      } else {
         Logger.warn(strings[0], strings[2]);
      }

   }

   /**
    * Parts are joined with no separator: namespace "ns", appKey "k" and type 2 give "nsk2". A null
    * appKey or a null or empty namespace gives null, which HashMap accepts as a key, so all such
    * calls share one entry.
    */
   private static String buildKey(String namespace, String appKey, int type) {
      String key;
      if(null != appKey && !TextUtils.isEmpty(namespace)) {
         key = namespace + "" + appKey + "" + type;
      } else {
         Logger.debug(strings[0], new StringBuilder(strings[8]).append(appKey).append(strings[7]).append(namespace).append(strings[1]).append(type).toString());
         key = null;
      }

      return key;
   }

   // Reverses the XOR encoding of an entry of the string table.
   private static String decode(String value) {
      char[] chars = value.toCharArray();
      int position = 0;
      do {
         // The XOR key repeats every five characters; position 7, for example, falls in slot 2 and
         // is XORed with 92.
         int slot = position % 5;
         chars[position] = (char)(chars[position] ^ (slot == 0 ? 56 : slot == 1 ? 17 : slot == 2 ? 92 : slot == 3 ? 75 : 127));
         position++;
      } while(position < chars.length);
      return new String(chars).intern();
   }

   static {
      String[] encoded = {"", "", "", "", "", "", "", "", "", "", ""};
      String[] decoded = new String[encoded.length];
      for(int index = 0; index < encoded.length; index++) {
         decoded[index] = decode(encoded[index]);
      }
      strings = decoded;
      callbacksByKey = new HashMap<>();
      callbacksById = new SparseArray<>();
   }
}
