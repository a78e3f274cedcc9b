package com.ralrovo.messages.models;

import androidx.annotation.NonNull;

/**
 * A link of a paged messages response, as received; it is only logged.
 */
public class MessageLink {

    /**
     * Filled only by JSON reading; there is no constructor argument or setter.
     */
    private String href;
    private String rel;

    @NonNull
    @Override
    public String toString() {
        return "MessageLink{" +
                "href='" + href + '\'' +
                ", rel='" + rel + '\'' +
                '}';
    }
}
