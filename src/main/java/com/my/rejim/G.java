package com.my.rejim;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: keeps the app context for the screens and the one Volley queue that every
 * request goes through.
 */
public class G extends Application {

    public static Context context;
    /**
     * Base of every server call, as in the literal URLs of Activity1 and Activity2.
     */
    public static final String Domain_URL = "https://api.example/robottest";
    private static G mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        mInstance = this;
    }

    public static synchronized G getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
        }
        mRequestQueue.add(req);
    }
}
