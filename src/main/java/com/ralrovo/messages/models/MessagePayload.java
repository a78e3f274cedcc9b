/*
 * Holds the content and state of a message: text content, tags, bookmark and read values, alert,
 * clear-on, destination and last-modified. Every scalar, including the flags and timestamps, is a
 * String, so this class parses and converts nothing. Callers must interpret the values themselves.
 */
package com.ralrovo.messages.models;

import java.util.List;

public class MessagePayload {

    private String alert;
    /**
     * The bookmark is a String here, while UpdateBookmarkRequestBody sends a Boolean. This class
     * does no conversion between the two.
     */
    private String bookmark;
    private String clearOn;
    private String content;
    private String destination;
    private String lastModified;
    private String messageId;
    private String read;
    /**
     * The setter stores the caller's list reference without copying it.
     */
    private List<String> tags;

    public String getAlert() {
        return alert;
    }

    public String getBookmark() {
        return bookmark;
    }

    public String getClearOn() {
        return clearOn;
    }

    public String getContent() {
        return content;
    }

    public String getDestination() {
        return destination;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getRead() {
        return read;
    }

    /**
     * Returns the same list reference that is stored, so changes a caller makes to it alter this
     * payload.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    public void setClearOn(String clearOn) {
        this.clearOn = clearOn;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public String toString() {
        // Null fields print as null. String values are wrapped in single quotes, while the tags
        // list is not.
        return "MessagePayload{" +
                "content='" + content + '\'' +
                ", tags=" + tags +
                ", bookmark='" + bookmark + '\'' +
                ", lastModified='" + lastModified + '\'' +
                ", alert='" + alert + '\'' +
                ", read='" + read + '\'' +
                ", messageId='" + messageId + '\'' +
                ", clearOn='" + clearOn + '\'' +
                ", destination='" + destination + '\'' +
                '}';
    }
}
