/*
 * Read-only Gson model of a data-type change for one container; with no setters, its three string
 * fields are filled only by deserialization, and lastModified stays unparsed text.
 */
package com.ralrovo;

import com.google.gson.annotations.SerializedName;

public class DataTypeUpdate {

    @SerializedName("containerId")
    private String containerId;

    @SerializedName("dataType")
    private String dataType;

    @SerializedName("lastModified")
    private String lastModified;

    public String getContainerId() {
        return containerId;
    }

    public String getDataType() {
        return dataType;
    }

    public String getLastModified() {
        return lastModified;
    }
}
