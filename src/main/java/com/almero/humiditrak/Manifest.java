package com.almero.humiditrak;

/**
 * Holds the custom permission string as a constant, so code can refer to it without repeating the
 * literal.
 */
public final class Manifest {
    public static final class permission {
        /**
         * The value uses the com.ralrovo.humiditrak prefix rather than this class's package, so
         * a change to one does not carry over to the other.
         */
        public static final String C2D_MESSAGE="com.ralrovo.humiditrak.permission.C2D_MESSAGE";
    }
}
