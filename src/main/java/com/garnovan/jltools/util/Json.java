/*
 * Thin static wrappers over fastjson's JSON class that convert an object to a string, and a string
 * to an object or a list; nulls and parse errors behave as fastjson does.
 */
package com.garnovan.jltools.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class Json {

    public static String obj2Str(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static <T> T str2Obj(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> str2List(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
