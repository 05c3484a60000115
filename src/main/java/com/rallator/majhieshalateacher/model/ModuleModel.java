/*
 * Read-only Gson model shaped like CourseModelDB but with module keys: id, name, description and
 * back image name, each null when its key is absent.
 */
package com.rallator.majhieshalateacher.model;

import com.google.gson.annotations.SerializedName;

/**
 * One module of a course, from the "Module" list of CourseModuleModel.
 */
public class ModuleModel {
    @SerializedName("ModuleId")
    String ModuleId;

    @SerializedName("ModuleName")
    String ModuleName;

    @SerializedName("description")
    String description;

    @SerializedName("ModuleImg_Back")
    String ModuleImg_Back;

    public String getModuleId() {
        return ModuleId;
    }

    public String getModuleName() {
        return ModuleName;
    }

    public String getDescription() {
        return description;
    }

    public String getModuleImg_Back() {
        return ModuleImg_Back;
    }
}
