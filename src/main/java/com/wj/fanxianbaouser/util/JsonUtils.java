package com.wj.fanxianbaouser.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * fastjson helpers for the paged replies.
 */
public class JsonUtils {

    /**
     * The array under key as a list of objects, e.g. the rows in a page's "Data". Null when the
     * key is absent.
     */
    public static List<JSONObject> getListFromFastJson(JSONObject obj, String key) {
        JSONArray array = obj.getJSONArray(key);
        if (array == null) {
            return null;
        }
        return array.toJavaList(JSONObject.class);
    }
}
