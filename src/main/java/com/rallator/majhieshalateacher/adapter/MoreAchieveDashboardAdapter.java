/*
 * Binds HomeDataNew entries as achievement cards showing a course image loaded with Picasso, the
 * course name, a percentage and a score. The image URL is the base from
 * R.string.api_course_back_image_url with the entry's image path appended directly.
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

public class MoreAchieveDashboardAdapter extends RecyclerView.Adapter<MoreAchieveDashboardAdapter.CardViewHolder> {
    private Activity activity;
    /**
     * Kept by reference; rows follow its order and size.
     */
    private ArrayList<HomeDataNew> moreList;

    public MoreAchieveDashboardAdapter(Activity activity, ArrayList<HomeDataNew> moreList) {
        this.activity = activity;
        this.moreList = moreList;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_more_achieve_dashboard_item, parent, false);

        return new CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int listPosition) {
        final HomeDataNew object = moreList.get(listPosition);

        final String imagePath = object.getCourseImageUrl();

        // Base and path are joined with no separator, so one of them must carry the slash.
        Picasso.with(activity).load(activity.getResources().getString(R.string.api_course_back_image_url)+imagePath).into(holder.mImageHolder);
        holder.mTextTitle.setText(object.getCourseName().toString());
        // The percentage is taken from the entry's course description field. For example, a value
        // of 80 gives "Obtained : 80% ", and any other text is shown as it is.
        holder.desc_tv.setText("Obtained : "+object.getCourseDescription().toString()+"% ");
        // For example, marks 18 gives "Score : 18". getMarksObtained must return a non-null value,
        // since toString is called on it.
        holder.m_marksObtained_tv.setText("Score : "+object.getMarksObtained().toString());

        holder.more_item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


    }

    @Override
    public int getItemCount() {
        return moreList.size();
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageHolder;
        TextView  mTextTitle;
        TextView m_marksObtained_tv;
        TextView desc_tv;
        LinearLayout more_item_ll;


        public CardViewHolder(View itemView) {
            super(itemView);

            mImageHolder = itemView.findViewById(R.id.image_holder);
            mTextTitle = itemView.findViewById(R.id.text_title);
            m_marksObtained_tv = itemView.findViewById(R.id.marksObtained_tv);
            desc_tv = itemView.findViewById(R.id.desc_tv);
            more_item_ll = itemView.findViewById(R.id.more_item_ll);
        }
    }
}
