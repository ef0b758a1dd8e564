/* Stand-in for the maker's ycnet library (not served), IRequest: the base of NetManager. Carries a
   request on OkHttp 3 asynchronously; a body is sent as POST, a null body as GET. Written from the
   callers in com.yc.fit.netModule. */
package ycnet.runchinaup.core.abs;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class IRequest {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

    protected void post(String url, Callback callback, RequestBody body) {
        Request.Builder builder = new Request.Builder().url(url);
        if (body != null) {
            builder.post(body);
        }
        client.newCall(builder.build()).enqueue(callback);
    }

    protected void get(String url, Callback callback) {
        post(url, callback, null);
    }
}
