/*
 * Tests the payment screen's outcomes under Robolectric. Each test builds a launch Intent with
 * intent(), starts the screen with start(), triggers a payment and reads the dialog and result
 * through pressOk. Together they pin the mapping: refused gives RESULT_CANCELED with "Refused",
 * authorised gives RESULT_OK with "Authorised", a cancelled Google Pay sheet finishes at once with
 * RESULT_OK and "Cancelled", and every setup or sheet failure gives "Error" with RESULT_CANCELED.
 * e6.b_2.authorised is global state shared by all tests, so refuseAgain clears it after each one.
 */
package com.telbevan.plugin.adyen

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View

import com.adyen.checkout.sessions.core.SessionModel

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AdyenComponentActivityTest {
    @After
    fun refuseAgain() {
        // The flag outlives the test, so without this reset later tests' payments would come back
        // authorised.
        e6.b_2.authorised = false
    }

    @Test
    fun cardPaymentIsRefusedByDefault() {
        val activity = start(intent("scheme"))
        payButton(activity).performClick()
        assertEquals(Triple("Refused", Activity.RESULT_CANCELED, "Refused"), pressOk(activity))
    }

    @Test
    fun storedCardIsBuiltFromTheStoredEntryAndAuthorisedShowsSuccess() {
        // Set before the screen starts so the payment it makes is authorised.
        e6.b_2.authorised = true
        // The ideal method in this session is not the stored card's type. The Pay button found
        // below shows the card screen is built from the stored entry's type, scheme, not from
        // methodType googlepay.
        val session = """{"paymentMethods":[{"type":"ideal"}],"storedPaymentMethods":[{"id":"card-1","type":"scheme"}]}"""
        val activity = start(intent("googlepay", session).putExtra("storedPaymentMethodId", "card-1"))
        payButton(activity).performClick()
        assertEquals(Triple("Success", Activity.RESULT_OK, "Authorised"), pressOk(activity))
    }

    @Test
    fun googlePayStartsTheSheetAndCancelledFinishesWithoutDialog() {
        // isTesting true in intent() is what the asserted environment extra 3 comes from; the
        // merchantId extra is passed through to the sheet's Intent.
        val activity = start(intent("googlepay").putExtra("googlePayMerchantId", "merchant-1"))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(100, started.requestCode)
        assertEquals(3, started.intent.getIntExtra("environment", 0))
        assertEquals("merchant-1", started.intent.getStringExtra("merchantId"))

        // The sheet returns no data Intent here, so the screen has to handle null data.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        // A cancel shows no dialog, yet the screen still finishes with RESULT_OK and a "Cancelled"
        // resultCode.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Cancelled", shadowOf(activity).resultIntent.getStringExtra("resultCode"))
    }

    @Test
    fun instantPaymentHandsItsActionBackAndIsRefused() {
        val activity = start(intent("ideal"))
        // There is no click: the ideal payment starts on its own from a posted action, so idling
        // the main looper is enough to reach the result dialog.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Triple("Refused", Activity.RESULT_CANCELED, "Refused"), pressOk(activity))
    }

    @Test
    fun everyFailureEndsWithError() {
        // One Intent per way setup fails: no clientKey, sessionData that isn't JSON, a test key
        // with a live environment, a paypal methodType, a stored entry of type paypal, and a
        // stored id missing from storedPaymentMethods.
        val failures = listOf(
            intent("scheme").apply { removeExtra("clientKey") },
            intent("scheme", "not json"),
            // Without isTesting, "US" chooses a live environment, which a test key doesn't fit.
            intent("scheme").putExtra("isTesting", false).putExtra("countryCode", "us"),
            intent("paypal"),
            intent("scheme", """{"storedPaymentMethods":[{"id":"card-2","type":"paypal"}]}""")
                .putExtra("storedPaymentMethodId", "card-2"),
            intent("scheme").putExtra("storedPaymentMethodId", "card-9"),
        )
        for (failure in failures) {
            // pressOk resets ShadowAlertDialog, so each pass reads the dialog of its own screen.
            assertEquals(Triple("Error", Activity.RESULT_CANCELED, "Error"), pressOk(start(failure)))
        }

        val activity = start(intent("googlepay"))
        val started = shadowOf(activity).nextStartedActivityForResult
        // RESULT_FIRST_USER is neither RESULT_OK nor RESULT_CANCELED, so the sheet's result counts
        // as an error.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_FIRST_USER, null)
        assertEquals(Triple("Error", Activity.RESULT_CANCELED, "Error"), pressOk(activity))
    }

    @Test
    fun destroyedWhileTheSessionIsSetUpShowsNoDialog() {
        // create() starts the session setup, whose reply arrives on a later looper turn; destroy()
        // comes first, so the reply then lands on a destroyed screen, which must show no dialog.
        Robolectric.buildActivity(AdyenComponentActivity::class.java, intent("scheme")).create().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    /**
     * The defaults give a test-mode card payment on SESSION; tests change single extras with
     * putExtra or removeExtra.
     */
    private fun intent(methodType: String, sessionData: String = SESSION) = Intent()
        .putExtra("sessionModel", SessionModel("session-1", sessionData))
        .putExtra("clientKey", "test_key")
        .putExtra("countryCode", "NL")
        .putExtra("methodType", methodType)
        .putExtra("isTesting", true)

    /**
     * setup() brings the screen to resumed and visible, so its views and any activity it started
     * for a result exist on return.
     */
    private fun start(intent: Intent) =
        Robolectric.buildActivity(AdyenComponentActivity::class.java, intent).setup().get()

    /**
     * single() fails the test unless exactly one view shows the text Pay.
     */
    private fun payButton(activity: Activity) = ArrayList<View>()
        .also { activity.window.decorView.findViewsWithText(it, "Pay", View.FIND_VIEWS_WITH_TEXT) }
        .single()

    /** The dialog's message, then the activity's result code and resultCode extra after OK. */
    private fun pressOk(activity: Activity): Triple<String, Int, String?> {
        // When no dialog was shown the cast of null fails, which fails the test here.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val message = shadowOf(dialog).message.toString()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs what the OK click posted, so the finish it leads to has happened before isFinishing
        // is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        // Without the reset, a later pressOk in the same test could read this dialog again.
        ShadowAlertDialog.reset()
        // resultIntent is dereferenced without a null check, so the screen must have set a result
        // Intent.
        return Triple(message, shadowOf(activity).resultCode, shadowOf(activity).resultIntent.getStringExtra("resultCode"))
    }

    companion object {
        /**
         * SESSION offers scheme, googlepay and ideal, plus stored card-1 of type scheme; tests
         * that need other data pass their own JSON.
         */
        const val SESSION = """{"paymentMethods":[{"type":"scheme"},{"type":"googlepay"},{"type":"ideal"}],""" +
            """"storedPaymentMethods":[{"id":"card-1","type":"scheme"}]}"""
    }
}
