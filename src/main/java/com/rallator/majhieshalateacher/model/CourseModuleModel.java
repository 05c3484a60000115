/*
 * Gson target for a module listing: a banner string, a test flag and the list of ModuleModel
 * entries under the JSON key "Module".
 */
package com.rallator.majhieshalateacher.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseModuleModel {

    /**
     * Primitive, so it reads false when the key is absent.
     */
    @SerializedName("IsTestAvailable")
    boolean IsTestAvailable;

    @SerializedName("modulebanner")
    String modulebanner;

    /**
     * Null, not empty, when the JSON has no Module key.
     */
    @SerializedName("Module")
    List<ModuleModel> Module;

    public String getModulebanner() {
        return modulebanner;
    }

    public void setModulebanner(String modulebanner) {
        this.modulebanner = modulebanner;
    }

    public boolean isTestAvailable() {
        return IsTestAvailable;
    }

    public void setTestAvailable(boolean testAvailable) {
        IsTestAvailable = testAvailable;
    }

    public List<ModuleModel> getModule() {
        return Module;
    }

    public void setModule(List<ModuleModel> module) {
        Module = module;
    }

}
