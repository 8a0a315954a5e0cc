// Stand-in for the payment SDK's instant payment component (the SDK can't be had here): it pays
// on its own once created, the server answers with an Action, and doing that action completes
// the payment.
package B4

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.core.Environment

import e6.PaymentComponent
import e6.PaymentMethod

class b_2 private constructor(listener: e6.d_2<a_2>) : PaymentComponent(listener) {
    init {
        // Posted, since the screen stores this component only once b returns.
        Handler(Looper.getMainLooper()).post { listener.l(Action()) }
    }

    companion object g {
        fun b(activity: Activity, session: e6.a_2, paymentMethod: PaymentMethod, configuration: c_2, listener: e6.d_2<a_2>) =
            b_2(listener)
    }
}

/** The instant payment component's state. */
class a_2

class c_2 private constructor() {
    class a_2(context: Context, environment: Environment, clientKey: String) {
        fun a() = c_2()
    }
}
