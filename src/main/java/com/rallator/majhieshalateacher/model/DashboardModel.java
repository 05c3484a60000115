/*
 * Gson target for the dashboard response: user identity, course and achievement counts,
 * certificate and feedback status, profile completion, and two lists of CourseModel. Gson binds
 * fields by annotation, so the order of declarations, with some fields after their accessors, does
 * not matter. The accessors only read or overwrite the values.
 */
package com.rallator.majhieshalateacher.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashboardModel {

    @SerializedName("userId")
    String userId;

    @SerializedName("userName")
    String userName;

    /**
     * The JSON key is spelled profilPic, and the field and accessors use the same spelling, so the
     * key string must not be changed alone.
     */
    @SerializedName("profilPic")
    String profilPic;

    /**
     * numOfCourses and numOfAchievements arrive as separate counts; nothing here ties them to the
     * sizes of the Courses and Achievements lists.
     */
    @SerializedName("numOfCourses")
    int numOfCourses;

    @SerializedName("numOfAchievements")
    int numOfAchievements;

    @SerializedName("appTime")
    String appTime;
    /**
     * Kept as the int the server sends, with no meaning checked here; an absent key leaves 0.
     */
    @SerializedName("certificatestatus")
    int certificatestatus;

    @SerializedName("certificatedate")
    String certificatedate;

    @SerializedName("feedbackdate")
    String feedbackdate;

    public int getCertificatestatus() {
        return certificatestatus;
    }

    public void setCertificatestatus(int certificatestatus) {
        this.certificatestatus = certificatestatus;
    }

    public String getCertificatedate() {
        return certificatedate;
    }

    public void setCertificatedate(String certificatedate) {
        this.certificatedate = certificatedate;
    }

    public String getFeedbackdate() {
        return feedbackdate;
    }

    public void setFeedbackdate(String feedbackdate) {
        this.feedbackdate = feedbackdate;
    }

    public int getFeedbackstatus() {
        return feedbackstatus;
    }

    public void setFeedbackstatus(int feedbackstatus) {
        this.feedbackstatus = feedbackstatus;
    }

    /**
     * Declared after its getter and setter, which Java allows; Gson still reads it from
     * feedbackstatus.
     */
    @SerializedName("feedbackstatus")
    int feedbackstatus;

    /**
     * A float, so decimal percentages are kept; an absent key leaves 0.
     */
    @SerializedName("profileCompletePercent")
    float profileCompletePercent;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfilPic() {
        return profilPic;
    }

    public void setProfilPic(String profilPic) {
        this.profilPic = profilPic;
    }

    public int getNumOfCourses() {
        return numOfCourses;
    }

    public void setNumOfCourses(int numOfCourses) {
        this.numOfCourses = numOfCourses;
    }

    public int getNumOfAchievements() {
        return numOfAchievements;
    }

    public void setNumOfAchievements(int numOfAchievements) {
        this.numOfAchievements = numOfAchievements;
    }

    public String getAppTime() {
        return appTime;
    }

    public void setAppTime(String appTime) {
        this.appTime = appTime;
    }

    public float getProfileCompletePercent() {
        return profileCompletePercent;
    }

    public void setProfileCompletePercent(float profileCompletePercent) {
        this.profileCompletePercent = profileCompletePercent;
    }

    public List<CourseModel> getCourses() {
        return Courses;
    }

    public void setCourses(List<CourseModel> courses) {
        Courses = courses;
    }

    public List<CourseModel> getAchievements() {
        return Achievements;
    }

    public void setAchievements(List<CourseModel> achievements) {
        Achievements = achievements;
    }

    /**
     * Both lists hold CourseModel items and stay null, not empty, when their key is missing, so
     * callers must check for null before iterating.
     */
    @SerializedName("Courses")
    List<CourseModel> Courses;

    @SerializedName("Achievements")
    List<CourseModel> Achievements;
}
