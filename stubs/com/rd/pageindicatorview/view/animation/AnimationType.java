// Stand-in for the PageIndicatorView library (not served): how the indicator moves to a newly
// selected dot. NONE switches at once.
package com.rd.pageindicatorview.view.animation;

public enum AnimationType {
    /**
     * The library offers more types, such as WORM.
     */
    NONE
}
