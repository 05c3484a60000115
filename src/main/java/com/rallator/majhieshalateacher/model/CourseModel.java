/*
 * Gson target for one course entry, also used for achievements by DashboardModel. Each annotated
 * field is filled from the JSON key it names, and the getters and setters only read or overwrite
 * those values, with no checks or conversion.
 */
package com.rallator.majhieshalateacher.model;

import com.google.gson.annotations.SerializedName;

public class CourseModel {

    @SerializedName("CourseId")
    String CourseId;

    @SerializedName("CourseName")
    String CourseName;

    /**
     * Kept as the raw string from the server; nothing here parses or validates the date format.
     */
    @SerializedName("certificateDownloadDate")
    String certificateDownloadDate;
    public String getCertificateDownloadDate() {
        return certificateDownloadDate;
    }

    public void setCertificateDownloadDate(String certificateDownloadDate) {
        this.certificateDownloadDate = certificateDownloadDate;
    }
    @SerializedName("description")
    String description;
    @SerializedName("CourseImg_Back")
    String CourseImg_Back;
    /**
     * Primitive, so an absent key reads as false; the accessors are isTestAvailable and
     * setTestAvailable, without the Is prefix of the field.
     */
    @SerializedName("IsTestAvailable")
    boolean IsTestAvailable;
    /**
     * A double here, while DashboardData and HomeDataNew hold a percent as String, so moving
     * values between them needs a conversion.
     */
    @SerializedName("courseVideoPercent")
    double courseVideoPercent;
    /**
     * Marks arrive as a string, so a numeric comparison needs parsing first; an absent key leaves
     * null.
     */
    @SerializedName("marksObtained")
    String marksObtained;
    /**
     * The module and competency ids are stored as strings and are null when the JSON omits them.
     */
    @SerializedName("ModId")
    String ModId;

    @SerializedName("CompId")
    String CompId;
    @SerializedName("ModuleImg_Back")
    String ModuleImg_Back;

    /**
     * Stored as the raw string from the JSON key examdate, with no parsing.
     */
    @SerializedName("examdate")
    String examdate;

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

    public boolean isTestAvailable() {
        return IsTestAvailable;
    }

    public void setTestAvailable(boolean testAvailable) {
        IsTestAvailable = testAvailable;
    }

    public double getCourseVideoPercent() {
        return courseVideoPercent;
    }

    public void setCourseVideoPercent(double courseVideoPercent) {
        this.courseVideoPercent = courseVideoPercent;
    }

    public String getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(String marksObtained) {
        this.marksObtained = marksObtained;
    }

    public String getModId() {
        return ModId;
    }

    public void setModId(String modId) {
        ModId = modId;
    }

    public String getCompId() {
        return CompId;
    }

    public void setCompId(String compId) {
        CompId = compId;
    }

    public String getModuleImg_Back() {
        return ModuleImg_Back;
    }

    public void setModuleImg_Back(String moduleImg_Back) {
        ModuleImg_Back = moduleImg_Back;
    }

    public String getExamdate() { return examdate; }

    public void setExamdate(String examdate) { this.examdate = examdate; }

}
