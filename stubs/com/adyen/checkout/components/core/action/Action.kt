// Stand-in for the payment SDK's actions (the SDK can't be had here): what the payment server
// asks of the shopper before it completes a payment.
package com.adyen.checkout.components.core.action

class Action internal constructor()
