/*
 * One-time static setup: xUtils is initialised with the application, then the database described
 * by daoConfig is opened.
 */
package com.garnovan.jltools;

import android.app.Application;

import org.xutils.DbManager;
import org.xutils.x;

public class JlToolsApp {

    /**
     * Starts xUtils and opens (creating if needed) the app database. urlConfigUrl is not read.
     */
    public static void init(Application app, DbManager.DaoConfig daoConfig, String urlConfigUrl) {
        x.Ext.init(app);
        x.getDb(daoConfig);
    }
}
