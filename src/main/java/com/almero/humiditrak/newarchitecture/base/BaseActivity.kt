package com.almero.humiditrak.newarchitecture.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import javax.inject.Inject

/**
 * Base of the newer screens. The activity's subcomponent fills both fields before onCreate goes on:
 * the view model factory, and the injector of the fragments the activity hosts.
 */
abstract class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate: fragments restored there attach and call
        // supportFragmentInjector, which reads the lateinit field.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Read by BaseFragment.onAttach; calling it before onCreate has injected throws, because the
     * field is lateinit.
     */
    fun supportFragmentInjector(): AndroidInjector<Fragment> = dispatchingAndroidInjector
}
