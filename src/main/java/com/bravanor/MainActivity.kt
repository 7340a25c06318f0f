/*
 * Shows one fixed website inside a WebView, with a progress bar and the app's own back and Up
 * handling. onCreate sets up the WebView's settings, attaches a chrome client and a web client
 * that both receive the progress bar, loads the page and schedules the RSS notification alarm.
 * Back first walks the page history before leaving the activity.
 */
package com.bravanor

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Used both as the first page loaded and as the value handed to the WebViewClient.
         */
        const val URL = "https://www.sport.fr"
    }

    @SuppressLint("ClickableViewAccessibility", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        webView.settings.allowContentAccess = true
        webView.settings.allowFileAccess = true

        // Pages loaded from file URLs may not read other files or cross-origin content, even
        // though file access itself is on above.
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false

        webView.settings.displayZoomControls = false
        // Every load goes to the network instead of the HTTP cache.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.domStorageEnabled = true
        webView.settings.databaseEnabled = true
        webView.settings.setGeolocationEnabled(true)

        webView.settings.useWideViewPort = true
        // Consume long clicks so no context menu appears
        webView.setOnLongClickListener {
            return@setOnLongClickListener true
        }

        // Remote debugging of page content is on only when the build has the debuggable flag; the
        // masked flags are compared with zero.
        WebView.setWebContentsDebuggingEnabled(0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = MyWebChromeClient(progressBar)
        webView.webViewClient = MyWebView(this, URL, progressBar) //Set WebViewClient

        webView.loadUrl(URL) //Load url in WebView

        // The alarm is set again each time the activity is created.
        AlarmRssNotification().setAlarm(this)

    }

    override fun onBackPressed() {
        // Back leaves the activity only when the WebView is missing or has no earlier page.
        when {
            webView == null -> super.onBackPressed()
            webView.canGoBack() -> {
                backToBravaNor()
                webView.goBack()
            }
            else -> super.onBackPressed()
        }
    }

    // The Up arrow opens the home menu.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            startActivity(Intent(this, ContentActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun finishActivity() {
        finish()
        // Runs after finish so the closing uses the left-to-right animation pair.
        overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out)
    }

    fun setProgressBar(refreshing: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar frees its layout space.
        progressBar.visibility = if (refreshing) View.VISIBLE else View.GONE
    }

    private fun backToBravaNor() {
        val webBackForwardList = webView.copyBackForwardList()
        val backHistoryItemCount = webBackForwardList.size
        for (i in 0 until backHistoryItemCount) {
            val item = webBackForwardList.getItemAtIndex(i)
            item.url
        }

    }

}
