/*
 * Returns 0 on every call, taking no input and keeping no state.
 */
package atd.d;

/** An int source of the control-flow obfuscation; the routing comes out the same for any value. */
public final class getDeviceData$3 {
    public static int getSDKAppID() {
        return 0;
    }
}
