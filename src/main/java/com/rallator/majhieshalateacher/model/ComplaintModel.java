/*
 * Wraps a response whose list under the JSON key "TeacherMasterDetail" Gson binds to
 * complaintBoxModelList; the list stays null if that key is absent.
 */
package com.rallator.majhieshalateacher.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComplaintModel {
    @SerializedName("TeacherMasterDetail")
    List<ComplaintBoxModel> complaintBoxModelList;

    public List<ComplaintBoxModel> getComplaintBoxModelList() {
        return complaintBoxModelList;
    }

    public void setComplaintBoxModelList(List<ComplaintBoxModel> complaintBoxModelList) {
        this.complaintBoxModelList = complaintBoxModelList;
    }
}
