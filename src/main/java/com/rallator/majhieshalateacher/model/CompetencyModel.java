/*
 * Gson target for one competency record: each field is filled from the JSON key named in its
 * annotation, and the accessors only read or overwrite those values.
 */
package com.rallator.majhieshalateacher.model;

import com.google.gson.annotations.SerializedName;

public class CompetencyModel {

    @SerializedName("compId")
    String compId;

    @SerializedName("compName")
    String compName;
    @SerializedName("compImg")
    String compImg;

    /**
     * The counts are primitive int, so a missing key leaves them at 0 rather than null.
     */
    @SerializedName("videocount")
    int videocount;

    @SerializedName("pdfcount")
    int pdfcount;

    /**
     * Read from the key description; the getter and setter keep that name, not the comp prefix of
     * the other text fields.
     */
    @SerializedName("description")
    String description;

    /**
     * Gson matches keys case-sensitively, so the JSON must spell MCQcount exactly.
     */
    @SerializedName("MCQcount")
    int MCQcount;

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getCompImg() {
        return compImg;
    }

    public void setCompImg(String compImg) {
        this.compImg = compImg;
    }

    public int getVideocount() {
        return videocount;
    }

    public void setVideocount(int videocount) {
        this.videocount = videocount;
    }

    public int getPdfcount() {
        return pdfcount;
    }

    public void setPdfcount(int pdfcount) {
        this.pdfcount = pdfcount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getMCQcount() {
        return MCQcount;
    }

    public void setMCQcount(int MCQcount) {
        this.MCQcount = MCQcount;
    }
}
