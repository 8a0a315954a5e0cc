/*
 * Provides a check that yields a Warning and a boolean test on a Context, both passed through one
 * static dispatcher that picks a private handler from its integer arguments. Each instance method
 * packs itself, and the Context where there is one, into an Object array, gathers integers from
 * other classes, and passes a fixed key pair to the dispatcher. The boolean handler asks the
 * injected checker about the stored package names and then about the app id. Two static counters
 * are advanced on each handler call and shared by all instances.
 */
package atd.ar;

import android.content.Context;

import androidx.annotation.NonNull;

import atd.ap.getSDKEphemeralPublicKey;
import atd.bb.setImportantForAccessibility;
import atd.bb.setImportantForContentCapture;
import atd.bb.setKeepScreenOn;
import atd.bb.setKeyboardNavigationCluster;
import atd.d.getDeviceData$3;
import atd.u.ChallengeResultCompleted;
import atd.u.ChallengeResultKt;

import com.adyen.threeds2.Warning;

import java.util.Collection;

final class getSDKTransactionID extends AuthenticationRequestParameters {
    private final Collection<String> getDeviceData_4;
    private final String getSDKAppID;
    /**
     * Checker consulted by the boolean handler; it supplies both tests, one on the package names
     * and one on the app id.
     */
    private final atd.as.getSDKReferenceNumber getSDKReferenceNumber;

    getSDKTransactionID(final String appId, final Collection<String> packageNames, final atd.as.getSDKReferenceNumber checker) {
        this.getSDKAppID = appId;
        this.getDeviceData_4 = packageNames;
        this.getSDKReferenceNumber = checker;
    }

    @NonNull
    @Override
    protected final Warning getSDKReferenceNumber() {
        Object[] args = new Object[1];
        args[0] = this;
        int primary = ChallengeResultCompleted.AuthenticationRequestParameters.getSDKAppID();
        int seed = setImportantForAccessibility.getSDKTransactionID();
        // The cast relies on the dispatcher choosing the handler that returns the static warning
        // object; the boolean handler's result would fail this cast.
        return (Warning) getSDKAppID(getDeviceData$3.getSDKAppID(), args, seed,
                setImportantForContentCapture.getSDKTransactionID(), primary, -1647004806, 1647004806);
    }

    @Override
    protected final boolean getDeviceData(final Context context) {
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = context;
        int offset = setKeyboardNavigationCluster.getDeviceData();
        int secondOffset = setKeyboardNavigationCluster.getDeviceData();
        int selector = setKeepScreenOn.getSDKReferenceNumber();
        int modifier = ChallengeResultKt.getSDKTransactionID.getSDKTransactionID();

        // Unboxing requires the dispatcher to route to the Boolean handler; the warning handler's
        // result would fail this cast.
        return (boolean) getSDKAppID(selector, args, secondOffset, modifier, offset, -587707958, 587707959);
    }

    // Routes to the context check when the mixed value equals 1, otherwise to the warning lookup.
    public static Object getSDKAppID(int selector, Object[] args, int first, int second, int third, int keyLow, int keyHigh) {
        // All seven integers are mixed into a single polynomial whose int arithmetic wraps on
        // overflow; only whether the result equals 1 decides the handler.
        int notHigh = ~keyHigh;
        int notLow = ~keyLow;
        int notThird = ~third;
        int lowThirdMask = ~(notLow | notThird);
        int highLowMask = ~(notHigh | notLow) | lowThirdMask;
        int mixedMask = ~(third | (notLow | keyHigh)) | (~(notHigh | keyLow) | ~(notThird | notHigh));
        int sum = keyHigh + keyLow + first + -1336646162 * selector + 1706069763 * second;
        int square = sum * sum;
        int mix = keyHigh * 112646815 - 831444653 + keyLow * 112646815 + highLowMask * 520 + lowThirdMask * -260
                + mixedMask * 260 + first * 112647075 + selector * -2078048118 + second * -2015059991
                + square * -829161472;
        return keyHigh * -1709230891 - 203685888 + -1709230891 * keyLow + -1137600936 * highLowMask
                + 568800468 * lowThirdMask + -568800468 * mixedMask + 2016935936 * first + -602931200 * selector
                + -1331167232 * second + -1604583424 * square + mix * mix * -1266417664 != 1
                ? getDeviceData(args) : getSDKAppID(args);
    }

    // Counters of the control-flow obfuscation.
    private static int AuthenticationRequestParameters_4 = 1;
    private static int getSDKTransactionID_4 = 0;

    private static Object getDeviceData(Object[] args) {
        getSDKTransactionID check = (getSDKTransactionID) args[0];
        int counter = AuthenticationRequestParameters_4;
        // low is a subset of mixed and mixed equals counter | 0x69, so next is counter + 105; from
        // the initial counter 1 it is 106, stored as 106, with parity 0.
        int low = counter & 0x69;
        int mixed = counter ^ 0x69 | low;
        int next = (low & mixed) + (mixed | low);
        getSDKTransactionID_4 = next % 128;
        int parity = next % 2;
        getSDKEphemeralPublicKey warning = getSDKEphemeralPublicKey.getSDKReferenceNumber;
        if (parity != 0) {
            int unused = 61 / 0;
        }
        return warning;
    }

    private static Object getSDKAppID(Object[] args) {
        getSDKTransactionID check = (getSDKTransactionID) args[0];
        Context context = (Context) args[1];
        // Advances this counter from the other one; % 128 keeps it in 0..127 while both stay
        // non-negative.
        AuthenticationRequestParameters_4 = (getSDKTransactionID_4 + 13) % 128;
        // First test, on the stored package names; if it fails, control falls through to the TRUE
        // return.
        if (check.getSDKReferenceNumber.AuthenticationRequestParameters(context, check.getDeviceData_4)) {
            int counter = AuthenticationRequestParameters_4;
            // This sum equals counter + 19, e.g. 13 + 19 = 32, stored as 32, which is even.
            int next = (counter & 0x13) + (counter | 0x13);
            getSDKTransactionID_4 = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            String appId = check.getSDKAppID;
            // A null app id skips the second test and counts as passing, so FALSE comes back when
            // the package test passes and the app id is absent or passes its own test.
            if (appId == null || check.getSDKReferenceNumber.getSDKTransactionID(context, appId)) {
                int step = getSDKTransactionID_4 + 87;
                AuthenticationRequestParameters_4 = step % 128;
                if (step % 2 == 0) {
                    int unused = 14 / 0;
                    return Boolean.FALSE;
                }
                return Boolean.FALSE;
            }
        }
        // Reached when either test fails; TRUE is returned after one more counter step.
        AuthenticationRequestParameters_4 = (getSDKTransactionID_4 + 53) % 128;
        return Boolean.TRUE;
    }
}
