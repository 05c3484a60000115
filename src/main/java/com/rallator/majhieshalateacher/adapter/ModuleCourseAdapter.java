/*
 * Binds HomeDataNew entries as course cards showing a banner image loaded with Picasso, the course
 * name and its description. The image URL is the base string from
 * R.string.api_module_back_image_url with the entry's image path appended. Tapping anywhere on a
 * card opens CompetencyActivity for that module, passing its id, its name and the bare image path,
 * with isDashboard set to false.
 */
package com.rallator.majhieshalateacher.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallator.majhieshalateacher.CompetencyActivity;
import com.rallator.majhieshalateacher.R;
import com.rallator.majhieshalateacher.model.HomeDataNew;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ModuleCourseAdapter extends RecyclerView.Adapter<ModuleCourseAdapter.CardViewHolder> {
    private Activity activity;
    /**
     * Kept by reference; getItemCount and binding read it directly.
     */
    private ArrayList<HomeDataNew> moduleList;

    public ModuleCourseAdapter(Activity activity, ArrayList<HomeDataNew> moduleList) {
        this.activity = activity;
        this.moduleList = moduleList;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommended_course_item, parent, false);

        return new CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int listPosition) {
        final HomeDataNew object = moduleList.get(listPosition);

        // Kept as the bare path. The full URL is built only for loading the image, and the click
        // passes this path unchanged as banner_img.
        final String imagePath = object.getCourseImageUrl();

        // Picasso loads the image asynchronously into the ImageView. The base and path are joined
        // with no separator, so one of them has to supply the slash between them.
        Picasso.with(activity).load(activity.getResources().getString(R.string.api_module_back_image_url)+imagePath).into(holder.mImageHolder);
        holder.mTextTitle.setText(object.getCourseName().toString());
        holder.desc_tv.setText(object.getCourseDescription().toString());

        // The whole card layout is the tap target, not just the title.
        holder.new_item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, CompetencyActivity.class);
                // moduleId and moduleTitle are the id and name as text, under the keys
                // CompetencyActivity looks up.
                i.putExtra("moduleId",object.getCourseId().toString());
                i.putExtra("moduleTitle",object.getCourseName().toString());
                i.putExtra("banner_img",imagePath);
                // A boolean extra, always false when sent from this adapter.
                i.putExtra("isDashboard",false);
                activity.startActivity(i);
            }
        });


    }

    @Override
    public int getItemCount() {
        return moduleList.size();
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageHolder;
        TextView  mTextTitle;
        TextView desc_tv;
        LinearLayout new_item_ll;


        public CardViewHolder(View itemView) {
            super(itemView);

            mImageHolder = itemView.findViewById(R.id.image_view);
            mTextTitle = itemView.findViewById(R.id.course_title_tv);
            desc_tv = itemView.findViewById(R.id.course_sub_tv);
            new_item_ll = itemView.findViewById(R.id.linear_layout);

        }
    }
}
