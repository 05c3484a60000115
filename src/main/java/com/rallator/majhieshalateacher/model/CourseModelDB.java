/*
 * Read-only Gson model. RecommendedCoursesAdapter shows its name and description, loads the image
 * named by CourseImg_Back, and passes CourseId on tap.
 */
package com.rallator.majhieshalateacher.model;

import com.google.gson.annotations.SerializedName;

/**
 * One recommended course, with the keys CourseModel uses for the same values.
 */
public class CourseModelDB {
    @SerializedName("CourseId")
    String CourseId;

    @SerializedName("CourseName")
    String CourseName;

    @SerializedName("description")
    String description;

    @SerializedName("CourseImg_Back")
    String CourseImg_Back;

    public String getCourseId() {
        return CourseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public String getDescription() {
        return description;
    }

    public String getCourseImg_Back() {
        return CourseImg_Back;
    }
}
