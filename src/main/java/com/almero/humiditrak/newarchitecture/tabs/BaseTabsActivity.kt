/*
 * Hosts one fragment per bottom tab and shows the tab that TabsViewModel holds. A tap only reports
 * the item id to the view model. Its selectedTab LiveData then drives the fragment swap, so the
 * view model, not the navigation view, decides what is on screen. The fragment tag is the item id
 * as text, which keeps a tab's fragment from being added twice.
 */
package com.almero.humiditrak.newarchitecture.tabs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.almero.humiditrak.R
import com.almero.humiditrak.app.ui.shop.ShopDefaults
import com.almero.humiditrak.newarchitecture.base.BaseActivity
import com.almero.humiditrak.newarchitecture.profile.UserProfileFragment
import com.almero.humiditrak.newarchitecture.shop.NewShopFragment
import com.almero.humiditrak.newarchitecture.web.WebFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Bottom tabs of the newer screens: the user's profile, the shop list and the web shop page.
 */
@Suppress("DEPRECATION")
open class BaseTabsActivity : BaseActivity() {

    private lateinit var viewModel: TabsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tabs)

        viewModel = ViewModelProviders.of(this, viewModelFactory)[TabsViewModel::class.java]

        val navigationView = findViewById<BottomNavigationView>(R.id.tabsNavigationView)!!
        navigationView.setOnItemSelectedListener { item ->
            viewModel.onTabSelected(item.itemId)
            // Returning true lets the navigation view show the item as selected.
            true
        }

        viewModel.selectedTab.observe(this, Observer { tab ->
            // A tab restored with the activity is already shown under its tag.
            val tag = tab.toString()
            if (supportFragmentManager.findFragmentByTag(tag) == null) {
                // replace removes the previous tab's fragment, so only one tab fragment is in the
                // container at a time.
                supportFragmentManager.beginTransaction()
                        .replace(R.id.tabsContainer, createTab(tab), tag)
                        .commit()
            }
        })

        // On a fresh start the navigation view's default item is shown. After recreation the view
        // model already holds the last tab and redelivers it to the observer.
        if (savedInstanceState == null) {
            viewModel.onTabSelected(navigationView.selectedItemId)
        }
    }

    private fun createTab(tab: Int): Fragment = when (tab) {
        R.id.shopTab -> NewShopFragment()
        // Any other id, the profile tab included, gets the profile fragment.
        R.id.webTab -> WebFragment.newInstance(ShopDefaults(null).url, true)
        else -> UserProfileFragment()
    }
}
