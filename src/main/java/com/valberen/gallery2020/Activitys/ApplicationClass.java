/*
 * Holds app-wide state. On create it stores itself as a static instance and opens the private
 * "ad_prefs" preferences. It also hands out a single Volley request queue, built lazily from the
 * application context. MultiDex is installed in attachBaseContext, which the system calls before
 * onCreate.
 */
package com.valberen.gallery2020.Activitys;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import android.support.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import unnamed.RequestTag;

public class ApplicationClass extends Application {

    public static int defaultTimeout = 10;
    public static int retryLimit = 5;
    public static int pageSize = 7;
    private static ApplicationClass instance;
    public static SharedPreferences adPrefs;
    private RequestQueue requestQueue;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        adPrefs = getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    /**
     * Returns null until onCreate has run and stored the instance.
     */
    public static synchronized ApplicationClass getInstance() {
        return instance;
    }

    /**
     * Every request added here is tagged RequestTag.DEFAULT, so all of them can be cancelled
     * together through the queue with that tag.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(RequestTag.DEFAULT);
        getRequestQueue().add(req);
    }

    // Created lazily on first use.
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }
}
