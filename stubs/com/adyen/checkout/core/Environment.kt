// Stand-in for the payment SDK's environments (the SDK can't be had here): d is the test
// environment, e, f and g are live ones, and each takes client keys of its own kind only.
package com.adyen.checkout.core

enum class Environment(internal val clientKeyPrefix: String) {
    d("test_"), e("live_"), f("live_"), g("live_")
}
