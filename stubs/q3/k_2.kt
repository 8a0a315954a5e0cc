// Stand-in for the payment SDK's component error (the SDK can't be had here).
package q3

class k_2 internal constructor(private val message: String) {
    fun a() = message
}
