/*
 * Plain mutable holder for one dashboard course row, with package-private fields and no
 * serialization annotations; it mirrors most of CourseModel's fields but keeps the video percent
 * as a String.
 */
package com.rallator.majhieshalateacher.model;

public class DashboardData {
    String CourseId;
    String CourseName;
    String description;
    String CourseImg_Back;
    /**
     * Primitive, so it defaults to false; its accessors are getIsTestAvailable and
     * setIsTestAvailable, unlike CourseModel's isTestAvailable.
     */
    boolean IsTestAvailable;
    /**
     * Text rather than CourseModel's double, so a value copied across must be converted, and an
     * unset percent is null.
     */
    String courseVideoPercent;
    String marksObtained;
    /**
     * modId and compId start with a lowercase letter here, while the other course fields start
     * with a capital.
     */
    String modId;
    String compId;

    /**
     * Like every String field here, it stays null until its setter runs or same-package code
     * assigns it.
     */
    String ModuleImg_Back;

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCourseImg_Back() {
        return CourseImg_Back;
    }

    public void setCourseImg_Back(String courseImg_Back) {
        CourseImg_Back = courseImg_Back;
    }

    public boolean getIsTestAvailable() {
        return IsTestAvailable;
    }

    public void setIsTestAvailable(boolean isTestAvailable) {
        IsTestAvailable = isTestAvailable;
    }

    public String getCourseVideoPercent() {
        return courseVideoPercent;
    }

    public void setCourseVideoPercent(String courseVideoPercent) {
        this.courseVideoPercent = courseVideoPercent;
    }

    public String getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(String marksObtained) {
        this.marksObtained = marksObtained;
    }

    public String getModuleImg_Back() {
        return ModuleImg_Back;
    }

    public void setModuleImg_Back(String moduleImg_Back) {
        ModuleImg_Back = moduleImg_Back;
    }

    public String getModId() {
        return modId;
    }

    public void setModId(String modId) {
        this.modId = modId;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }
}
