package com.almero.humiditrak.newarchitecture.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * Argument bundle keys; readers must use the same strings.
 */
private const val ARG_PARAM_URL = "url"
private const val ARG_PARAM_IS_SHOP = "isShop"

/**
 * Shows the page at the "url" argument. Shop pages get JavaScript and DOM storage, which their
 * carts need.
 */
class WebFragment : Fragment() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val args = WebFragmentArgs.fromBundle(requireArguments())
        return WebView(inflater.context).apply {
            // With a client set, links open inside this view instead of a browser.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = args.isShop
            settings.domStorageEnabled = args.isShop
            loadUrl(args.url)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(url: String, isShop: Boolean) = WebFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PARAM_URL, url)
                putBoolean(ARG_PARAM_IS_SHOP, isShop)
            }
        }
    }
}
