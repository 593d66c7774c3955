/*
 * Receives text from page JavaScript and passes it, parsed into a map, to the owner's payment or
 * role callback.
 */
package com.tencent.tmgp.jywxzx

import android.webkit.JavascriptInterface

class JsInterface constructor(
        val onPayment: (Map<String, String>) -> Unit,
        val onRolement: (Map<String, String>) -> Unit) {
    companion object {
        // Parses "key=value&key=value" text; pieces without '=' are skipped.
        private fun getParams(text: String): Map<String, String> {
            // Splits at the first '=': "amt=6&billno=A=1&x" gives amt→6 and billno→"A=1", and a
            // repeated key keeps its last value.
            return text.split("&")
                    .filter { it.contains('=') }
                    .map {

                        val index = it.indexOf('=')
                        it.substring(0, index) to it.substring(index + 1)
                    }
                    .toMap()
        }

        val JS_INTERFACE_NAME = "PAYMENT"
    }


    @JavascriptInterface
    public fun payment(text: String) {
        onPayment(getParams(text))
    }

    @JavascriptInterface
    public fun rolement(text: String) {
        onRolement(getParams(text))
    }

}
