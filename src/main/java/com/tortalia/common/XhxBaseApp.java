/*
 * Abstract application base that subclasses complete with the Umeng setup, API base URL, database
 * name, login screen and welcome screen. Static blocks register the default pull-to-refresh header
 * and load-more footer for every SmartRefreshLayout when the class loads, before any layout can be
 * built. onCreate stores the instance in a static field, builds the HTTP client for getApiBaseUrl
 * and only then calls initUmeng. The static helpers keep the logged-in user and the last location
 * in ACache through that stored instance.
 */
package com.tortalia.common;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.garnovan.jltools.JlToolsApp;
import com.garnovan.jltools.http.HttpLoggingInterceptor;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.tools.ACache;
import com.garnovan.jltools.util.SdCardTools;
import com.garnovan.jltools.vo.BLatlngVo;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tortalia.common.http.HeaderInterceptor;
import com.tortalia.common.rxvo.RxUserInfoVo;

import org.xutils.DbManager;

public abstract class XhxBaseApp extends MultiDexApplication {

    public abstract void initUmeng();

    public abstract String getApiBaseUrl();

    public abstract String getDbName();

    public abstract void startUserLoginAcitivy(@Nullable BaseActivity activity);

    public abstract Class<?> getWelComeAcitivy();

    /**
     * 设置下拉刷新时，下拉头部样式
     */
    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                MaterialHeader header = new MaterialHeader(context);
                header.setColorSchemeColors(Color.parseColor("#F9B42D"));
                header.setColorSchemeColors(Color.parseColor("#F9B42D"));
                return header;
            }
        });
    }

    /**
     * 设置加载更多样式
     */
    static {
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // The footer draws its accent in the app color over a fully transparent
                // background, finishes in 100 milliseconds and sizes both its icon and its title
                // at 14.
                return new ClassicsFooter(context)
                        .setAccentColor(Color.parseColor("#F9B42D"))
                        .setPrimaryColor(Color.parseColor("#00000000"))
                        .setFinishDuration(100)
                        .setDrawableSize(14)
                        .setTextSizeTitle(14);
            }
        });
    }

    /**
     * 获取登录用户信息
     */
    public static RxUserInfoVo getUserInfo() {

        // Reads go through the static application instance, so these helpers work only after
        // onCreate has set it; a missing entry yields null rather than a cast failure.
        Object cacheValues = ACache.get(XhxBaseApp.getAppLication()).getAsObject("xhx_user_info");
        if (cacheValues == null) {
            return null;
        }
        return (RxUserInfoVo) cacheValues;
    }

    /**
     * 保存登录用户信息
     */
    public static void saveUserInfo(RxUserInfoVo userInfoVo) {

        // Passing null deletes the cached entry instead of storing null, so getUserInfo then
        // returns null.
        if (userInfoVo == null) {
            ACache.get(XhxBaseApp.getAppLication()).remove("xhx_user_info");
        } else {
            ACache.get(XhxBaseApp.getAppLication()).put("xhx_user_info", userInfoVo);
        }
    }

    /**
     * 保存当前位置信息
     */
    public static void saveBDLocation(BLatlngVo bLatlngVo) {

        // Same rule as saveUserInfo, under the bLatlng key that getBDLocation reads.
        if (bLatlngVo == null) {
            ACache.get(XhxBaseApp.getAppLication()).remove("bLatlng");
        } else {
            ACache.get(XhxBaseApp.getAppLication()).put("bLatlng", bLatlngVo);
        }
    }

    /**
     * 获取当前位置信息
     */
    public static BLatlngVo getBDLocation() {

        Object cacheValues = ACache.get(XhxBaseApp.getAppLication()).getAsObject("bLatlng");
        if (cacheValues == null) {
            return null;
        }
        return (BLatlngVo) cacheValues;
    }

    public static XhxBaseApp xhxBaseApp;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initHttp and initUmeng, so anything they reach through getAppLication already
        // sees this instance.
        xhxBaseApp = this;
        // getApiBaseUrl is a subclass method called during the base onCreate, so it must not
        // depend on state the subclass sets later in its own onCreate.
        initHttp(getApiBaseUrl());
        initUmeng();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any class in a secondary dex file is loaded.
        MultiDex.install(this);
    }


    /**
     * 获取Application
     */
    public static XhxBaseApp getAppLication() {
        return xhxBaseApp;
    }

    /**
     * 初始化部分工具类
     */
    public void initXqTools(String dbName, String urlConfigUrl) {
        // Database settings for the tools library: stored under the SD card database directory,
        // with transactions allowed and the schema version fixed at 1.
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
        daoConfig.setDbDir(SdCardTools.getDbDir(this));
        daoConfig.setDbName(dbName);
        daoConfig.setAllowTransaction(true);
        daoConfig.setDbVersion(1);
        JlToolsApp.init(this, daoConfig, urlConfigUrl);
    }

    public void initHttp(String baseUrl) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the full request and response bodies of each call.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        JlHttpUtils.init(baseUrl, JlHttpUtils.getOkHttpCLient(this, new HeaderInterceptor(this), loggingInterceptor));
    }
}
