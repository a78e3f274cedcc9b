package com.ralrovo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * POJO for external tokens.
 */
public class ExternalTokens implements Serializable {

    /**
     * Changing this id makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1;

    /**
     * The JSON key must stay "boveda" for Gson to fill this field.
     */
    @SerializedName("boveda")
    String boveda;

    /**
     * Retrieves the boveda key.
     * @return the boveda token string
     */
    public String getBovedaKey() {
        return boveda;
    }

}
