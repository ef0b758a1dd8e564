/* Plain stand-in for the mltcode pay-certification library's PayCertificationApi
 * (com.android.mltcode.paycertificationapi), written from the caller (NpBleManager). The payment
 * (Alipay) binding service is not part of this project, so the stand-in always refuses: init
 * reports onError(ERROR_NOT_AVAILABLE) to the configured listener at once and returns that code;
 * it writes nothing to the band, and data the band sends (distributionData) is ignored. */
package com.android.mltcode.paycertificationapi;

import android.content.Context;

import com.android.mltcode.paycertification.call.VerificationListener;

public class PayCertificationApi {
    /** The verification service is not available: the binding is refused. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private static VerificationListener listener;

    public static void configListener(VerificationListener verificationListener) {
        listener = verificationListener;
    }

    public static int init(Context context, String deviceName, String deviceId) {
        VerificationListener l = listener;
        if (l != null) {
            l.onError(ERROR_NOT_AVAILABLE);
        }
        return ERROR_NOT_AVAILABLE;
    }

    public static void distributionData(byte[] data) {
        // refused binding: there is no exchange to feed
    }
}
