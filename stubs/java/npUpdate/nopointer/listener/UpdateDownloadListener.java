/* Stand-in for the npUpdate library's UpdateDownloadListener (npUpdate.nopointer.listener),
 * written from the caller (AppUpdate): the APK download's start, progress (0-100), end and error,
 * called on the main thread. */
package npUpdate.nopointer.listener;

public interface UpdateDownloadListener {
    void onStart();

    void onDownload(int progress);

    void onFinish();

    void onError(Throwable throwable);
}
