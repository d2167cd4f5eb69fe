/*
 * Extends XhxBaseApp by supplying the configuration it asks for: the base URL from the
 * api_base_url string, the database file name, and the login and welcome activities. onCreate runs
 * the base setup first, then passes the database name and URL to initXqTools. initUmeng registers
 * with the push agent and keeps the device token in a static field. The region list is stored and
 * read through ACache under a single key.
 */
package com.jz2025;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.garnovan.jltools.tools.ACache;
import com.jz2025.ac.login.LoginActivity;
import com.jz2025.vo.AddressProvinceVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.LancherActivity;
import com.tortalia.common.XhxBaseApp;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The app: backend address from the api_base_url setting, push registration, login start and the
 * cached region tree.
 */
public class JZApp extends XhxBaseApp {

    /**
     * Written only by the push success callback; getMyDeviceToken returns null before registration
     * succeeds and after a failure.
     */
    private static String myDeviceToken;

    @Override
    public void onCreate() {
        super.onCreate();
        initXqTools(getDbName(), getApiBaseUrl());
    }

    @Override
    public void initUmeng() {
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                myDeviceToken = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    @Override
    public String getApiBaseUrl() {
        return getString(R.string.api_base_url);
    }

    @Override
    public String getDbName() {
        return "jz2025.db";
    }

    @Override
    public void startUserLoginAcitivy(@Nullable BaseActivity activity) {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK is needed to start from the application context, and CLEAR_TASK removes every
        // existing activity so the login screen stands alone; the activity argument is not used.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public Class<?> getWelComeAcitivy() {
        return LancherActivity.class;
    }

    public static String getMyDeviceToken() {
        return myDeviceToken;
    }

    /**
     * 获取缓存的省市区
     */
    @SuppressWarnings("unchecked")
    public static List<AddressProvinceVo> getAddressProvinceVo() {
        // Returns null when nothing has been cached; the cast assumes the key holds the list that
        // saveAddressProvinceVo wrote.
        return (List<AddressProvinceVo>) ACache.get(getAppLication()).getAsObject("address_province");
    }

    /**
     * 缓存省市区
     */
    public static void saveAddressProvinceVo(List<AddressProvinceVo> list) {
        // Copies into an ArrayList, which is Serializable, before caching; a null list throws
        // NullPointerException.
        ACache.get(getAppLication()).put("address_province", new ArrayList<>(list));
    }
}
