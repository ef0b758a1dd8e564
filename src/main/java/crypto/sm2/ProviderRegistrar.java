/*
 * Registers the Bouncy Castle security provider when this class is initialized.
 */
package crypto.sm2;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class ProviderRegistrar {
    static {
        Security.addProvider(new BouncyCastleProvider());
    }
}
