/*
 * Runs a web game full screen and connects it to QuanoraSdk. onCreate builds the page URL from the
 * launching intent's extras. It also registers a JsInterface whose payment and role callbacks land
 * in onPayment and onRolement. onRolement keeps role and server fields in this activity, and
 * onPayment reads serverName and roleName from them, so a role report must come first for a charge
 * to carry them. Each lifecycle callback forwards to the matching SDK call, and the exit button
 * and back key both set LoginActivity.quit, finish and log out.
 */
package com.tencent.tmgp.jywxzx

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import com.tencent.tmgp.jywxzx.R
import com.quanora.listener.PayListener
import com.quanora.sdk.PayCode
import com.quanora.sdk.QuanoraSdk

class GameActivity : Activity() {
    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before setContentView below, because Android rejects window features requested
        // after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_game)
        findViewById<Button>(R.id.exitBtn).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        finish()
                        LoginActivity.quit = true
                        QuanoraSdk.getInstance().logOut()
                    }
                })
        // The SDK receives this activity here, before the lifecycle forwards below start calling
        // it.
        QuanoraSdk.getInstance().createActivity(this)
        wb = findViewById<WebView>(R.id.GameCanvas)
        wb.settings.databaseEnabled = true
        wb.settings.javaScriptEnabled = true
        wb.settings.domStorageEnabled = true
        wb.webViewClient = WebViewClient()
        wb.webChromeClient = WebChromeClient()
        // Page scripts call PAYMENT.payment(text) and PAYMENT.rolement(text), and WebView runs
        // those calls on its own background thread, so onPayment and onRolement run off the main
        // thread.
        wb.addJavascriptInterface(JsInterface(this::onPayment, this::onRolement), JsInterface.JS_INTERFACE_NAME)
        // A missing extra stays null and toString turns it into the text "null", so the URL then
        // carries uid=null.
        val uid: Any? = intent?.getExtras()?.get("uid")
        val plat: Any? = intent?.getExtras()?.get("platform")
        val token: Any? = intent?.getExtras()?.get("token")
        val fp: Any? = intent?.getExtras()?.get("pf")
        val openkey: Any? = intent?.getExtras()?.get("openKey")
        val t: Long = System.currentTimeMillis()

        // Each value is percent-encoded, so uid "a b" becomes a%20b. The intent's "pf" extra is
        // sent as fp, while pf is always jywxzx, and time is the current epoch milliseconds.
        val url = "https://game.example/client/1.0.0/yybysdk.html?" +
                "uid=" + Uri.encode(uid.toString()) +

                "&pf=jywxzx" +

                "&platform=" + Uri.encode(plat.toString()) +

                "&token=" + Uri.encode(token.toString()) +

                "&fp=" + Uri.encode(fp.toString()) +

                "&openkey=" + Uri.encode(openkey.toString()) +

                "&time=" + t
        wb.loadUrl(url)
    }

    override protected fun onStart() {
        super.onStart()
        QuanoraSdk.getInstance().startActivity()
    }

    override protected fun onStop() {
        super.onStop()
        QuanoraSdk.getInstance().stopActivity()
    }

    override protected fun onRestart() {
        super.onRestart()
        QuanoraSdk.getInstance().restartActivity()
    }

    override protected fun onResume() {
        super.onResume()
        QuanoraSdk.getInstance().resumeActivity()
    }

    override protected fun onPause() {
        super.onPause()
        QuanoraSdk.getInstance().pauseActivity()
    }

    override protected fun onDestroy() {
        super.onDestroy()
        QuanoraSdk.getInstance().destroyActivity()
        wb.destroy()
    }

    override protected fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        QuanoraSdk.getInstance().newIntent(intent)
    }

    override protected fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        QuanoraSdk.getInstance().activityResult(this, requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back ends the session like the exit button, and returning true stops the default back
        // handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            LoginActivity.quit = true
            finish()
            QuanoraSdk.getInstance().logOut()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun onPayment(map: Map<String, String>) {
        println("=====输出 777777  " + map)

        // Missing keys give null: money is passed as null, and a null billNo becomes "null_2008"
        // in the bill string.
        val money = map["amt"]
        val billNo = map["billno"]
        // Before any role report, serverName and roleName are empty. The bill number gets "_2008"
        // appended: billno "A1" is sent as "A1_2008".
        QuanoraSdk.getInstance().recharge(this@GameActivity, "1", serverName, roleName, money, "100", billNo + "_2008", object : PayListener {
            override fun onFaile(code: PayCode?, message: String?) {
                // The PayCode's text is the log tag, and a null code gives the tag "null".
                Log.e(code.toString(), message)
            }

            override fun onSuccess() {

            }

            override fun onInPayment(code: PayCode?, message: String?) {
                Log.e(code.toString(), message)
            }
        })
    }

    /**
     * Set only by onRolement, which is also the only place that reads them.
     */
    private lateinit var roleId: String
    private var roleName: String = ""
    private lateinit var serverId: String
    private var serverName: String = ""


    /**
     * Stores all four fields on every call, even when it then returns early. A missing key becomes
     * "null" through toString, so a map without role_name still submits with roleName "null". Only
     * an explicit empty role_name skips the SDK report.
     */
    private fun onRolement(map: Map<String, String>) {
        println(map)
        roleId = map["role_id"].toString()
        roleName = map["role_name"].toString()
        serverId = map["server_id"].toString()
        serverName = map["server_name"].toString()
        if (roleName == "") {
            return
        }
        QuanoraSdk.getInstance().submitGameData(serverId, serverName, roleId, roleName)
    }

    private lateinit var wb: WebView

}
