/*
 * String, hashing and path helpers for the messaging layer: they build lookup keys from message
 * targets, hex-encode digests of files and strings, assemble and split file paths, and read small
 * JSON payloads with logging. All methods are static and share the LITERALS table plus the
 * hexChars and hexDigits lookup tables, which the static field initializers fill in declaration
 * order before any method can run. resolvePluginPath also reads ImCore.density, ImCore.host and
 * ImCore.port, so those must be set before it is called.
 */
package cn.zensaro.biz.helper;

import android.text.TextUtils;

import cn.zensaro.biz.ImCore;
import cn.zensaro.biz.SdkInfo;
import cn.zensaro.biz.group.MessageEntity;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.log.Logger;
import cn.zensaro.util.JsonBeanParser;
import cn.zensaro.network.util.HashUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;
import java.util.regex.Pattern;

public final class StringUtils {
    // Literals are kept XOR-masked and unmasked once when the class loads.
    private static final String[] LITERALS = {
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")};
    private static final String hexChars = decode("");
    private static final String[] hexDigits = {
            "", "", "",
            "", "", "",
            "", "", "",
            "", "", "",
            "", "", "", ""};

    /**
     * The XOR key cycles every five characters (52, 20, 99, 90, 20); index 7 gives 7 % 5 = 2, so
     * mask 99. XOR is its own inverse, so applying the same key twice returns the input. The
     * result is interned so equal strings share one instance.
     */
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 52;
                    break;
                case 1:
                    mask = 20;
                    break;
                case 2:
                    mask = 99;
                    break;
                case 3:
                    mask = 90;
                    break;
                default:
                    mask = 20;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * The key is the target ID, then a part that depends on the target type, then the message id.
     * Single targets use the target app key, group and chatroom use the enum constant name, and
     * any other type keeps the initial value of subType.
     */
    public static String targetKey(MessageEntity o) {
        String subType = "";
        switch (o.getTargetType()) {
            case single:
                subType = o.getTargetAppKey();
                break;
            case group:
            case chatroom:
                subType = o.getTargetType().name();
                break;
            default:
                break;
        }
        return o.getTargetID() + "" + subType + "" + o.getId();
    }

    /**
     * The file is streamed in 8 KB chunks into the digest named by LITERALS[3] and formatted by
     * bytesToHex. Any Throwable, such as a missing file or an unavailable algorithm, is printed
     * and turned into null.
     */
    public static String fileMd5(File file) {
        String value;
        try {
            MessageDigest md = MessageDigest.getInstance(LITERALS[3]);
            // try-with-resources closes the stream even when a read throws.
            try (InputStream is = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = is.read(buffer)) > 0) {
                    md.update(buffer, 0, length);
                }
            }
            value = bytesToHex(md.digest());
        } catch (Throwable e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }

    /**
     * Key and value are concatenated, encoded with the platform default charset and passed to
     * HashUtils.toHexString, then prefixed with LITERALS[14].
     */
    public static String md5Pair(String key, String value) {
        String result = key + "" + value;
        return LITERALS[14] + String.valueOf(HashUtils.toHexString(result.getBytes()));
    }

    public static String buildFilePath(
            String dateString,
            String hashName,
            String type) {
        String path = LITERALS[9] + hashName + LITERALS[10] + dateString;
        // A null type leaves the path as it is, so the text "null" never appears in it.
        if (type != null) {
            path = path + "" + type;
        }
        return path;
    }

    public static String joinIds(String preKey, Collection<Long> ids) {
        // Null or empty ids give null rather than a key with no ids.
        if (ids == null || ids.size() <= 0)
            return null;
        StringBuilder sb = new StringBuilder();
        sb.append(preKey).append(LITERALS[13]);
        Iterator<Long> iterator = ids.iterator();
        while (iterator.hasNext()) {
            // The ternary uses iterator.hasNext() to choose between two separators, so the last id
            // gets a different one from those before it.
            sb.append(iterator.next()).append(iterator.hasNext() ? "" : "");
        }
        return sb.toString();
    }

