/*
 * Gson model of the profile reply. ProfileActivity reads every getter, turns nulls into empty text
 * and reformats dob itself.
 */
package com.rallator.majhieshalateacher.model;

import com.google.gson.annotations.SerializedName;

/**
 * A teacher's profile, with the keys ProfileEditActivity reads, and the certificate status that
 * CertificateActivity posts. A value not set is null.
 */
public class TeacherMaster {
    /**
     * Has no getter, so the app only reads it back through serialisation.
     */
    @SerializedName("teacherid")
    String teacherid;

    @SerializedName("firstname")
    String firstname;

    @SerializedName("lastname")
    String lastname;

    @SerializedName("mobile")
    String mobile;

    @SerializedName("email")
    String email;

    /**
     * Kept as the server's raw string; ProfileActivity parses it for display.
     */
    @SerializedName("dob")
    String dob;

    @SerializedName("gender")
    String gender;

    @SerializedName("language")
    String language;

    @SerializedName("state")
    String state;

    @SerializedName("udise")
    String udise;

    @SerializedName("standard")
    String standard;

    @SerializedName("teachingsubject")
    String teachingsubject;

    /**
     * Boxed so an unset status stays null, which Gson leaves out when writing JSON by default;
     * setCertificatestatus always stores a value.
     */
    @SerializedName("certificatestatus")
    Integer certificatestatus;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getLanguage() {
        return language;
    }

    public String getState() {
        return state;
    }

    public String getUdise() {
        return udise;
    }

    public String getStandard() {
        return standard;
    }

    public String getTeachingsubject() {
        return teachingsubject;
    }

    public void setCertificatestatus(int certificatestatus) {
        this.certificatestatus = certificatestatus;
    }
}
