/*
 * Uses every base timeout unchanged and overrides none of them.
 */
package com.almero.humiditrak.ui.link_sensor

class LinkingStatesTimeouts : BaseLinkingStatesTimeouts()
