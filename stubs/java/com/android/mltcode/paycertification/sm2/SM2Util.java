/* Stand-in for the mltcode pay-certification library's SM2Util
 * (com.android.mltcode.paycertification.sm2), written from the caller (crypto/sm2/Sm2KeyProvider):
 * the public SM2 curve (GB/T 32918, named "sm2p256v1") and its domain parameters, taken from
 * BouncyCastle's GMNamedCurves. No key is held here. */
package com.android.mltcode.paycertification.sm2;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.math.ec.ECCurve;

public class SM2Util {
    private static final X9ECParameters SM2_PARAMS = GMNamedCurves.getByName("sm2p256v1");
    public static final ECCurve CURVE = SM2_PARAMS.getCurve();
    public static final ECDomainParameters DOMAIN_PARAMS = new ECDomainParameters(
            SM2_PARAMS.getCurve(), SM2_PARAMS.getG(), SM2_PARAMS.getN(), SM2_PARAMS.getH());
}
