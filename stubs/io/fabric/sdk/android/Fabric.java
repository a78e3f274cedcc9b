// Stand-in for the Fabric SDK (not served): starting it only logs the kits it was given; nothing
// is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Fabric.with only logs each kit's class name, adding "(debuggable)" when set; unlike the real
 * SDK, no kit is started.
 */
public class Fabric {

    private final Kit[] kits;
    private final boolean debuggable;

    private Fabric(Builder builder) {
        kits = builder.kits;
        debuggable = builder.debuggable;
    }

    public static Fabric with(Fabric fabric) {
        for (Kit kit : fabric.kits) {
            Log.i("Fabric", "Started " + kit.getClass().getSimpleName() + (fabric.debuggable ? " (debuggable)" : ""));
        }
        return fabric;
    }

    public static class Builder {
        private Kit[] kits = new Kit[0];
        private boolean debuggable;

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Fabric build() {
            return new Fabric(this);
        }
    }
}
