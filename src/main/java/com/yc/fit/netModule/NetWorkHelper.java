/*
 * Shows the network_exception text as a short toast through one eagerly built instance. Its
 * handler is bound to the main looper, so notifyNetNotAvailable can be called from any thread.
 */
package com.yc.fit.netModule;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yc.fit.MainApplication;
import com.yc.fit.R;

/**
 * 网络状态提示: tells the user that a request was dropped because no network is up.
 */
public class NetWorkHelper {
    private static NetWorkHelper instance = new NetWorkHelper();
    /**
     * This uses the main looper because a Toast needs a thread with a looper, and background
     * request threads usually have none.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static NetWorkHelper getInstance() {
        return instance;
    }

    private NetWorkHelper() {
    }

    public void notifyNetNotAvailable() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The application context keeps the toast independent of any open screen.
                Toast.makeText(MainApplication.getMainApplication(), R.string.network_exception, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
