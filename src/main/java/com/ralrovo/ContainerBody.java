/*
 * Gson body for one container, filled from a Container in its constructor; each field's JSON key
 * comes from its SerializedName, which differs from the Java field name.
 */
package com.ralrovo;

import com.google.gson.annotations.SerializedName;

class ContainerBody {
    @SerializedName("containerId")
    public String identifier;

    @SerializedName("name")
    public String name = "";

    @SerializedName("appName")
    public String type = "";

    @SerializedName("contents")
    public String metadataString = "";

    @SerializedName("ownerUsername")
    public String ownerUsername = "";

    @SerializedName("containerType")
    public String containerType;

    /**
     * Every field is overwritten here, so the empty-string defaults remain only for
     * metadataString, which stays empty when the container has no full metadata.
     */
    ContainerBody(Container container) {
        identifier = container.getIdentifier();
        name = container.getName();
        type = container.getCreator();
        containerType = container.getContainerType();
        if (container.getFullMetadata() != null) {
            metadataString = container.getFullMetadata().toString();
        }
        ownerUsername = container.getOwnerUsernameWithTag();
    }
}
