/*
 * Answers two questions about the app a Context belongs to: whether its recorded installer is in a
 * given collection, and whether its package name equals a given id.
 */
package atd.as;

import android.content.Context;

import java.util.Collection;

/** Checks how the app of a Context was installed, and which app it is. */
public class getSDKReferenceNumber {
    /** Whether the app of the Context was installed by one of the given installer packages. */
    @SuppressWarnings("deprecation")
    public boolean AuthenticationRequestParameters(final Context context, final Collection<String> installers) {
        // The package manager gives null here when the installer of the package isn't known.
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // The null test comes first, so an unknown installer counts as not listed: null with
        // installers [com.android.vending] gives false.
        return installer != null && installers.contains(installer);
    }

    /** Whether the Context's package is the given app id. */
    public boolean getSDKTransactionID(final Context context, final String appId) {
        // appId is the receiver, so a null appId throws NullPointerException; callers must pass a
        // non-null id.
        return appId.equals(context.getPackageName());
    }
}
