/* Stand-in for the maker's ycnet library (not served), YCResponseParser: the OkHttp callback of a
   request. A 2xx answer goes to onSuccessWithJson as it came; when classes are given, fastjson
   reads the envelope {errorCode, msg|message, data}: errorCode != 0 goes to onError, else the
   classes, nested as generics ([YCRespData, PackAllData, X] is YCRespData<PackAllData<X>>), give
   the object for onSuccess. HTTP 4xx/5xx and failures go to onError. Every call is delivered on
   the main thread, in this order. */
package ycnet.runchinaup.core.ycimpl.parser;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;
import ycnet.runchinaup.log.ycNetLog;

public class YCResponseParser implements Callback {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final YCResponseListener listener;
    private final Class<?>[] clazz;

    public YCResponseParser(YCResponseListener listener, Class<?>... clazz) {
        this.listener = listener;
        this.clazz = clazz == null ? new Class<?>[0] : clazz;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ycNetLog.e("request failed: " + e);
        error(-1, e.toString());
    }

    @Override
    public void onResponse(Call call, Response response) {
        final String json;
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful()) {
                error(response.code(), response.message());
                return;
            }
            json = body == null ? "" : body.string();
        } catch (IOException e) {
            error(-1, e.toString());
            return;
        }
        ycNetLog.e(json);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccessWithJson(json);
            }
        });
        if (clazz.length == 0) {
            return;
        }
        final Object data;
        try {
            JSONObject envelope = JSON.parseObject(json);
            int errorCode = envelope.getIntValue("errorCode");
            if (errorCode != 0) {
                String msg = envelope.containsKey("msg") ? envelope.getString("msg") : envelope.getString("message");
                error(errorCode, msg);
                return;
            }
            data = JSON.parseObject(json, type());
        } catch (RuntimeException e) {
            ycNetLog.e("parse failed: " + e);
            error(-1, e.toString());
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(data);
            }
        });
    }

    private Type type() {
        Type type = clazz[clazz.length - 1];
        for (int i = clazz.length - 2; i >= 0; i--) {
            type = new ParameterizedTypeImpl(new Type[]{type}, null, clazz[i]);
        }
        return type;
    }

    private void error(final int code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(code, msg);
            }
        });
    }
}
