/*
 * Binds HomeDataNew entries as progress cards showing a course image, the course name and the
 * percentage of the course's videos completed. The image URL is the base from
 * R.string.api_course_back_image_url plus the entry's image path, loaded with Picasso. There are
 * two constructors, and only the three-argument one sets the itemClickable flag.
 */
package com.rallator.majhieshalateacher.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallator.majhieshalateacher.R;
import com.rallator.majhieshalateacher.model.HomeDataNew;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoreDashboardAdapter extends RecyclerView.Adapter<MoreDashboardAdapter.CardViewHolder> {
    private Activity activity;
    private ArrayList<HomeDataNew> moreList;
    /**
     * Stays false unless the three-argument constructor sets it.
     */
    private boolean itemClickable = false;

    public MoreDashboardAdapter(Activity activity, ArrayList<HomeDataNew> moreList) {
        this.activity = activity;
        this.moreList = moreList;
    }
    public MoreDashboardAdapter(Activity activity, ArrayList<HomeDataNew> moreList, boolean itemClickable) {
        this.activity = activity;
        this.moreList = moreList;
        this.itemClickable = itemClickable;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_more_dashboard_item, parent, false);

        return new CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int listPosition) {
        final HomeDataNew object = moreList.get(listPosition);

        final String imagePath = object.getCourseImageUrl();

        // Uses the same image base as the achievement list, not the module one, joined to the path
        // with no separator.
        Picasso.with(activity).load(activity.getResources().getString(R.string.api_course_back_image_url)+imagePath).into(holder.mImageHolder);
        holder.mTextTitle.setText(object.getCourseName().toString());
        // For example, videoPercent 40 gives "40% Completed". getVideoPercent must not return
        // null, since toString is called on it.
        holder.m_videoPercent_tv.setText(object.getVideoPercent().toString()+"% Completed");

    }

    @Override
    public int getItemCount() {
        return moreList.size();
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageHolder;
        TextView  mTextTitle;
        TextView m_videoPercent_tv;
        TextView desc_tv;
        ImageView dots;
        LinearLayout more_item_ll;


        /**
         * Looks up the image, title, percent and card layout views by their ids in the inflated
         * item.
         */
        public CardViewHolder(View itemView) {
            super(itemView);

            mImageHolder = itemView.findViewById(R.id.image_holder);
            mTextTitle = itemView.findViewById(R.id.text_title);
            m_videoPercent_tv = itemView.findViewById(R.id.videoPercent_tv);
            more_item_ll = itemView.findViewById(R.id.more_item_ll);
        }
    }
}
