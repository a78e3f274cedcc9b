package com.ralrovo;

/**
 *  Storage class for a Pending BLE Write (Used when queueing writes)
 */

class WritePendingOperation {

    private String serviceUUID;
    private String charactUUID;
    private byte[] data;
    private Callback callback;

    /**
     * The data array is stored as given, so later changes by the caller show up in this operation.
     */
    public WritePendingOperation(String serviceUUID, String charactUUID, byte[] data, Callback callback) {

        this.serviceUUID = serviceUUID;
        this.charactUUID = charactUUID;
        this.data = data;
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    public String getCharactUUID() {
        return charactUUID;
    }

    public byte[] getData() {
        return data;
    }

    public String getServiceUUID() {
        return serviceUUID;
    }

    /**
     * Check if this operation is performed on the same characteristic
     * (to avoid conflict when writing at the same time)
     * @param op
     * @return
     */
    public boolean isEquivalent(WritePendingOperation op) {
        // Only the characteristic UUID is compared, ignoring service, data and callback; a null
        // UUID on this side throws.
        return this.charactUUID.equals(op.charactUUID);
    }

}
