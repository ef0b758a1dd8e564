/* Stand-in for the npUpdate library's Md5CheckResultListener (npUpdate.nopointer.listener),
 * written from the caller (AppUpdate). The stand-in does no md5 check (the app turns it off with
 * UpdateConfig.setNeedCheckMd5(false)), so this listener is never called. */
package npUpdate.nopointer.listener;

public interface Md5CheckResultListener {
    void onResult(boolean result);
}
