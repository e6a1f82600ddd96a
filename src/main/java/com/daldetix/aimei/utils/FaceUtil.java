package com.daldetix.aimei.utils;

import com.daldetix.aimei.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat faces: each key, written into the text as is, and its picture.
 */
public class FaceUtil {

    /**
     * Insertion order is the order shown in the picker. Keys must keep the bracketed form with no
     * inner brackets, or ImTextRender will not find them.
     */
    private static final Map<String, Integer> FACES = new LinkedHashMap<>();

    static {
        FACES.put("[微笑]", R.mipmap.face_1);
        FACES.put("[大笑]", R.mipmap.face_2);
        FACES.put("[害羞]", R.mipmap.face_3);
        FACES.put("[流泪]", R.mipmap.face_4);
        FACES.put("[生气]", R.mipmap.face_5);
        FACES.put("[惊讶]", R.mipmap.face_6);
        FACES.put("[爱心]", R.mipmap.face_7);
        FACES.put("[点赞]", R.mipmap.face_8);
    }

    /**
     * A new, mutable list of the keys in order; the pager pads it with empty cells.
     */
    public static List<String> getFaceList() {
        // A copy, so padding the list leaves the map unchanged.
        return new ArrayList<>(FACES.keySet());
    }

    /**
     * The picture of a key, or 0 for text that is no face.
     */
    public static int getFaceImageRes(String key) {
        Integer res = FACES.get(key);
        // 0 is not a valid resource id, so it can stand for "no face".
        return res == null ? 0 : res;
    }
}
