/*
 * Instantiable shop fragment; all behaviour comes from BaseNewShopFragment.
 */
package com.almero.humiditrak.newarchitecture.shop

class NewShopFragment : BaseNewShopFragment()
