package com.almero.humiditrak.newarchitecture.tabs

/**
 * Adds nothing to the base activity; all tab behaviour comes from it.
 */
class TabsActivity : BaseTabsActivity()
