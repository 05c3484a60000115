/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface. Callers build an
 * implementation with
 * RetrofitClientInstance.getRetrofitInstance(context).create(RetroFitAPI.class), as TestActivity
 * does, and then enqueue the returned Call objects. Every path starts with "/", so Retrofit
 * resolves it against the host of the base URL. Ids are sent either as path segments or as query
 * parameters. Each method's return type decides which converter on the Retrofit instance turns the
 * response body into an object.
 */
package com.rallator.majhieshalateacher;

import com.rallator.majhieshalateacher.model.ApiExam;
import com.rallator.majhieshalateacher.model.ComplaintBoxModel;
import com.rallator.majhieshalateacher.model.CourseModel;
import com.rallator.majhieshalateacher.model.CourseModelDB;
import com.rallator.majhieshalateacher.model.CourseModuleModel;
import com.rallator.majhieshalateacher.model.DashboardModel;
import com.rallator.majhieshalateacher.model.GetCheckData_Result;
import com.rallator.majhieshalateacher.model.MESFeedbackDetails;
import com.rallator.majhieshalateacher.model.MESTeacherQuestionMaster;
import com.rallator.majhieshalateacher.model.MobileLoginResponse;
import com.rallator.majhieshalateacher.model.ModuleCompetencyModel;
import com.rallator.majhieshalateacher.model.TeacherMaster;
import com.rallator.majhieshalateacher.model.TestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetroFitAPI {

    /**
     * Logs in with the mobile number alone. It is sent as a query parameter on a POST that has no
     * body, and the reply becomes a MobileLoginResponse.
     */
    @POST("/api/values/TeacherLogin")
    Call<MobileLoginResponse> loginMobile(@Query("mobile") String mobile);

    /**
     * Records how long the app was in use. TestActivity accepts a body equal to Success, with or
     * without JSON quotes, as confirmation.
     */
    @POST("/api/values/AppDurationMES")
    Call<String> appDuration(@Query("userid") String userid, @Query("duration") String duration);


    // dashboard api response
    @GET("/api/values/TeacherDashboard/{id}")
    Call<DashboardModel> getTeacherDashboard(@Path("id") String userid, @Query("language") String language);

    // more content api response
    @GET("/api/values/MoreAchievementsMES/{id}")
    Call<List<CourseModel>> getMoreAchievements(@Path("id") String userId, @Query("language") String language);

    // more content api response
    @GET("/api/values/MoreCoursesMES/{id}")
    Call<List<CourseModel>> moreCourses(@Path("id") String userId, @Query("language") String language);

    // module api response
    @GET("/api/values/courses/module/{id}")
    Call<CourseModuleModel> getModuleDetails(@Path("id") String moduleId);

    //Competency api response
    @GET("/api/values/Competency/{id}")
    Call<ModuleCompetencyModel> getCompetency(@Path("id") String userid);

    //TopicsAsCompetencyMES api response
    @GET("/api/values/TopicsAsCompetencyMES/{id}")
    Call<ModuleCompetencyModel> getTopicsAsCompetencyMES(@Path("id") String moduleId);

    // CourseTest api response
    @GET("/api/values/CourseTestMES/{id}")
    Call<ApiExam> getCourseTest(@Path("id") String competencyId);

    /**
     * Sends the whole test body as the request and converts the reply to a JSONObject.
     */
    @POST("/api/values/SubmitTestMES")
    Call<JSONObject> submitTest(@Body TestBody testBody);

    /**
     * A GET request, so both the user id and the topic id are sent as query parameters.
     */
    @GET("/api/values/ResourceDurationMES")
    Call<String> postResourceDuration(@Query("userid") String userid, @Query("topicid") String topicid);

    @GET("/api/values/GetComplaintDetails/{teacherid}")
    Call<ArrayList<ComplaintBoxModel>> getComplaintListDetails(@Path("teacherid") String id);

    @POST("/api/values/SaveTeacherUserDetails")
    Call<String> saveTeacherUserDetails(@Body TeacherMaster teacherMaster);

    @POST("/api/values/UpdateTeacherUserDetails")
    Call<String> updateProfile(@Body TeacherMaster teacherMaster);

    @GET("/api/values/TeacherUserDetails/{id}")
    Call<TeacherMaster> getTeacherUserDetails(@Path("id") String teacherId);

    /**
     * The UDISE code goes in as a path segment. This path and the one for
     * getTeacherRecommendedCourse write the segment as Values, where the other methods write
     * values.
     */
    @POST("/api/Values/GetSchoolNameFromUdise/{udise}")
    Call<String> getSchoolNameFromUdise(@Path("udise") String udise);

    @GET("/api/Values/GetTeacherRecommendedCourse")
    Call<List<CourseModelDB>> getTeacherRecommendedCourse();

    /**
     * Combines the teacher id in the path with a TeacherMaster request body.
     */
    @POST("/api/values/TeacherUpdateCertificateStatus/{teacherid}")
    Call<String> UpdateTeacherCertificateStatus(@Path("teacherid") String teacherId, @Body TeacherMaster teacherMaster);

    @GET("/api/values/GetFeedback")
    Call<List<MESTeacherQuestionMaster>> getMESTeacherFeedbackQuestions();

    /**
     * Posts the whole list of feedback answers in one request body, tied to the teacher id in the
     * path.
     */
    @POST("/api/values/InsertMESteacherfeedback/{teacherid}")
    Call<String> insertMESteacherfeedback(@Path("teacherid") String teacherId, @Body List<MESFeedbackDetails> mesFeedbackDetails);
    /**
     * Returns the video check rows for one user as a list.
     */
    @GET("/api/values/GetVideoCheck/{userid}")
    Call<List<GetCheckData_Result>> getVideoCheck(@Path("userid") String userId);

}