    /**
     * Segment 3 becomes the key, and targetPath runs from the first occurrence of segment 4's text
     * to the end. Because of the leading separator, "/a/b/c/d/e" splits into "", "a", "b", "c",
     * "d", "e", which gives key "c" and targetPath "d/e". A path with fewer than five segments
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String resolvePluginPath(String targetFilePath, boolean saveFile) {
        if (TextUtils.isEmpty(targetFilePath)) return null;
        String[] fileSeparator = targetFilePath.split(File.separator);
        String key = fileSeparator[3];
        String targetPath = targetFilePath.substring(targetFilePath.indexOf(fileSeparator[4]));
        String category = "";
        if (saveFile) {
            // The density bucket is the nearest of 1.5, 2 and 3. For 2.75 the distances are 1.25,
            // 0.75 and 0.25, so min equals minus5 and LITERALS[17] is chosen. Ties go to the first
            // matching check: 2.5 is 0.5 from both 2 and 3 and picks LITERALS[24].
            float dense = ImCore.density;
            float minus2 = Math.abs(1.5f - dense);
            float minus3 = Math.abs(2f - dense);
            float minus5 = Math.abs(3f - dense);
            float min = Math.min(Math.min(minus2, minus3), minus5);
            Logger.i(LITERALS[6], LITERALS[18] + dense + LITERALS[20] + min);
            if (min == minus3) {
                category = LITERALS[24];
            } else if (min == minus5) {
                category = LITERALS[17];
            } else {
                category = LITERALS[16];
            }
        }
        String realTargetPath = targetPath;
        // When the marker is present, category goes just before its last occurrence so the suffix
        // stays at the end. Otherwise category is appended.
        if (targetPath.contains("")) {
            String suffix = targetPath.substring(targetPath.lastIndexOf(""));
            String path = targetPath.substring(0, targetPath.lastIndexOf(""));
            realTargetPath = path + category + suffix;
        } else {
            realTargetPath += category;
        }
        Logger.i(LITERALS[6], LITERALS[22] + targetFilePath + LITERALS[23] + key + LITERALS[15] + realTargetPath);
        // The final path comes from a class that is loaded and invoked by name.
        try {
            // The class named LITERALS[21] is built with ImCore.host and ImCore.port, then its
            // method LITERALS[19] is invoked. Wrapping the String[] in an Object[] makes invoke
            // pass it as the single array parameter instead of spreading it into arguments.
            Class clazz = Class.forName(LITERALS[21]);
            Object obtainObj = clazz.getConstructor(String.class, int.class)
                    .newInstance(ImCore.host, ImCore.port);
            return (String) clazz.getDeclaredMethod(LITERALS[19], String[].class)
                    .invoke(obtainObj, new Object[]{new String[]{key, realTargetPath}});
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String joinPath(String hashName, String... strings) {
        String path = LITERALS[4] + hashName;
        // The first segment is joined with one connector and later ones with File.separator. With
        // no segments the result is just the prefix plus hashName.
        for (int i = 0; i <= strings.length - 1; i++) {
            if (i == 0) {
                path = path + "" + strings[i];
            } else {
                path = path + File.separator + strings[i];
            }
        }
        return path;
    }

    /**
     * Each byte becomes two hex characters followed by a space, so the output includes a trailing
     * space. The buffer starts at two characters per byte and grows as needed. Null input gives an
     * empty string.
     */
    public static String toHexString(byte[] b) {
        if (b == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            appendHexByte(sb, b[i]);
            sb.append(' ');
        }
        return sb.toString();
    }

