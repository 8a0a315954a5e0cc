// Stand-in for the payment SDK's sessions and its payment server (neither can be had here). The
// server reads sessionData as the session setup response's JSON. As a billing stand-in it
// answers every payment unpaid ("Refused"); only a test sets b_2.authorised.
package e6

import android.app.Activity

import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.core.Environment
import com.adyen.checkout.sessions.core.SessionModel

import kotlinx.coroutines.yield

import org.json.JSONObject

/** A payment session. */
class a_2 internal constructor(private val setupResponse: SessionSetupResponse) {
    fun e() = setupResponse
}

class SessionSetupResponse(val paymentMethodsApiResponse: PaymentMethodsApiResponse?)

class PaymentMethodsApiResponse(val paymentMethods: List<PaymentMethod>?, val storedPaymentMethods: List<PaymentMethod>?)

class PaymentMethod(val type: String, val id: String)

/** The payment server: it sets sessions up and answers payments. */
object b_2 {
    var authorised = false

    suspend fun b(sessionModel: SessionModel, environment: Environment, clientKey: String): c_2 {
        yield() // the reply comes on a later turn of the main loop, as a network reply would
        return try {
            require(clientKey.startsWith(environment.clientKeyPrefix)) { "client key doesn't fit environment $environment" }
            val json = JSONObject(sessionModel.sessionData)
            val methods = PaymentMethodsApiResponse(methods(json, "paymentMethods"), methods(json, "storedPaymentMethods"))
            c_2.b_2(a_2(SessionSetupResponse(methods)))
        } catch (e: Exception) {
            c_2.a_2(e)
        }
    }

    private fun methods(json: JSONObject, name: String) = json.optJSONArray(name)?.let { array ->
        List(array.length()) { array.getJSONObject(it).run { PaymentMethod(optString("type"), optString("id")) } }
    }

    internal fun pay() = e_2(if (authorised) "Authorised" else "Refused")
}

/** The outcome of a session setup. */
sealed class c_2 {
    class a_2(private val exception: Exception) : c_2() {
        fun a() = exception
    }

    class b_2(private val session: e6.a_2) : c_2() {
        fun a() = session
    }
}

/** Receives a component's result, actions and errors. */
interface d_2<T> {
    fun r(result: e_2)

    fun l(action: Action)

    fun a(componentError: q3.k_2)
}

/** A payment's result. */
class e_2 internal constructor(private val resultCode: String?) {
    fun b() = resultCode
}

/** What every payment component does: it pays through the server, also once an action is done. */
abstract class PaymentComponent internal constructor(internal val listener: d_2<*>) {
    internal fun pay() = listener.r(b_2.pay())

    fun u(action: Action, activity: Activity) = pay()
}
