/*
 * Returns 0 on every call, taking no input and keeping no state.
 */
package atd.bb;

/** An int source of the control-flow obfuscation; the routing comes out the same for any value. */
public final class setKeepScreenOn {
    public static int getSDKReferenceNumber() {
        return 0;
    }
}
