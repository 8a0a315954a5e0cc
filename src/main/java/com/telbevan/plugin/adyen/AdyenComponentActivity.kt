/*
 * Runs one payment attempt as an activity. It reads session data and options from its launch
 * intent, then sets up a checkout session in a coroutine. It then picks one payment flow, either
 * by stored method ID or by method type. The card flow adds a view to the scrolling container; the
 * Google Pay flow gets a request code, and its outcome returns through onActivityResult; other
 * types create a component with no view. All three listeners send results to handlePaymentResult
 * and errors to showError, and both end in finishWithResult, which sets a string resultCode extra
 * and finishes the activity.
 */
package com.telbevan.plugin.adyen

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.core.Environment
import com.adyen.checkout.sessions.core.SessionModel
import com.adyen.checkout.ui.core.AdyenComponentView

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import org.apache.cordova.LOG

import java.util.Locale

class AdyenComponentActivity : AppCompatActivity() {

    /**
     * These four are set once in onCreate from intent extras. If any of them is missing, onCreate
     * returns before createSession, so later code never reads them unset.
     */
    private lateinit var sessionModel: SessionModel
    private lateinit var clientKey: String
    private lateinit var countryCode: String
    private lateinit var methodType: String
    /**
     * When non-null, routeSession uses it in place of methodType.
     */
    private var storedPaymentMethodId: String? = null
    /**
     * Selects Environment.d in resolveEnvironment and picks the value passed to l in
     * showGooglePay.
     */
    private var isTesting = false

    /**
     * Kept so the listeners can hand incoming Action objects back to the component they belong to;
     * each stays null until its show method runs.
     */
    private var cardComponent: a3.c_2? = null
    private var googlePayComponent: s4.h_2? = null
    private var instantComponent: B4.b_2? = null

    /**
     * Parent for component views; created before the extras are read, so it exists even when
     * onCreate ends early.
     */
    private lateinit var container: FrameLayout

    // -------------------------------------------------------------------------
    // Callback receivers
    // -------------------------------------------------------------------------

    private val cardListener = object : e6.d_2<a3.d_2> {
        // All three listeners share one shape: r passes the result to handlePaymentResult, l
        // forwards an Action with this activity to the stored component, and a logs the error text
        // and ends through showError.
        override fun r(result: e6.e_2) {
            handlePaymentResult(result)
        }

        override fun l(action: Action) {
            // The safe call means an action arriving while cardComponent is still null is dropped.
            cardComponent?.u(action, this@AdyenComponentActivity)
        }

        override fun a(componentError: q3.k_2) {
            LOG.e("AdyenComponentActivity", "Card component error: ${componentError.a()}")
            showError(componentError.a())
        }
    }

    /**
     * Same handling as cardListener, but actions go to googlePayComponent.
     */
    private val googlePayListener = object : e6.d_2<s4.i_2> {
        override fun r(result: e6.e_2) {
            handlePaymentResult(result)
        }

        override fun l(action: Action) {
            googlePayComponent?.u(action, this@AdyenComponentActivity)
        }

        override fun a(componentError: q3.k_2) {
            LOG.e("AdyenComponentActivity", "Google Pay error: ${componentError.a()}")
            showError(componentError.a())
        }
    }

    /**
     * Same handling as cardListener, but actions go to instantComponent.
     */
    private val instantListener = object : e6.d_2<B4.a_2> {
        override fun r(result: e6.e_2) {
            handlePaymentResult(result)
        }

        override fun l(action: Action) {
            instantComponent?.u(action, this@AdyenComponentActivity)
        }

        override fun a(componentError: q3.k_2) {
            LOG.e("AdyenComponentActivity", "Instant payment error: ${componentError.a()}")
            showError(componentError.a())
        }
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With isFillViewport, a short component view still fills the screen while a tall one can
        // scroll.
        val scrollView = ScrollView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            isFillViewport = true
        }

