package com.bravanor

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

/**
 * Moves the progress bar with the page's loading progress.
 */
class MyWebChromeClient(private val progressBar: ProgressBar) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Progress runs 0 to 100, the default maximum of a ProgressBar.
        progressBar.progress = newProgress
    }
}
