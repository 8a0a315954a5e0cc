/*
 * A check reports a fixed Warning, and from a Context decides whether that warning applies, with
 * true meaning it does.
 */
package atd.ar;

import android.content.Context;

import com.adyen.threeds2.Warning;

/**
 * A device-security check: the warning it stands for, and whether that warning applies to a
 * Context.
 */
public abstract class AuthenticationRequestParameters {
    protected abstract Warning getSDKReferenceNumber();

    protected abstract boolean getDeviceData(Context context);
}
