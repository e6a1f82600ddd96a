/*
 * Returns a numeric code from 1 to 5 by running five checks, each loaded by class name from the
 * decoded string table and invoked through reflection, or returns 0 when none passes. detectVendor
 * tries the checks in a fixed order and stops at the first that returns true. isAvailable runs one
 * separate check the same way. Every reflective failure is logged at verbose level and counted as
 * false.
 */
package cn.zensaro.biz.helper;

import android.content.Context;

import java.lang.reflect.Method;

import cn.zensaro.log.Logger;

public final class VendorDetector {
   private static final String[] strings;

   /**
    * Returns the code of the first passing check in order, so if the second and fourth checks both
    * pass the result is 2; 0 means a null context or no match.
    */
   public static byte detectVendor(Context context) {
      if(context == null) {
         Logger.error(strings[0], strings[4]);
         return 0;
      }

      byte vendor;
      if(checkFirstVendor(context)) {
         vendor = 1;
      } else if(checkSecondVendor(context)) {
         vendor = 2;
      } else if(checkThirdVendor(context)) {
         vendor = 3;
      } else if(checkFourthVendor(context)) {
         vendor = 4;
      } else if(checkFifthVendor(context)) {
         vendor = 5;
      } else {
         vendor = 0;
      }

      Logger.info(strings[0], new StringBuilder(strings[5]).append(vendor).toString());
      return vendor;
   }

   // Instantiates the given class and calls its check method with the context.
   private static boolean invokeCheck(Class<?> clazz, Context context) throws Throwable {
      // The target class needs a no-argument constructor and a declared method that takes a
      // Context and returns a Boolean. A null return fails on unboxing, and exceptions thrown
      // inside the check arrive wrapped in an InvocationTargetException; callers turn all of these
      // into false.
      Method method = clazz.getDeclaredMethod(strings[3], new Class[]{Context.class});
      return ((Boolean)method.invoke(clazz.newInstance(), new Object[]{context})).booleanValue();
   }

   public static boolean isAvailable(Context context) {
      boolean result;
      if(context == null) {
         Logger.error(strings[0], strings[4]);
         result = false;
      } else {
         result = checkAvailability(context);
      }

      return result;
   }

   private static boolean checkFifthVendor(Context context) {
      boolean result;
      // Catching Throwable covers a missing class, a missing method or constructor, and errors
      // raised by the check itself, so any failure reads as a negative result.
      try {
         result = invokeCheck(Class.forName(strings[2]), context);
      } catch (Throwable error) {
         Logger.verbose(strings[0], error.getMessage());
         result = false;
      }
      return result;
   }

   private static boolean checkAvailability(Context context) {
      boolean result;
      try {
         result = invokeCheck(Class.forName(strings[6]), context);
      } catch (Throwable error) {
         Logger.verbose(strings[0], error.getMessage());
         result = false;
      }
      return result;
   }

   private static boolean checkThirdVendor(Context context) {
      boolean result;
      try {
         result = invokeCheck(Class.forName(strings[7]), context);
      } catch (Throwable error) {
         Logger.verbose(strings[0], error.getMessage());
         result = false;
      }
      return result;
   }

   private static boolean checkFirstVendor(Context context) {
      boolean result;
      try {
         result = invokeCheck(Class.forName(strings[9]), context);
      } catch (Throwable error) {
         Logger.verbose(strings[0], error.getMessage());
         result = false;
      }
      return result;
   }

   private static boolean checkSecondVendor(Context context) {
      boolean result;
      try {
         result = invokeCheck(Class.forName(strings[8]), context);
      } catch (Throwable error) {
         Logger.verbose(strings[0], error.getMessage());
         result = false;
      }
      return result;
   }

   private static boolean checkFourthVendor(Context context) {
      boolean result;
      try {
         result = invokeCheck(Class.forName(strings[1]), context);
      } catch (Throwable error) {
         Logger.verbose(strings[0], error.getMessage());
         result = false;
      }
      return result;
   }

   // Reverses the XOR encoding of an entry of the string table.
   private static String decode(String value) {
      char[] chars = value.toCharArray();
      int position = 0;
      do {
         int slot = position % 5;
         chars[position] = (char)(chars[position] ^ (slot == 0 ? 73 : slot == 1 ? 12 : slot == 2 ? 24 : slot == 3 ? 67 : 28));
         position++;
      } while(position < chars.length);
      return new String(chars).intern();
   }

   static {
      // Runs once at class load; every method indexes the table built here, so it must finish
      // before any check or log call.
      String[] encoded = {"", "", "", "", "", "", "", "", "", ""};
      String[] decoded = new String[encoded.length];
      for(int index = 0; index < encoded.length; index++) {
         decoded[index] = decode(encoded[index]);
      }
      strings = decoded;
   }
}
