package com.ralrovo.exception;

/**
 * Failures of the purchasing calls.
 */
public class PurchaseException extends RalrovoException {

    /**
     * No texts of its own; NullVendorException fills them in.
     */
    public PurchaseException(Throwable cause) {
        super(cause);
    }

    /**
     * A vendor-scoped call was made before a vendor was chosen on the purchasing manager.
     */
    public static class NullVendorException extends PurchaseException {

        public NullVendorException(Throwable cause) {
            // Set after super(cause), so they replace any texts the base class set.
            super(cause);
            description = "Cannot make a purchasing request.";
            message = "No vendor is set.";
            recoverySuggestion = "Build the purchasing manager with a vendor.";
        }
    }
}
