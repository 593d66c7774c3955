/*
 * Starts the SDK and keeps asking the user to log in until a login succeeds. onCreate clears quit,
 * runs SDK init, createActivity and the logout listener setup, then calls login. A successful
 * login passes the user's open id, type, access token, pf and open key to GameActivity as extras.
 * Once GameActivity sets quit, the next onResume closes this screen as well.
 */
package com.tencent.tmgp.jywxzx

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.quanora.listener.InitListener
import com.quanora.listener.LoginListener
import com.quanora.listener.LogoutListener
import com.quanora.model.YYBUserInfo
import com.quanora.sdk.QuanoraSdk
import com.quanora.sdk.UserCode
import com.quanora.tools.ConfigUtil

class LoginActivity : Activity() {
    companion object {
        // Set by GameActivity when the game ends; this screen then closes too.
        var quit = false
        const val APP_ID = 1001
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // quit is static and outlives the activity, so it is cleared here. Without this, a flag
        // left by an earlier game would close the new screen on its first onResume.
        quit = false
        QuanoraSdk.getInstance().init(this, APP_ID, ConfigUtil.getAppgameAppSecret(this), QuanoraSdk.LANDSCAPE, object : InitListener {
            override fun onSuccess() {
                Log.i("LoginActivity", "sdk init")
            }

            override fun onFail(code: Int, msg: String?) {
                Log.e("LoginActivity", "sdk init failed: " + msg)
            }
        })
        QuanoraSdk.getInstance().createActivity(this)
        QuanoraSdk.getInstance().setLogoutListener(object : LogoutListener {
            override fun onSuccess() {
                Log.i("LoginActivity", "logout")
            }

            override fun onFail(code: UserCode?, desc: String?) {
                Log.e("LoginActivity", "logout failed: " + desc)
            }
        })
        login()
    }

    private fun login() {
        QuanoraSdk.getInstance().login(this, object : LoginListener {
            override fun onSuccess(user: YYBUserInfo) {
                val intent = Intent(this@LoginActivity, GameActivity::class.java)
                intent.putExtra("uid", user.openId)
                intent.putExtra("platform", user.type)
                intent.putExtra("token", user.accessToken)
                intent.putExtra("pf", user.pf)
                intent.putExtra("openKey", user.openKey)
                startActivity(intent)
            }

            override fun onFail(code: Int, msg: String?) {
                Toast.makeText(this@LoginActivity, msg, Toast.LENGTH_SHORT).show()
                // A failed login shows msg and calls login again at once, so the prompt repeats
                // until the user succeeds.
                login()
            }
        })
    }

    override protected fun onResume() {
        super.onResume()
        if (quit) {
            finish()
        }
    }
}
