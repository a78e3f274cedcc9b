/*
 * Subclass of FileProvider that adds no members, so it behaves as FileProvider does.
 */
package com.almero.humiditrak.ui.custom;

import androidx.core.content.FileProvider;

public class BSFileProvider extends FileProvider {
}
