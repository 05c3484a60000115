package com.rallator.majhieshalateacher.model;

import com.google.gson.annotations.SerializedName;

/**
 * One complaint of a teacher. The description key is spelled "discription", as the complaint
 * screens send it.
 */
public class ComplaintBoxModel {
    @SerializedName("complaintid")
    String complaintId;

    @SerializedName("issuetype")
    String issueType;

    @SerializedName("discription")
    String description;

    public String getComplaintId() {
        return complaintId;
    }

    public String getIssueType() {
        return issueType;
    }

    public String getDescription() {
        return description;
    }
}
