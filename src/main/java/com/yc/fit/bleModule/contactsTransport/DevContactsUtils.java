/*
 * Sends a list of contacts to a connected device one contact at a time through the shared
 * NpBleManager. A caller sets the list, calls start(), and after the callback's onReady() calls
 * next() once per contact, or withNext() to resend from a moved index. Each send reports its index
 * through onProgress. When the index passes the last contact, a stop command goes to the device,
 * the manager's contact-sync flag is cleared and onFinish fires. All state lives in one eagerly
 * built instance, and start() refuses a second transfer while the busy flag is set.
 */
package com.yc.fit.bleModule.contactsTransport;

import com.mivavio.libcontacts.bean.ContactBean;
import com.yc.fit.bleModule.NpBleManager;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;

import java.util.List;

import npLog.nopointer.core.NpLog;

public class DevContactsUtils {

    /**
     * Manager that receives every contact packet and the closing stop command.
     */
    private NpBleManager npBleManager = NpBleManager.getInstance();
    private List<ContactBean> contactBeanList = null; // 构造好的联系人数据
    /**
     * Index of the next contact to send; it starts at 0 and reaches the count only when the next
     * call is about to finish the transfer.
     */
    private int transportIndex = 0; // 联系人的传输的当前包
    private long totalContactsCount; // 总共发送的联系人数量
    private boolean isTransportIng = false; // 标记是不是正在传输数据
    private static DevContactsUtils instance = new DevContactsUtils();

    public static DevContactsUtils getInstance() {
        return instance;
    }

    /**
     * The only listener; while it is null, every event is dropped without notice.
     */
    private DevContactsTransportCallback devImageTransportCallback = null;

    private DevContactsUtils() {
    }

    /** 获取联系人的数据包 **/
    public List<ContactBean> getContactBeanList() {
        return contactBeanList;
    }

    /** 设置联系人数据 **/
    public void setContactBeanList(List<ContactBean> contactBeanList) {
        this.contactBeanList = contactBeanList;
    }

    /** 准备发送联系人,由start()方法调用 **/
    private void prepare() {
        // A null list ends the attempt at once: the busy flag is reset so start() can be retried,
        // and no callback fires.
        if (contactBeanList == null) {
            NpLog.log("当前没有传输联系人，contactBeanList=null");
            isTransportIng = false;
            return;
        }
        onReady();
    }

    private void onReady() {
        // The size is read once here, so the list's size at start decides when next() and
        // withNext() finish.
        totalContactsCount = contactBeanList.size();
        transportIndex = 0;
        if (devImageTransportCallback != null)
            devImageTransportCallback.onReady();
    }

    /**
     * 开始传输，必须等到回调onReady()的时候方可调用next()发送数据
     **/
    public void start() {
        if (isTransportIng) {
            NpLog.log("当前正在传输联系人的嘛");
            return;
        }
        // Set before prepare(), so a start() made from inside the onReady callback is refused.
        isTransportIng = true;
        prepare();
    }

    /** 停止传输并清空联系人数据 */
    public void stop() {
        isTransportIng = false;
        // Only local state is reset: no stop command is sent, the manager's sync flag is not
        // touched and no callback fires.
        contactBeanList = null;
    }

    private void onFinish() {
        NpLog.log("加载完成了");
        // Reached from next() or withNext() once the index equals the count, after the busy flag
        // has been cleared.
        npBleManager.sendCommand(DevDataBaleUtils.stopContacts());
        npBleManager.setSynContactsIng(false);
        if (devImageTransportCallback != null)
            devImageTransportCallback.onFinish();
    }

    /** 发送下一个联系人的数据包(连续发送) */
    public void next() {
        if (isTransportIng) {
            // Finishing takes one extra call: with 3 contacts, the first three calls send 0, 1 and
            // 2 and the fourth finishes; with an empty list the first call finishes.
            if (transportIndex < totalContactsCount) {
                sendContactsData(transportIndex, true);
                transportIndex++;
            } else {
                isTransportIng = false;
                onFinish();
            }
        } else NpLog.logAndSave("当前不是传输模式");
    }

    /** 重新定位索引后发送联系人(非连续发送)，keepIndex为false时回退50个 */
    public void withNext(boolean keepIndex) {
        if (isTransportIng) {
            if (!keepIndex) {
                // Worked example: at index 120, keepIndex false gives 70, the step below lowers it
                // to 69, contact 69 is sent and the index ends at 70.
                transportIndex = Math.max(transportIndex - 50, 0);
            }
            // Steps back one, so keepIndex true resends the last contact sent: at index 120,
            // contact 119 goes again and the index returns to 120; at 0 nothing is lowered and
            // contact 0 is sent.
            if (transportIndex > 0) {
                transportIndex--;
            }
            if (transportIndex < totalContactsCount) {
                sendContactsData(transportIndex, false);
                transportIndex++;
            } else {
                isTransportIng = false;
                onFinish();
            }
        } else NpLog.logAndSave("当前不是传输模式");
    }

    private void sendContactsData(int i, boolean isContinuousState) {
        ContactBean contactBean = contactBeanList.get(i);
        // One contact can become several packets, and all of them are sent in order.
        List<byte[]> byteList = DevDataBaleUtils.createContactSingle(i, contactBean);
        NpLog.logAndSave("当前传输联系人index:" + i + " ; isContinuousState:" + isContinuousState);
        if (isContinuousState) {
            // In continuous mode each nonzero multiple of 50 (50, 100, ...) is held back unsent,
            // yet next() still moves past it; only withNext() sends without this check.
            if (i != 0 && i % 50 == 0) {
                NpLog.logAndSave("整50包:暂停，等待索引");
            } else {
                for (byte[] data : byteList) {
                    npBleManager.sendContactData(data);
                }
            }
        } else {
            for (byte[] data : byteList) {
                npBleManager.sendContactData(data);
            }
        }
        // Progress is reported even for a contact that was held back at a multiple of 50.
        if (devImageTransportCallback != null)
            devImageTransportCallback.onProgress(i);
    }

    /** 失败了 */
    public void failure(int state) {
        // The transfer ends here, so a later start() begins a new one.
        isTransportIng = false;
        // Clears the manager's sync flag as onFinish does, but sends no stop command.
        npBleManager.setSynContactsIng(false);
        if (devImageTransportCallback != null)
            devImageTransportCallback.onFailure(state);
    }

    /**
     * Replaces any earlier listener; passing null silences all events.
     */
    public void setReceiveImageDataCallback(DevContactsTransportCallback devImageTransportCallback) {
        this.devImageTransportCallback = devImageTransportCallback;
    }

}
