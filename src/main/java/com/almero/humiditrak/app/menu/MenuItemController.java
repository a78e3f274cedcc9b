package com.almero.humiditrak.app.menu;

import com.almero.humiditrak.ui.menu.BaseMenuItemController;

/**
 * The app's side-menu actions: support e-mail from the base, and no care page in this flavor.
 */
public class MenuItemController extends BaseMenuItemController {
}
