/*
 * Holds the shop screen's state as LiveData: two image URLs and the item list. fillShopInfo starts
 * the repository load, whose result is set on the main thread, and sets both URLs at once to
 * random avatar URLs. The subscription goes to the inherited safeObserve.
 */
package com.almero.humiditrak.newarchitecture.shop

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.almero.humiditrak.newarchitecture.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ShopViewModel @Inject constructor(
        private val repository: ShopRepository
) : BaseViewModel() {

    //region Members

    private val _leftIvUrl = MutableLiveData<String>()
    private val _rightIvUrl = MutableLiveData<String>()

    /**
     * Read-only views of the mutable fields, for the fragment to observe.
     */
    val leftIvUrl : LiveData<String> = _leftIvUrl
    val rightIvUrl : LiveData<String> = _rightIvUrl

    private val _shopItems = MutableLiveData<List<ShopItem>>()

    val shopItems : LiveData<List<ShopItem>>
        get() = _shopItems

    //endregion

    //region Main Methods

    private fun getRandomAvatarUrl() : String
    {
        return "http://graph.facebook.com/v2.5/"+getRandomInt()+"/picture?height=200&height=200"
    }

    private fun getRandomInt() : Int
    {
        // Yields 4..9998, the same range as in ShopRepository.
        return Math.floor(Math.random()*(9999-4)+4).toInt()
    }

    private fun setShopItems()
    {
        // getShopItems builds the list on the calling thread; subscribeOn moves only the
        // subscription, and observeOn makes doOnSuccess set the value on the main thread, which
        // setValue requires.
        val disposable =
                repository.getShopItems()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess { _shopItems.value = it }
                        .subscribe()
        safeObserve(disposable)
    }

    fun fillShopInfo()
    {
        setShopItems()
        // The URLs are set at once, while the items arrive later after the main-thread hop.
        _leftIvUrl.value = getRandomAvatarUrl()
        _rightIvUrl.value = getRandomAvatarUrl()
    }

    //endregion
}
