// Stand-in for the payment SDK's component view (the SDK can't be had here): the card form is
// one button, "Pay", whose click pays.
package com.adyen.checkout.ui.core

import android.content.Context
import android.widget.Button
import android.widget.FrameLayout

import androidx.lifecycle.LifecycleOwner

class AdyenComponentView(context: Context) : FrameLayout(context) {
    fun g(component: a3.c_2, owner: LifecycleOwner) {
        addView(Button(context).apply {
            text = "Pay"
            setOnClickListener { component.pay() }
        })
    }
}
