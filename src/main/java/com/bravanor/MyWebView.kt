package com.bravanor

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/**
 * Keeps the site's links inside the WebView and shows the progress bar while a page loads.
 */
class MyWebView(private val activity: Activity, private val url: String, private val progressBar: ProgressBar) :
    WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Shown again at every page start, including links followed inside the view.
        progressBar.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Hidden when loading ends, whatever the bar last showed.
        progressBar.visibility = View.GONE
    }
}
