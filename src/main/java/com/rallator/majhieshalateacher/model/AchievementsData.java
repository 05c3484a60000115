package com.rallator.majhieshalateacher.model;

/**
 * Plain holder for one achievement row on the dashboard, copied from a CourseModel.
 */
public class AchievementsData {
    String CourseId;
    String CourseName;
    String CourseImg_Back;
    String marksObtained;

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

    public void setCourseImg_Back(String courseImg_Back) {
        CourseImg_Back = courseImg_Back;
    }

    public String getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(String marksObtained) {
        this.marksObtained = marksObtained;
    }
}
