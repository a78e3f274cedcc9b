package com.almero.humiditrak.ui.web;

import com.almero.humiditrak.utils.BaseWebViewActivity;

/**
 * The minimalistic implementation of a webview
 */
public class WebViewActivity extends BaseWebViewActivity {
}
