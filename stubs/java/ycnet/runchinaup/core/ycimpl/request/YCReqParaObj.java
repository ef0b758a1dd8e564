/* Stand-in for the maker's ycnet library (not served), YCReqParaObj: the form parameters of a
   request; empty values are left out of the form. */
package ycnet.runchinaup.core.ycimpl.request;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class YCReqParaObj {
    private final Map<String, String> paras = new LinkedHashMap<>();

    public static YCReqParaObj create() {
        return new YCReqParaObj();
    }

    public static YCReqParaObj create(String key, String value) {
        return new YCReqParaObj().addPara(key, value);
    }

    public YCReqParaObj addPara(String key, String value) {
        paras.put(key, value);
        return this;
    }

    public RequestBody getFormBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : paras.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
