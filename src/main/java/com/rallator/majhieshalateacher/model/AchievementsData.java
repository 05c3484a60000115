package com.rallator.majhieshalateacher.model;

/**
 * One achievement row on the dashboard, copied from a CourseModel: a course row's id, name, image
 * and marks, so it is DashboardData under the name DashboardActivity uses.
 */
public class AchievementsData extends DashboardData {
}
