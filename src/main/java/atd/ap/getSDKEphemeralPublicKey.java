/*
 * Holds one shared Warning; the private constructor keeps getSDKReferenceNumber the sole instance,
 * so callers can compare it by identity.
 */
package atd.ap;

import com.adyen.threeds2.Warning;

/** The fixed warning of the installer check. */
public final class getSDKEphemeralPublicKey extends Warning {
    public static final getSDKEphemeralPublicKey getSDKReferenceNumber = new getSDKEphemeralPublicKey();

    private getSDKEphemeralPublicKey() {
    }
}
