/*
 * Sets the Robolectric application's installer from a system property, builds the check from other
 * properties, then prints the package, whether the warning applies, and the warning's class name.
 */
package atd.ar;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the installer check once, from system properties (see README): installers (comma-separated
 * package names), appId (optional), and installedBy, the installer that the host says installed
 * this app.
 */
@RunWith(RobolectricTestRunner.class)
public class getSDKTransactionIDExample {
    @Test
    @SuppressWarnings("deprecation")
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        // With no installedBy property this is null, and null is what gets recorded as the
        // installer.
        String installedBy = System.getProperty("installedBy");
        // The installer has to be recorded before the check runs, since the check reads it back
        // from the package manager.
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), installedBy);
        // A missing appId gives null, which the tests show matches any app; a missing installers
        // property gives "", and "".split(",") yields [""], a list whose one empty entry names no
        // installer.
        getSDKTransactionID check = new getSDKTransactionID(System.getProperty("appId"),
                Arrays.asList(System.getProperty("installers", "").split(",")), new atd.as.getSDKReferenceNumber());

        System.out.println("app " + context.getPackageName() + ", installed by " + installedBy);
        System.out.println("warning applies: " + check.getDeviceData(context));
        System.out.println("warning: " + check.getSDKReferenceNumber().getClass().getName());
    }
}
