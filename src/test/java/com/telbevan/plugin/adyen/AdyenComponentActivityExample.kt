/*
 * Drives the payment screen once under Robolectric for a manual run and prints what it sees. The
 * launch Intent carries only the extras whose system properties are set, so an absent property
 * stays absent rather than becoming a null extra. Work the screen posts to the main looper runs
 * only when the looper is idled, so the looper is idled before the dialog is looked up and again
 * after OK is pressed, and the result is read last.
 */
package com.telbevan.plugin.adyen

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.adyen.checkout.sessions.core.SessionModel

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Starts the payment screen as its host would, with the extras given as system properties (see
 * README), presses "Pay" when the screen shows it, returns the Google Pay sheet's result
 * (googlePayResult, RESULT_OK by default) when one was started, and prints what happens.
 */
@RunWith(RobolectricTestRunner::class)
class AdyenComponentActivityExample {
    @Test
    fun run() {
        val intent = Intent()
        // The session id is fixed; with no sessionData property the Intent gets no sessionModel
        // extra at all.
        System.getProperty("sessionData")?.let { intent.putExtra("sessionModel", SessionModel("session-1", it)) }
        // Only extras whose property exists are added.
        for (name in listOf("clientKey", "countryCode", "methodType", "storedPaymentMethodId", "googlePayMerchantId")) {
            System.getProperty(name)?.let { intent.putExtra(name, it) }
        }
        // toBoolean gives true only for "true" in any letter case, so any other text sends false.
        System.getProperty("isTesting")?.let { intent.putExtra("isTesting", it.toBoolean()) }
        // setup() runs create, start, resume and visible, so the screen's views exist before they
        // are searched.
        val activity = Robolectric.buildActivity(AdyenComponentActivity::class.java, intent).setup().get()

        // The list is collected once before any click, so views a click adds are not visited.
        for (text in texts(activity.window.decorView)) {
            println("shows: ${text.text}")
            if (text.text == "Pay") text.performClick()
        }
        // This is null when the screen started nothing for a result, so the branch is skipped
        // then.
        shadowOf(activity).nextStartedActivityForResult?.let { started ->
            val extras = started.intent.extras!!
            println("started for result (request code ${started.requestCode}): ${started.intent.action} " +
                extras.keySet().joinToString { "$it=${extras.get(it)}" })
            // The default "-1" is Activity.RESULT_OK; text that isn't an integer makes toInt
            // throw. The data handed back is an empty Intent.
            shadowOf(activity).receiveResult(started.intent, System.getProperty("googlePayResult", "-1").toInt(), Intent())
        }
        // Runs what the result posted, such as showing a dialog, before the latest dialog is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.let { dialog ->
            println("dialog: ${shadowOf(dialog).message}")
            // Pressing OK lets the screen finish and set its result; idling again runs what the
            // click posted before the result is read.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // resultIntent is null when the screen set no result data, hence the safe call.
        println("result: ${shadowOf(activity).resultCode}, resultCode ${shadowOf(activity).resultIntent?.getStringExtra("resultCode")}")
    }

    /**
     * Depth-first walk that returns every TextView in child order, Buttons included since Button
     * extends TextView.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
