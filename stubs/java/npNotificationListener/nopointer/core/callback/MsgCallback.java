/* Stand-in for the npNotificationListener library's MsgCallback
 * (npNotificationListener.nopointer.core.callback), written from the caller (MsgPushHelper extends
 * it): receives app notifications, incoming-call states and SMS once it is registered with
 * NpNotificationUtilHelper.getInstance().setMsgCallback(callback). All calls come on the main
 * thread. */
package npNotificationListener.nopointer.core.callback;

public abstract class MsgCallback {

    /** A notification posted by the app with package name pack. */
    public void onAppMsgReceive(String pack, String title, String content) {
    }

    /**
     * An incoming call: action 0 = ringing, 1 = answered, 2 = ended without being answered or after
     * it (the phone is idle again). name is the contact's name, or the number when unknown.
     */
    public void onPhoneInComing(String name, String num, int action) {
    }

    /** An SMS from address; strName is the contact's name, or the address when unknown. */
    public void onMessageReceive(String address, String strName, String strContent) {
    }
}
