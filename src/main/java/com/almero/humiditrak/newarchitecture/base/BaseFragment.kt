package com.almero.humiditrak.newarchitecture.base

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

/**
 * Base of the newer fragments: the hosting BaseActivity's fragment injector sets the view model
 * factory when the fragment attaches.
 */
abstract class BaseFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        (context as BaseActivity).supportFragmentInjector().inject(this)
        super.onAttach(context)
    }
}
