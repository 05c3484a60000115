/*
 * Read-only Gson model of one feedback question; all four options are strings, and any option
 * absent from the reply stays null.
 */
package com.rallator.majhieshalateacher.model;

import com.google.gson.annotations.SerializedName;

/**
 * One feedback question with up to four options.
 */
public class MESTeacherQuestionMaster {
    /**
     * An int, so an absent key reads as 0 rather than null.
     */
    @SerializedName("fqid")
    int fqid;

    @SerializedName("questiontext")
    String questiontext;

    @SerializedName("option1")
    String option1;

    @SerializedName("option2")
    String option2;

    @SerializedName("option3")
    String option3;

    @SerializedName("option4")
    String option4;

    public int getFqid() {
        return fqid;
    }

    public String getQuestiontext() {
        return questiontext;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }
}
