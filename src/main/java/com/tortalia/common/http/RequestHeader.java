/*
 * Builds the request header map, adding a Cookie that carries the cached user's session id as
 * JZ2025_SSID only when a stored user has a session; otherwise the map is empty.
 */
package com.tortalia.common.http;

import android.content.Context;

import com.tortalia.common.XhxBaseApp;
import com.tortalia.common.rxvo.RxUserInfoVo;

import java.util.HashMap;
import java.util.Map;

public class RequestHeader {

    public static Map<String, String> getHeaders(Context context) {

        Map<String, String> headers = new HashMap<>(5);
        RxUserInfoVo userInfoVo = XhxBaseApp.getUserInfo();

        if (userInfoVo != null &&userInfoVo.getSessionId()!=null) {
            headers.put("Cookie", "JZ2025_SSID="+userInfoVo.getSessionId());
        }
        return headers;
    }
}
