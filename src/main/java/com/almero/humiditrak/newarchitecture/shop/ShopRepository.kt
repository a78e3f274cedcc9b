/*
 * Supplies shop items as an RxJava Single built in memory. Each of the six entries gets freshly
 * generated URLs for both picture and description, with rank fixed at 4.3 and price at 1054.5.
 */
package com.almero.humiditrak.newarchitecture.shop

import com.ralrovo.Cloud

import io.reactivex.Single

import java.util.ArrayList

import javax.inject.Inject

class ShopRepository @Inject constructor(
        private val cloud: Cloud
) {

    //region Main Methods

        private fun getRandomAvatarUrl() : String
        {
            return "http://graph.facebook.com/v2.5/"+getRandomInt()+"/picture?height=200&height=200"
        }

        private fun getRandomInt() : Int
        {
            // Math.random() is in [0,1); scaling by 9995 and adding 4 gives [4,9999), floored to
            // 4..9998, e.g. 0.5 gives 5001.5, which becomes 5001.
            return Math.floor(Math.random()*(9999-4)+4).toInt()
        }

        fun getShopItems() : Single<List<ShopItem>>
        {
            val list = ArrayList<ShopItem>()
            list.add(ShopItem(getRandomAvatarUrl(),getRandomAvatarUrl(),4.3f,1054.5f))
            list.add(ShopItem(getRandomAvatarUrl(),getRandomAvatarUrl(),4.3f,1054.5f))
            list.add(ShopItem(getRandomAvatarUrl(),getRandomAvatarUrl(),4.3f,1054.5f))
            list.add(ShopItem(getRandomAvatarUrl(),getRandomAvatarUrl(),4.3f,1054.5f))
            list.add(ShopItem(getRandomAvatarUrl(),getRandomAvatarUrl(),4.3f,1054.5f))
            list.add(ShopItem(getRandomAvatarUrl(),getRandomAvatarUrl(),4.3f,1054.5f))
            // Single.just wraps a list that is already built, so the work happens when this method
            // is called, not when the Single is subscribed.
            return Single.just(list)
        }

    //endregion
}
