/* Stand-in for the maker's ycnet library (not served), YCResponseListener: receives a request's
   outcome (on the main thread): the raw JSON, then the parsed envelope or the error. An error not
   handled by the caller goes on to the configured YCErrCodeParser. */
package ycnet.runchinaup.core.ycimpl.response;

import ycnet.runchinaup.core.ycimpl.parser.YCErrCodeParser;

public abstract class YCResponseListener<T> {
    private YCErrCodeParser ycErrCodeParser;

    public void cfgYCErrCodeParser(YCErrCodeParser ycErrCodeParser) {
        this.ycErrCodeParser = ycErrCodeParser;
    }

    public abstract void onSuccess(T data);

    public void onSuccessWithJson(String jsonStr) {
    }

    public void onError(int code, String msg) {
        if (ycErrCodeParser != null) {
            ycErrCodeParser.parser(code, msg);
        }
    }
}
