/*
 * Immutable data for one shop row: picture URL, description, rating and price.
 */
package com.almero.humiditrak.newarchitecture.shop

data class ShopItem(val imageUrl : String, val description : String, val rank : Float, val price : Float)
