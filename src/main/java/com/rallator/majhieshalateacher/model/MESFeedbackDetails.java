/*
 * Gson-bound record for one feedback answer: question text, the selected option, a type and create
 * or update audit fields, each under the JSON key in its annotation. It can be built empty and
 * filled by setters, or built in one call with the full constructor.
 */
package com.rallator.majhieshalateacher.model;

import com.google.gson.annotations.SerializedName;

public class MESFeedbackDetails {
    /**
     * fdid and fqid are primitive ints, so an absent key reads 0.
     */
    @SerializedName("fdid")
    private int fdid;

    @SerializedName("fqid")
    private int fqid;

    @SerializedName("teacherid")
    private String teacherid;

    @SerializedName("questiontext")
    private String questiontext;

    @SerializedName("optionselected")
    private String optionselected;

    /**
     * Stored as given; no set of allowed values is checked here.
     */
    @SerializedName("type")
    private String type;


    /**
     * Audit fields are raw strings; createon and updateon are not parsed as dates here.
     */
    @SerializedName("createby")
    private String createby;

    @SerializedName("createon")
    private String createon;

    @SerializedName("updateby")
    private String updateby;

    @SerializedName("updateon")
    private String updateon;

    /**
     * The empty constructor leaves the ints at 0 and the strings null; Gson uses a no-argument
     * constructor when one exists, so deserialization goes through this one.
     */
    public MESFeedbackDetails() { }

    /**
     * Arguments follow the field order, with eight Strings in a row, so swapping two string
     * arguments compiles silently and stores values in the wrong fields.
     */
    public MESFeedbackDetails(int fdid, int fqid, String teacherid, String questiontext, String optionselected, String type, String createby, String createon, String updateby, String updateon) {
        this.fdid = fdid;
        this.fqid = fqid;
        this.teacherid = teacherid;
        this.questiontext = questiontext;
        this.optionselected = optionselected;
        this.type = type;
        this.createby = createby;
        this.createon = createon;
        this.updateby = updateby;
        this.updateon = updateon;
    }

    public int getFdid() {
        return fdid;
    }

    public void setFdid(int fdid) {
        this.fdid = fdid;
    }

    public int getFqid() {
        return fqid;
    }

    public void setFqid(int fqid) {
        this.fqid = fqid;
    }

    public String getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }

    public String getQuestiontext() {
        return questiontext;
    }

    public void setQuestiontext(String questiontext) {
        this.questiontext = questiontext;
    }

    public String getOptionselected() {
        return optionselected;
    }

    public void setOptionselected(String optionselected) {
        this.optionselected = optionselected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateby() {
        return createby;
    }

    public void setCreateby(String createby) {
        this.createby = createby;
    }

    public String getCreateon() {
        return createon;
    }

    public void setCreateon(String createon) {
        this.createon = createon;
    }

    public String getUpdateby() {
        return updateby;
    }

    public void setUpdateby(String updateby) {
        this.updateby = updateby;
    }

    public String getUpdateon() {
        return updateon;
    }

    public void setUpdateon(String updateon) {
        this.updateon = updateon;
    }
}
