/*
 * Shows each ComplaintBoxModel as a row with its complaint id and issue type. Tapping the id opens
 * EditComplaintActivity with the complaint's id, description and issue type as extras, and then
 * finishes the hosting activity. Because of that, the editor becomes the top screen and pressing
 * back there does not land on this list.
 */
package com.rallator.majhieshalateacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallator.majhieshalateacher.EditComplaintActivity;
import com.rallator.majhieshalateacher.R;
import com.rallator.majhieshalateacher.model.ComplaintBoxModel;

import java.util.ArrayList;

public class ComplaintBoxAdapter extends RecyclerView.Adapter<ComplaintBoxAdapter.ViewHolder> {

    /**
     * The list screen this adapter's click handlers start the editor from and finish.
     */
    private Activity activity;
    /**
     * Kept by reference; the rows follow its order and size.
     */
    private ArrayList<ComplaintBoxModel> complaintList;
    private SharedPreferences prefs;

    public ComplaintBoxAdapter(Activity activity, ArrayList<ComplaintBoxModel> complaintList) {
        this.activity = activity;
        this.complaintList = complaintList;
        prefs = activity.getSharedPreferences(activity.getResources().getString(R.string.prefs), Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public ComplaintBoxAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_complaint_item, parent, false);

        return new ComplaintBoxAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ComplaintBoxAdapter.ViewHolder holder, int position) {

        // Declared final so the click listener can read this row's fields when tapped.
        final ComplaintBoxModel model = complaintList.get(position);
        holder.complaint_id_tv.setText(model.getComplaintId());
        holder.complaint_type_tv.setText(model.getIssueType());
        // Only the id text is a tap target; the issue type text has no listener.
        holder.complaint_id_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("list", "data");
                Intent i = new Intent(activity, EditComplaintActivity.class);
                // The extra keys complaintid, discription and issuetype are the exact names
                // EditComplaintActivity has to look up. Each value is the model field converted
                // with toString.
                i.putExtra("complaintid", model.getComplaintId().toString());
                i.putExtra("discription", model.getDescription().toString());
                i.putExtra("issuetype", model.getIssueType().toString());
                activity.startActivity(i);
                // Finishing after startActivity removes the list from the back stack while the
                // editor is launched over it.
                activity.finish();
                Log.e("List", "desc: "+model.getDescription()+"id : "+ model.getComplaintId()+"type : "+model.getIssueType());
            }
        });


    }

    @Override
    public int getItemCount() {
        return complaintList.size();
    }


    /**
     * A non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView complaint_id_tv;
        TextView complaint_type_tv;
        TextView complaint_edit_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            complaint_id_tv = itemView.findViewById(R.id.complaint_id_tv);
            complaint_type_tv = itemView.findViewById(R.id.complaint_type_tv);
        }
    }
}
