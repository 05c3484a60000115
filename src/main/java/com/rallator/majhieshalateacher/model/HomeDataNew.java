/*
 * Plain mutable holder for one course entry, with package-private fields and no serialization
 * annotations. It carries course text, media links, progress values, exam and certificate dates,
 * and ids, all set and read through simple accessors with no conversion.
 */
package com.rallator.majhieshalateacher.model;

public class HomeDataNew {
    String CourseId;
    String CourseName;
    String CourseImageUrl;
    String CourseDescription;
    String Category;
    /**
     * Holds both CourseDescription and description; the two are independent, so setting one leaves
     * the other unchanged.
     */
    String description;
    /**
     * viewCount and videoPercent are strings, so numeric use needs parsing, and they stay null
     * until set.
     */
    String viewCount;
    /**
     * The video link is kept as the raw string, with no URL check.
     */
    String videoUrl;
    String videoPercent;
    String marksObtained;
    /**
     * modId and compId are stored as strings; nothing here checks that they match any course or
     * competency.
     */
    String modId;
    String compId;
    /**
     * Dates here are raw strings with no parsing or format checks.
     */
    String examdate;
    public String getCertificateDownloadDate() {
        return certificateDownloadDate;
    }

    public void setCertificateDownloadDate(String certificateDownloadDate) {
        this.certificateDownloadDate = certificateDownloadDate;
    }


    String certificateDownloadDate;
    public String getExamdate() {
        return examdate;
    }



    public void setExamdate(String examdate) {
        this.examdate = examdate;
    }
    /**
     * The only int field, so an unset video count reads 0 while unset string fields read null.
     */
    int numOfVideos;

    String ModuleImg_Back;
    /**
     * Primitive, so it defaults to false; its accessors are isTestAvailabe and setTestAvailabe,
     * spelled as the field is.
     */
    boolean isTestAvailabe;
    public boolean isTestAvailabe() { return isTestAvailabe; }
    public void setTestAvailabe(boolean testAvailabe) { isTestAvailabe = testAvailabe; }
    public String getModuleImg_Back() {
        return ModuleImg_Back;
    }

    public void setModuleImg_Back(String moduleImg_Back) {
        ModuleImg_Back = moduleImg_Back;
    }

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

    public String getCourseImageUrl() {
        return CourseImageUrl;
    }

    public void setCourseImageUrl(String courseImageUrl) {
        CourseImageUrl = courseImageUrl;
    }

    public String getCourseDescription() {
        return CourseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        CourseDescription = courseDescription;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPercent() {
        return videoPercent;
    }

    public void setVideoPercent(String videoPercent) {
        this.videoPercent = videoPercent;
    }

    public String getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(String marksObtained) {
        this.marksObtained = marksObtained;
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

    public int getNumOfVideos() {
        return numOfVideos;
    }

    public void setNumOfVideos(int numOfVideos) {
        this.numOfVideos = numOfVideos;
    }
}
