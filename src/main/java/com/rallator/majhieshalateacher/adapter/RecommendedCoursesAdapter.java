/*
 * Binds a list of CourseModelDB to card rows inflated from recommended_course_item. Each bind
 * loads the course's back image with Picasso, using the api_course_back_image_url string followed
 * by the image name. It then sets the title and description and installs a click listener that
 * starts ModuleActivity with the course id and name. The list is stored as passed, not copied, so
 * changes to it show only after the caller notifies the adapter.
 */
package com.rallator.majhieshalateacher.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallator.majhieshalateacher.ModuleActivity;
import com.rallator.majhieshalateacher.R;
import com.rallator.majhieshalateacher.model.CourseModelDB;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows the recommended courses with image, title and description. Tapping one opens its modules.
 */
public class RecommendedCoursesAdapter extends RecyclerView.Adapter<RecommendedCoursesAdapter.CardViewHolder> {
    private Activity activity;
    /**
     * Indexed directly by position in onBindViewHolder; its size is the item count.
     */
    private List<CourseModelDB> courseList;

    public RecommendedCoursesAdapter(Activity activity, List<CourseModelDB> courseList) {
        this.activity = activity;
        this.courseList = courseList;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommended_course_item, parent, false);
        return new CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int listPosition) {
        final CourseModelDB course = courseList.get(listPosition);

        Picasso.with(activity).load(activity.getResources().getString(R.string.api_course_back_image_url) + course.getCourseImg_Back()).into(holder.mImageHolder);
        holder.mTextTitle.setText(course.getCourseName());
        holder.desc_tv.setText(course.getDescription());
        // Each bind replaces the listener, so a recycled row opens the course it now shows. course
        // is captured for the lambda at bind time.
        holder.itemView.setOnClickListener(view -> {
            Intent i = new Intent(activity, ModuleActivity.class);
            // The course id travels under the extra name moduleId, and its name under moduleTitle.
            i.putExtra("moduleId", course.getCourseId());
            i.putExtra("moduleTitle", course.getCourseName());
            activity.startActivity(i);
        });
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    /**
     * Finds the three views once per inflated row, so later binds reuse them without searching the
     * layout.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageHolder;
        TextView mTextTitle;
        TextView desc_tv;

        public CardViewHolder(View itemView) {
            super(itemView);
            mImageHolder = itemView.findViewById(R.id.image_view);
            mTextTitle = itemView.findViewById(R.id.course_title_tv);
            desc_tv = itemView.findViewById(R.id.course_sub_tv);
        }
    }
}
