/* Stand-in for the mltcode pay-certification library's VerificationListener
 * (com.android.mltcode.paycertification.call), written from the caller (NpBleManager.initAliPay):
 * packets to write to the band's pay characteristic, and the verification's outcome. */
package com.android.mltcode.paycertification.call;

import java.util.List;

public interface VerificationListener {
    void onWrite(List<byte[]> list);

    void onSuccess();

    void onError(int code);

    void onUnknown(int code);
}
