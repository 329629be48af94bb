package com.gardemex.lovevideostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the reply of the three counter calls. Unlike the list models, success is kept as
 * a String.
 */
public class Count {

    /**
     * The counter calls answer "1" when a count went up and "0" otherwise.
     */
    @SerializedName("success")
    @Expose
    private String success;

    public String getSuccess() {
        return success;
    }
}
