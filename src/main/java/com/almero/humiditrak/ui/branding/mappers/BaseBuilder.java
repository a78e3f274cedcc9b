package com.almero.humiditrak.ui.branding.mappers;

/**
 * Base class for UI component builders. Subclasses will contain properties that allow the mapping
 * of branding styles to UI components.
 *
 */
public class BaseBuilder {

}
