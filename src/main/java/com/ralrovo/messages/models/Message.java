/*
 * Represents one message: a creation time string, the owning user and device, the payload, and a
 * message id. It is a mutable bean that the repository passes between the API, the DAO and its
 * callers.
 */
package com.ralrovo.messages.models;

import androidx.annotation.NonNull;

public class Message{

    /**
     * The creation time stays as a string and is never parsed here.
     */
    private String created;
    private MessageOwner owner;
    private MessagePayload payload;
    /**
     * The payload carries its own messageId as well, and this class does nothing to keep the two
     * in sync.
     */
    private String messageId;

    public String getCreated() {
        return created;
    }

    public String getMessageId() {
        return messageId;
    }

    public MessageOwner getOwner() {
        return owner;
    }

    public MessagePayload getPayload() {
        return payload;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setOwner(MessageOwner owner) {
        this.owner = owner;
    }

    public void setPayload(MessagePayload payload) {
        this.payload = payload;
    }

    @NonNull
    @Override
    public String toString() {
        // Includes the owner and payload through their own toString methods.
        return "Message{" +
                "created='" + created + '\'' +
                ", owner=" + owner +
                ", payload=" + payload +
                ", messageId='" + messageId + '\'' +
                '}';
    }
}
