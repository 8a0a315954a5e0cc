/*
 * Only wraps a nested class whose static method returns 0 on every call.
 */
package atd.u;

public final class ChallengeResultCompleted {
    /** An int source of the control-flow obfuscation; the routing comes out the same for any value. */
    public static final class AuthenticationRequestParameters {
        public static int getSDKAppID() {
            return 0;
        }
    }
}
