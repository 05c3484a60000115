/*
 * Gson target for the mobile login reply: actype, a response string, language, user id and oTp,
 * each read from the JSON key in its annotation and returned unchanged by the accessors.
 */
package com.rallator.majhieshalateacher.model;

import com.google.gson.annotations.SerializedName;

public class MobileLoginResponse {
    @SerializedName("actype")
    String actype;

    /**
     * All fields are strings and stay null when their key is missing, so callers must check before
     * comparing.
     */
    @SerializedName("Response")
    String Response;

    @SerializedName("Language")
    String Language;

    @SerializedName("userId")
    String userId;

    @SerializedName("oTp")
    String oTp;

    public String getoTp() {
        return oTp;
    }

    public void setoTp(String oTp) {
        this.oTp = oTp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        Response = response;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getActype() {
        return actype;
    }

    public void setActype(String actype) {
        this.actype = actype;
    }


}
