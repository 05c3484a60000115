package com.rallator.majhieshalateacher.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A module's name and its topics. The name "Not Found" means the module has no topics.
 */
public class ModuleCompetencyModel {
    @SerializedName("Name")
    String name;

    @SerializedName("Competency")
    List<CompetencyModel> competency;

    public String getName() {
        return name;
    }

    public List<CompetencyModel> getCompetency() {
        return competency;
    }
}
