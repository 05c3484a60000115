/*
 * Wraps the exam payload: Gson fills mcqList from the JSON array under the key "Exam".
 */
package com.rallator.majhieshalateacher.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiExam {

    @SerializedName("Exam")
    List<ApiMCQ> mcqList;

    public List<ApiMCQ> getMcqList() {
        return mcqList;
    }

    public void setMcqList(List<ApiMCQ> mcqList) {
        this.mcqList = mcqList;
    }
}