    public static String joinStrings(String... strings) {
        String extend = LITERALS[2];
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = strings.length; i < size; i++) {
            // Every string except the last is followed by LITERALS[0], LITERALS[2] and a space,
            // and the last is followed by LITERALS[1]. No arguments give an empty string.
            sb.append(strings[i]).append(i == size - 1 ? LITERALS[1] : LITERALS[0] + extend + " ");
        }
        return sb.toString();
    }

    private static void appendHexByte(StringBuffer sb, byte b) {
        // Masking with 0x0F undoes sign extension: byte -1 shifts to -1, and -1 & 0x0F gives index
        // 15. hexChars must have at least 16 characters.
        sb.append(hexChars.charAt((b >> 4) & 0x0F)).append(hexChars.charAt(b & 0x0F));
    }

    /**
     * false : {@code str != null && str.length() != 0}
     */
    public static boolean isEmpty(CharSequence str) {
        return (str == null || str.length() == 0);
    }

    public static boolean isBlank(String str) {
        if (str == null || str.length() == 0) {
            return true;
        }
        // trim strips every character up to and including ' ', so strings of only spaces, tabs or
        // newlines count as blank.
        return str.trim().length() == 0;
    }

    public static String md5(String s) {
        // Null or empty input and an unavailable LITERALS[3] algorithm all give null. Unlike
        // toHexString, the hex pairs here have no separators.
        if (s == null || "".equals(s)) {
            return null;
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(LITERALS[3]);
            digest.update(s.getBytes());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        byte sliceBytes[] = digest.digest();
        if (sliceBytes == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(sliceBytes.length * 2);
        for (int i = 0; i < sliceBytes.length; i++) {
            appendHexByte(sb, sliceBytes[i]);
        }
        return sb.toString();
    }

    private static String bytesToHex(byte[] byteArray) {
        StringBuffer strDigest = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Adding 256 maps a signed byte to 0..255; -1 becomes 255, giving d1 = 15 and d2 = 15.
            // hexDigits holds the 16 entries these indexes need.
            int n = byteArray[i];
            if (n < 0)
                n = 256 + n;
            int d1 = n / 16;
            int d2 = n % 16;
            strDigest.append(hexDigits[d1] + hexDigits[d2]);
        }
        return strDigest.toString();
    }

    public static String generateUniqueName(String fileSuffix) {
        // The version code, current time and a random value from 0 to 999 are combined and passed
        // through md5. A null or whitespace-only suffix is not appended.
        String value = String.valueOf(SdkInfo.getVersionCode() + System.currentTimeMillis() + new Random().nextInt(1000));
        String result = StringUtils.md5(value);
        return fileSuffix == null || "".equals(fileSuffix.trim()) ?
                result : result + "" + fileSuffix;
    }

    public static String getFirstPathSegment(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Pattern.quote makes the separator match literally. A leading separator makes the first
        // element empty, so "/a/b" gives an empty string, and a path with no separator comes back
        // whole.
        path = path.split(Pattern.quote(File.separator))[0];
        return path;
    }

    public static String getSecondPathSegment(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // split drops trailing empty strings: "a/b/c" gives "b", "/a" gives "a", and a path with
        // no separator gives null.
        String[] array = path.split(File.separator);
        if (array.length > 1) {
            path = array[1];
        } else {
            path = null;
        }
        return path;
    }

    public static String getSuffix(String path) {
        String result;
        // A null path throws NullPointerException. When the marker is absent the result is null,
        // otherwise it is the text after its last occurrence.
        int index = path.lastIndexOf("");
        if (index == -1) {
            result = null;
        } else {
            result = path.substring(index + 1);
        }
        return result;
    }

    public static String getLastPathSegment(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Trailing separators are dropped, so "a/b/" gives "b". A path made only of separators
        // splits into an empty array and gives null.
        String[] array = path.split(Pattern.quote(File.separator));
        if (array.length > 0) {
            path = array[array.length - 1];
        } else {
            path = null;
        }
        return path;
    }

    public static long parseNewOwnerId(String json) {
        // Empty input and a missing new_owner both give 0. Parse exceptions are not caught here
        // and reach the caller.
        if (!TextUtils.isEmpty(json)) {
            JsonModels.NewOwnerDescription description = JsonBeanParser.parse(json, JsonModels
                    .NewOwnerDescription.class);
            Logger.i(LITERALS[6], LITERALS[12] + json + LITERALS[11] + description.new_owner);
            return description.new_owner == null ? 0 : description.new_owner;
        }
        return 0;
    }

    public static JsonModels.UpdateEntity parseUpdateEntity(String json) {
        if (!TextUtils.isEmpty(json)) {
            // Any exception, including one from using a null entity, is logged at error level and
            // gives null, and so does empty input.
            try {
                JsonModels.UpdateEntity entity = JsonBeanParser.parse(json, JsonModels
                        .UpdateEntity.class);
                Logger.i(LITERALS[6], LITERALS[25] + json + LITERALS[27] + entity);
                return entity;
            } catch (Exception e) {
                Logger.e(LITERALS[6], LITERALS[26] + e.getMessage());
            }

        }
        return null;
    }

    public static String parseNickname(String json) {
        if (!TextUtils.isEmpty(json)) {
            // The catch also covers a null description, so failures and empty input both return
            // null instead of throwing.
            try {
                JsonModels.NicknameDescription description = JsonBeanParser.parse(json, JsonModels
                        .NicknameDescription.class);
                Logger.i(LITERALS[6], LITERALS[5] + json + LITERALS[8] + description.nickname);
                return description.nickname;
            } catch (Exception e) {
                Logger.e(LITERALS[6], LITERALS[7] + e.getMessage());
            }

        }
        return null;
    }
}
