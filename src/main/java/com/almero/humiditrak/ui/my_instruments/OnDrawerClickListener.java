package com.almero.humiditrak.ui.my_instruments;

/**
 * Lets list screens control the navigation drawer of the hosting screen.
 */
public interface OnDrawerClickListener {
    /**
     * prevent drawer from opening
     */
    void lockDrawer();

    /**
     * allow drawer to open
     */
    void unlockDrawer();

    /**
     * @return true if drawer is locked
     */
    boolean isDrawerLocked();

    /**
     * opens drawer
     */
    void openDrawer();

    /**
     * closes drawer
     */
    void closeDrawer();
}
