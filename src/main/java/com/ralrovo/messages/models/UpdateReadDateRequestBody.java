package com.ralrovo.messages.models;

import androidx.annotation.NonNull;

/**
 * Request body for marking a message read; the date goes under the same "read" key that the
 * message payload carries.
 */
public class UpdateReadDateRequestBody {

    /**
     * The field name is the JSON key, so renaming it changes the request the server receives.
     */
    private String read;

    public UpdateReadDateRequestBody(String read) {
        this.read = read;
    }

    @NonNull
    @Override
    public String toString() {
        return "UpdateReadDateRequestBody{" +
                "read='" + read + '\'' +
                '}';
    }
}
