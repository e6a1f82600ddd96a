/*
 * Static checks on ids, text, message content, extras and paths. Length limits count bytes from
 * getBytes() in the platform default charset, not characters. matchesPattern and isValidUsername
 * compile a constant pattern on each call and store it and its matcher in shared static fields.
 */
package cn.zensaro.biz.helper;

import android.text.TextUtils;

import cn.zensaro.biz.SdkInfo;
import cn.zensaro.log.Logger;
import cn.zensaro.util.JsonBeanParser;
import cn.jpush.im.android.api.model.Message;

import java.io.File;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageValidator {
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("")
    };
    private static final String TAG = MessageValidator.class.getSimpleName();
    private static Pattern pattern = null;
    private static Matcher matcher = null;

    /**
     * Null or empty input is false; the input is trimmed, and find() succeeds on any matching
     * substring.
     */
    public static boolean matchesPattern(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String string_back_space = str.trim();
        MessageValidator.pattern = Pattern.compile(STRINGS[1]);
        MessageValidator.matcher = MessageValidator.pattern.matcher(string_back_space);
        return MessageValidator.matcher.find();
    }

    /**
     * A null id fails here, since isValidUsername alone accepts null.
     */
    public static boolean isValidId(String str) {
        return str != null && MessageValidator.isValidUsername(str);
    }

    public static boolean isValidTextOrNull(String str) {
        return str != null && MessageValidator.isWithinMaxLength(str);
    }

    /**
     * Compares the MD5 of the trimmed input with the stored current-user hash and returns false
     * when no hash is stored; a null input throws on trim().
     */
    public static boolean isCurrentUser(String str) {
        String strValue = StringUtils.md5(str.trim());
        String strB = SdkInfo.getCurrentUserHash();
        return strB != null && strB.equals(strValue);
    }

    /**
     * Needs the constant second path segment and at least three parts. For example, "/x/y" splits
     * into "", "x" and "y", which is three parts.
     */
    public static boolean isValidFileUrl(String str) {
        return !TextUtils.isEmpty(str) && String.valueOf(STRINGS[3]).equals(StringUtils.getSecondPathSegment(str)) && str.split(File.separator).length >= 3;
    }

    public static boolean isMessageWithinLimit(Message message) {
        if (message != null) {
            String strJson = message.getContent().toJson();
            Logger.debug(MessageValidator.TAG, new StringBuilder(STRINGS[2]).append(strJson).toString());
            // The limit is 4096 bytes of the content's JSON; a null message returns false.
            return strJson.getBytes().length <= 4096;
        }
        return false;
    }

    public static boolean isValidLength(String str) {
        // Accepts 4 to 128 bytes inclusive; for example, "abc" is 3 bytes and fails, while
        // multi-byte characters count more than once.
        return (TextUtils.isEmpty(str) || str.getBytes().length < 4 || str.getBytes().length > 128) ? false : true;
    }

    public static boolean isExtrasWithinLimit(Map<String, String> map) {
        // A null map fails and is logged, as does extras JSON over 512 bytes.
        if (map != null && JsonBeanParser.toJson(map).getBytes().length <= 512) {
            return true;
        }
        Logger.error(MessageValidator.TAG, new StringBuilder(STRINGS[4]).append(map).toString());
        return false;
    }

    public static boolean isValidContent(String str) {
        // Accepts 1 to 1024 bytes; empty text fails.
        if (TextUtils.isEmpty(str) || str.getBytes().length > 1024) {
            Logger.error(MessageValidator.TAG, STRINGS[0]);
            return false;
        }
        return true;
    }

    public static boolean isWithinMaxLength(String str) {
        // Null passes; only text over 250 bytes fails.
        if (str != null && str.getBytes().length > 250) {
            Logger.error(MessageValidator.TAG, STRINGS[9]);
            return false;
        }
        return true;
    }

    /**
     * Valid when at most 64 bytes and the pattern finds no match anywhere; null takes the else
     * branch and returns true.
     */
    public static boolean isValidUsername(String str) {
        int i;
        boolean zFind;
        if (str != null) {
            i = str.getBytes().length > 64 ? 1 : 0;
            MessageValidator.pattern = Pattern.compile(STRINGS[8]);
            MessageValidator.matcher = MessageValidator.pattern.matcher(str);
            zFind = MessageValidator.matcher.find();
        } else {
            i = 0;
            zFind = false;
        }
        return i == 0 && !zFind;
    }

    /**
     * Needs one of three constant prefixes and at least three parts when split on File.separator.
     */
    public static boolean isValidMediaPath(String str) {
        return !TextUtils.isEmpty(str) && (str.startsWith(STRINGS[6]) || str.startsWith(STRINGS[5]) || str.startsWith(STRINGS[7]))
                && str.split(File.separator).length >= 3;
    }

    // Undoes the XOR masking of the string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask = i % 5;
            chars[i] = (char) (chars[i] ^ (mask != 0 ? mask != 1 ? mask != 2 ? mask != 3 ? 78 : 13 : 27 : 59 : 118));
        }
        return new String(chars).intern();
    }
}
