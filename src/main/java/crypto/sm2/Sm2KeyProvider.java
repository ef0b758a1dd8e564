/*
 * Supplies SM2 key parameters on SM2Util's curve and domain parameters, built from hex strings
 * produced by HexKeyDecoder. Each getter turns the hex back into bytes and wraps them either as a
 * decoded curve point or as an unsigned scalar, creating new objects on every call.
 */
package crypto.sm2;

import com.android.mltcode.paycertification.sm2.SM2Util;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.pqc.math.linearalgebra.ByteUtils;

public class Sm2KeyProvider {

    /**
     * Created lazily on the first getInstance call; being public and non-final, the field can also
     * be replaced directly.
     */
    public static Sm2KeyProvider instance;

    public static Sm2KeyProvider getInstance() {
        if (null == instance) {
            instance = new Sm2KeyProvider();
        }
        return instance;
    }

    /**
     * @return 公钥
     */
    public ECPublicKeyParameters getPublicKey() {
        // A fresh decoder is needed per call because decodeKeyC rewrites the decoder's arrays in
        // place; a second call on the same decoder would XOR them back to their masked form.
        return new ECPublicKeyParameters(SM2Util.CURVE.decodePoint(ByteUtils.fromHexString(new HexKeyDecoder().decodeKeyC())), SM2Util.DOMAIN_PARAMS);
    }

    /**
     * @return 私钥
     */
    public ECPrivateKeyParameters getPrivateKey() {
        // Signum 1 reads the bytes as an unsigned big-endian magnitude, so a leading byte of 0x80
        // or more still gives a positive scalar.
        return new ECPrivateKeyParameters(new BigInteger(1, ByteUtils.fromHexString(new HexKeyDecoder().decodeKeyA())),
                SM2Util.DOMAIN_PARAMS);
    }

    /**
     * @return 第二公钥
     */
    public ECPublicKeyParameters getSecondaryPublicKey() {
        // Same path as getPublicKey but through decodeKeyB, whose sources are cloned, so this
        // result does not depend on decoder state.
        return new ECPublicKeyParameters(SM2Util.CURVE.decodePoint(ByteUtils.fromHexString(new HexKeyDecoder().decodeKeyB())), SM2Util.DOMAIN_PARAMS);
    }

}
