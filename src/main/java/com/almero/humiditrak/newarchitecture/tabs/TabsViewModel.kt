package com.almero.humiditrak.newarchitecture.tabs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.almero.humiditrak.newarchitecture.base.BaseViewModel
import javax.inject.Inject

/**
 * Holds the selected tab (its menu item id), so the choice outlives the activity's recreation.
 */
class TabsViewModel @Inject constructor() : BaseViewModel() {

    private val _selectedTab = MutableLiveData<Int>()

    val selectedTab: LiveData<Int> = _selectedTab

    /**
     * Setting the same id again still notifies observers; BaseTabsActivity skips it while that
     * tab's fragment is present.
     */
    fun onTabSelected(tab: Int) {
        _selectedTab.value = tab
    }
}
