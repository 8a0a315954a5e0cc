// Stand-in for the payment SDK's Google Pay component (the SDK can't be had here). It starts the
// Google Pay sheet, a host program that isn't rebuilt, and pays when the sheet returns RESULT_OK.
package s4

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.adyen.checkout.core.Environment

import e6.PaymentComponent
import e6.PaymentMethod

class h_2 private constructor(private val configuration: j_2, listener: e6.d_2<i_2>) : PaymentComponent(listener) {
    @Suppress("DEPRECATION")
    fun z(activity: Activity, requestCode: Int) = activity.startActivityForResult(
        Intent(GOOGLE_PAY_SHEET)
            .putExtra("environment", configuration.googlePayEnvironment)
            .putExtra("merchantId", configuration.merchantId),
        requestCode
    )

    fun w(resultCode: Int, data: Intent?) = when (resultCode) {
        Activity.RESULT_OK -> pay()
        Activity.RESULT_CANCELED -> listener.r(e6.e_2("Cancelled"))
        else -> listener.a(q3.k_2("Google Pay sheet ended with code $resultCode"))
    }

    companion object g {
        const val GOOGLE_PAY_SHEET = "googlepay.LOAD_PAYMENT_DATA"

        fun b(activity: Activity, session: e6.a_2, paymentMethod: PaymentMethod, configuration: j_2, listener: e6.d_2<i_2>) =
            h_2(configuration, listener)
    }
}

/** The Google Pay component's state. */
class i_2

class j_2 private constructor(internal val googlePayEnvironment: Int, internal val merchantId: String?) {
    class a_2(context: Context, environment: Environment, clientKey: String) {
        private var googlePayEnvironment = if (environment == Environment.d) 3 else 1
        private var merchantId: String? = null

        fun l(googlePayEnvironment: Int) = apply { this.googlePayEnvironment = googlePayEnvironment }

        fun n(merchantId: String) = apply { this.merchantId = merchantId }

        fun a() = j_2(googlePayEnvironment, merchantId)
    }
}
