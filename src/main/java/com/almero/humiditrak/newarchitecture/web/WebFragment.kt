package com.almero.humiditrak.newarchitecture.web

/**
 * Argument bundle keys; readers must use the same strings.
 */
private const val ARG_PARAM_URL = "url"
private const val ARG_PARAM_IS_SHOP = "isShop"
