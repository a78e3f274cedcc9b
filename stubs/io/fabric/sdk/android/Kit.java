// Stand-in for the Fabric SDK (not served): a tool that Fabric starts, such as crash reporting
// or analytics.
package io.fabric.sdk.android;

public abstract class Kit {
}
