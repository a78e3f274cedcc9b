/*
 * Describes one sort entry of a messages page: ascending as a String and property as a Boolean.
 * Both are stored as given, with no checks.
 */
package com.ralrovo.messages.models;

public class MessageSort {

    private String ascending;
    private Boolean property;

    public String getAscending() {
        return ascending;
    }

    public Boolean getProperty() {
        return property;
    }

    public void setAscending(String ascending) {
        this.ascending = ascending;
    }

    public void setProperty(Boolean property) {
        this.property = property;
    }

    @Override
    public String toString() {
        return "MessageSort{" +
                "ascending='" + ascending + '\'' +
                ", property=" + property +
                '}';
    }
}
