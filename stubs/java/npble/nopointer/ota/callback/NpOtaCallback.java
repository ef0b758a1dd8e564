/* Stand-in for npble's npble.nopointer.ota.callback.NpOtaCallback: OTA result listener. */
package npble.nopointer.ota.callback;

import npble.nopointer.ota.NpOtaState;

public abstract class NpOtaCallback {
    public abstract void onFailure(int errorCode, String message);

    public abstract void onSuccess();

    /** Progress in percent, 0..100. */
    public abstract void onProgress(int progress);

    public void onCurrentState(NpOtaState state) {
    }
}