        container = FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // setPadding takes raw pixels, so this padding is 32 pixels, not 32 dp.
            setPadding(32, 32, 32, 32)
        }

        scrollView.addView(container)
        setContentView(scrollView)

        // Each required extra falls back to showError plus an early return. That ends with
        // resultCode "Error" once the dialog is dismissed, so createSession runs only when all
        // four are present.
        sessionModel = intent.getParcelableExtra("sessionModel") ?: run {
            showError("SessionModel is missing")
            return
        }
        clientKey = intent.getStringExtra("clientKey") ?: run {
            showError("clientKey is missing")
            return
        }
        countryCode = intent.getStringExtra("countryCode") ?: run {
            showError("countryCode is missing")
            return
        }
        methodType = intent.getStringExtra("methodType") ?: run {
            showError("methodType is missing")
            return
        }
        // Both are optional: with no stored ID, routing uses methodType, and a missing isTesting
        // flag defaults to false.
        storedPaymentMethodId = intent.getStringExtra("storedPaymentMethodId")
        isTesting = intent.getBooleanExtra("isTesting", false)

        createSession()
    }

    // -------------------------------------------------------------------------
    // Session creation
    // -------------------------------------------------------------------------

    private fun createSession() {
        // lifecycleScope cancels this coroutine when the activity is destroyed; that cancellation is
        // passed on. Other exceptions thrown during setup are routed to showError like a failed result.
        lifecycleScope.launch {
            try {
                val environment = resolveEnvironment()
                // The result is matched on two classes: the first carries the value routeSession
                // needs, and the second carries an error whose message goes to showError.
                val result = e6.b_2.b(sessionModel, environment, clientKey)
                when (result) {
                    is e6.c_2.b_2 -> routeSession(result.a())
                    is e6.c_2.a_2 -> showError("Session creation failed: ${result.a().message}")
                    else -> showError("Unexpected result from session creation")
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                showError("Session creation error: ${e.message}")
            }
        }
    }

    /**
     * Example: with isTesting false, "us" becomes "US" and gives Environment.f, and "au" gives
     * Environment.g. Every other code, listed or not, gives Environment.e. Locale.ROOT keeps the
     * uppercasing independent of the device locale.
     */
    private fun resolveEnvironment(): Environment {
        return if (isTesting) {
            Environment.d
        } else {
            when (countryCode.uppercase(Locale.ROOT)) {
                "US", "CA" -> Environment.f
                "AU" -> Environment.g
                // European countries
                "AT", "BE", "BG", "CY", "CZ", "DE", "DK", "EE", "ES", "FI",
                "FR", "GB", "GR", "HR", "HU", "IE", "IT", "LT", "LU", "LV",
                "MT", "NL", "NO", "PL", "PT", "RO", "SE", "SI", "SK", "UK" -> Environment.e
                else -> Environment.e
            }
        }
    }

    // -------------------------------------------------------------------------
    // Error / result handling
    // -------------------------------------------------------------------------

    private fun showError(message: String) {
        // Every setup failure ends here with resultCode "Error" and RESULT_CANCELED; the message
        // itself is only logged, never put in the result.
        LOG.e("AdyenComponentActivity", "Error: $message")
        finishWithResult("Error", RESULT_CANCELED)
    }

    private fun handlePaymentResult(result: e6.e_2) {
        // A null code becomes "Error". Example: "Refused" maps to RESULT_CANCELED and a dialog
        // reading "Refused", while "Cancelled" maps to RESULT_OK and finishes with no dialog.
        val code = result.b() ?: "Error"
        LOG.d("AdyenComponentActivity", "Payment result: $code")
        val activityResultCode = when (code) {
            "Authorised", "Received", "Pending", "Cancelled" -> RESULT_OK
            else -> RESULT_CANCELED
        }
        finishWithResult(code, activityResultCode)
    }

    private fun showCardComponent(session: e6.a_2) {
        // Takes the first method of type "scheme"; a null response or a null list also counts as
        // unavailable.
        val cardMethod = session.e().paymentMethodsApiResponse?.paymentMethods
            ?.find { it.type == "scheme" }

        if (cardMethod == null) {
            showError("Card payment method not available")
            return
        }

        val environment = resolveEnvironment()
        // Built with the same environment and clientKey used to create the session.
        val configuration = a3.e_2.a_2(this, environment, clientKey).a()
        val component = a3.c_2.g.b(this, session, cardMethod, configuration, cardListener)
        cardComponent = component

        val componentView = AdyenComponentView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
        // The view is attached to container before g is called with the component and this
        // activity.
        container.addView(componentView)
        componentView.g(component, this)
    }

    private fun showGooglePay(session: e6.a_2) {
        val googlePayMethod = session.e().paymentMethodsApiResponse?.paymentMethods
            ?.find { it.type == "googlepay" }

        if (googlePayMethod == null) {
            showError("Google Pay payment method not available")
            return
        }

        val environment = resolveEnvironment()
        // Optional: a null or blank merchant ID means n is never called.
        val merchantId = intent.getStringExtra("googlePayMerchantId")

        val configuration = s4.j_2.a_2(this, environment, clientKey)
            .l(if (isTesting) 3 else 1)
            .apply {
                if (!merchantId.isNullOrBlank()) n(merchantId)
            }
            .a()

        val component = s4.h_2.g.b(this, session, googlePayMethod, configuration, googlePayListener)
        googlePayComponent = component
        // onActivityResult checks this same request code to forward the outcome to this component.
        component.z(this, GOOGLE_PAY_REQUEST_CODE)
    }

    private fun showInstantPayment(session: e6.a_2, type: String) {
        val paymentMethod = session.e().paymentMethodsApiResponse?.paymentMethods
            ?.find { it.type == type }

        if (paymentMethod == null) {
            showError("Payment method '$type' not available")
            return
        }

        val environment = resolveEnvironment()
        val configuration = B4.c_2.a_2(this, environment, clientKey).a()
        // Unlike the card flow, no view is added here. The component is only stored so
        // instantListener can forward actions to it.
        instantComponent = B4.b_2.g.b(this, session, paymentMethod, configuration, instantListener)
    }

    /**
     * A stored payment method ID takes precedence, and methodType is then ignored. Without one,
     * any methodType other than "scheme" or "googlepay" goes to showInstantPayment, which looks
     * for a method of exactly that type.
     */
    private fun routeSession(session: e6.a_2) {
        val storedId = storedPaymentMethodId
        if (storedId != null) {
            showStoredPaymentMethod(session, storedId)
            return
        }
        when (methodType) {
            "scheme"     -> showCardComponent(session)
            "googlepay"  -> showGooglePay(session)
            else         -> showInstantPayment(session, methodType)
        }
    }

    /**
     * Matches by id in storedPaymentMethods. Only type "scheme" is supported; it reuses
     * cardListener and cardComponent with the same view setup as showCardComponent.
     */
    private fun showStoredPaymentMethod(session: e6.a_2, storedId: String) {
        val storedMethod = session.e().paymentMethodsApiResponse
            ?.storedPaymentMethods?.find { it.id == storedId }

        if (storedMethod == null) {
            showError("Stored payment method not found")
            return
        }

        when (storedMethod.type) {
            "scheme" -> {
                val environment = resolveEnvironment()
                val configuration = a3.e_2.a_2(this, environment, clientKey).a()
                val component = a3.c_2.g.b(this, session, storedMethod, configuration, cardListener)
                cardComponent = component

                val componentView = AdyenComponentView(this).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                }
                container.addView(componentView)
                componentView.g(component, this)
            }
            else -> showError("Stored payment method type '${storedMethod.type}' is not supported")
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are ignored. If Google Pay was never set up, googlePayComponent is
        // null and nothing is forwarded.
        if (requestCode == GOOGLE_PAY_REQUEST_CODE) {
            googlePayComponent?.w(resultCode, data)
        }
    }

    /**
     * For non-cancelled outcomes, setResult waits until OK is pressed. setCancelable(false) stops
     * the dialog from closing on a back press or an outside touch, so the user must confirm.
     */
    private fun finishWithResult(resultCode: String, activityResultCode: Int) {
        val resultIntent = Intent().apply {
            putExtra("resultCode", resultCode)
        }

        // Never show dialog for cancelled — just finish
        if (resultCode == "Cancelled") {
            setResult(activityResultCode, resultIntent)
            finish()
            return
        }

        // Only "Authorised" is relabeled, as "Success"; every other code, including "Error", is
        // shown as is.
        val message = when (resultCode) {
            "Authorised" -> "Success"
            "Received"   -> "Received"
            "Pending"    -> "Pending"
            else         -> resultCode
        }

        AlertDialog.Builder(this)
            .setTitle("Payment Status")
            .setMessage(message)
            .setPositiveButton("OK") { _, _ ->
                setResult(activityResultCode, resultIntent)
                finish()
            }
            .setCancelable(false)
            .show()
    }

    companion object {
        /**
         * onActivityResult routes on this value alone.
         */
        private const val GOOGLE_PAY_REQUEST_CODE = 100
    }
}
