package com.almero.humiditrak.newarchitecture.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Keeps the view model's subscriptions and disposes of them when the view model is cleared.
 */
abstract class BaseViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * Subscriptions passed here stay alive until the view model is cleared, not until the view
     * stops.
     */
    protected fun safeObserve(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        // clear disposes every subscription and leaves the container usable.
        disposables.clear()
        super.onCleared()
    }
}
