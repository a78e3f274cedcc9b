/*
 * Empty public class with no fields, methods or behaviour.
 */
package com.almero.humiditrak.ui.model;

public class Test {
}
