// Stand-in for the payment SDK's card component (the SDK can't be had here): AdyenComponentView
// shows it, and its "Pay" button pays.
package a3

import android.app.Activity
import android.content.Context

import com.adyen.checkout.core.Environment

import e6.PaymentComponent
import e6.PaymentMethod

class c_2 private constructor(listener: e6.d_2<d_2>) : PaymentComponent(listener) {
    companion object g {
        fun b(activity: Activity, session: e6.a_2, paymentMethod: PaymentMethod, configuration: e_2, listener: e6.d_2<d_2>) =
            c_2(listener)
    }
}

/** The card component's state. */
class d_2

class e_2 private constructor() {
    class a_2(context: Context, environment: Environment, clientKey: String) {
        fun a() = e_2()
    }
}
