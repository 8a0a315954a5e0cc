/*
 * Checks under Robolectric when the installer warning applies. It stays off only when the recorded
 * installer is listed in TRUSTED and the appId is null or equals the package name. An unlisted
 * installer, or a different appId, turns it on, and every check hands back the same shared Warning
 * instance.
 */
package atd.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import atd.ap.getSDKEphemeralPublicKey;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class getSDKTransactionIDTest {
    /**
     * The installers the checks below are given; the rounds record com.android.vending as listed
     * and com.unknown.store as not listed.
     */
    private static final List<String> TRUSTED = Arrays.asList("com.android.vending", "com.amazon.venezia");

    @Test
    @SuppressWarnings("deprecation")
    public void warningAppliesUnlessTrustedInstallerAndMatchingAppId() {
        Context context = RuntimeEnvironment.getApplication();
        String appId = context.getPackageName();
        getSDKTransactionID matching = new getSDKTransactionID(appId, TRUSTED, new atd.as.getSDKReferenceNumber());
        getSDKTransactionID wrongApp = new getSDKTransactionID("com.other.app", TRUSTED, new atd.as.getSDKReferenceNumber());
        // A null appId drops the package-name condition, as the asserts below show: only the
        // installer then decides.
        getSDKTransactionID anyApp = new getSDKTransactionID(null, TRUSTED, new atd.as.getSDKReferenceNumber());

        // Several rounds, since the obfuscated counters change on every call.
        for (int round = 0; round < 3; round++) {
            // Each round starts again from a listed installer, since the second half of the round
            // changes it.
            context.getPackageManager().setInstallerPackageName(appId, "com.android.vending");
            assertEquals(false, matching.getDeviceData(context));
            assertEquals(true, wrongApp.getDeviceData(context));
            assertEquals(false, anyApp.getDeviceData(context));
            // assertSame shows the check returns the shared singleton, not a new Warning.
            assertSame(getSDKEphemeralPublicKey.getSDKReferenceNumber, matching.getSDKReferenceNumber());

            // With an unlisted installer the warning applies even though matching's appId equals
            // the package name.
            context.getPackageManager().setInstallerPackageName(appId, "com.unknown.store");
            assertEquals(true, matching.getDeviceData(context));
            assertEquals(true, anyApp.getDeviceData(context));
            assertSame(getSDKEphemeralPublicKey.getSDKReferenceNumber, anyApp.getSDKReferenceNumber());
        }
    }
}
