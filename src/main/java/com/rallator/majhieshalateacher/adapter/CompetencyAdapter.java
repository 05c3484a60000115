/*
 * Binds a list of CompetencyData rows into cards that show the row's serial number and name, its
 * counts of videos, PDFs and MCQs, and a tick when the user is logged in and the row's video has
 * been seen. The login state is read from the app's private shared preferences through checkLogin
 * each time a row is bound. Tapping either the video count or the go icon opens VideosActivityNew
 * for that competency, but only when the video count is not "0". Only the video-count path also
 * passes the exam type and the MCQ count.
 */
package com.rallator.majhieshalateacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallator.majhieshalateacher.R;
import com.rallator.majhieshalateacher.VideosActivityNew;
import com.rallator.majhieshalateacher.model.CompetencyData;

import java.util.ArrayList;

public class CompetencyAdapter extends RecyclerView.Adapter<CompetencyAdapter.CardViewHolder> {
    /**
     * The screen this adapter's click handlers start the video from.
     */
    private Activity activity;
    /**
     * Rows are shown in list order. The list is kept by reference, so getItemCount and binding see
     * whatever the caller currently has in it.
     */
    private ArrayList<CompetencyData> competencyList;
    /**
     * Preferences file named by the R.string.prefs resource. It is opened once in the constructor
     * and read only by checkLogin.
     */
    private SharedPreferences prefs;

    public CompetencyAdapter(Activity activity, ArrayList<CompetencyData> competencyList) {
        this.activity = activity;
        this.competencyList = competencyList;
        prefs = activity.getSharedPreferences(activity.getResources().getString(R.string.prefs), Context.MODE_PRIVATE);
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_competency_item, parent, false);

        return new CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int listPosition) {
        // Declared final so both click listeners below can capture this row.
        final CompetencyData object = competencyList.get(listPosition);

        // The tick is only ever made visible here, never hidden. The holder starts with it GONE,
        // and because each position has its own view type, a holder is never rebound to a
        // different row.
        if(checkLogin()){
            if(object.isVideoSeen()){
                holder.tv_tick.setVisibility(View.VISIBLE);
            }
        }

        Log.d("Object",object.toString());
        holder.compid_tv.setText(String.valueOf(object.getCompId()));
        // Label is the serial number, a dot and the name. For example, sr_no 3 and name Fractions
        // gives "3. Fractions".
        holder.comp_name_tv.setText(String.valueOf(object.getSr_no()) + ". " + object.getCompName().toString());
        holder.text_videos.setText(object.getVideocount().toString() + " Videos");
        holder.text_pdf.setText(object.getPdfcount().toString() + " PDF");
        holder.text_mcqs.setText(object.getMCQcount().toString() + " MCQs");
        holder.text_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is compared as text, so only an exact "0" blocks the launch. Any other
                // text opens the video screen.
                if(!object.getVideocount().toString().equals("0")) {
                    Intent i = new Intent(activity, VideosActivityNew.class);
                    // compTitle carries the name and url carries the description field. These keys
                    // must match the names VideosActivityNew looks up.
                    i.putExtra("compId", object.getCompId().toString());
                    i.putExtra("compTitle", object.getCompName().toString());
                    i.putExtra("url", object.getCompDesc().toString());
                    // Only this path adds type "exam" and the MCQ count. The go icon path below
                    // starts the same screen without them.
                    i.putExtra("type", "exam");
                    i.putExtra("mcqcount", object.getMCQcount());
                    activity.startActivity(i);
                }
            }
        });
        holder.go_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("List Competency", "onClick: "+ object.getVideocount()+"dashboard : "+object.getDashboard());
                // Same "0" text check as the video-count tap, so both targets stay inactive for
                // rows with no videos.
                if(!object.getVideocount().toString().equals("0")) {
                    Intent i = new Intent(activity, VideosActivityNew.class);
                    i.putExtra("compId", object.getCompId().toString());
                    i.putExtra("compTitle", object.getCompName().toString());
                    i.putExtra("url", object.getCompDesc().toString());
                    activity.startActivity(i);
                }
            }
        });

    }

    /**
     * Returns true only when the "isLogin" key exists and holds true. A missing key or a stored
     * false both give false.
     */
    private Boolean checkLogin() {
        Boolean isLogin = false;
        if (prefs.contains("isLogin")) {
            Boolean chk_isLogin = prefs.getBoolean("isLogin", false);
            if (chk_isLogin) {
                isLogin = true;
            }
        }
        return isLogin;
    }

    @Override
    public int getItemCount() {
        return competencyList.size();
    }

    @Override
    public long getItemId(int position) {
        // The stable id is just the position, so a row's id changes whenever rows are inserted or
        // removed before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type. As a result, RecyclerView creates a separate
        // holder per row and reuses a holder only for that same position.
        return position;
    }

    /**
     * Holds the card's views, looked up once when the holder is created.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {

        TextView videos_icon_tv;
        TextView pdf_icon_tv;
        TextView mcqs_icon_tv;
        TextView go_tv;
        TextView compid_tv;
        TextView comp_name_tv;
        TextView text_videos;
        TextView text_pdf;
        TextView text_mcqs;
        TextView tv_tick;



        public CardViewHolder(View v) {
            super(v);

            videos_icon_tv = v.findViewById(R.id.tv_videos_icon);
            pdf_icon_tv = v.findViewById(R.id.tv_pdf_icon);
            mcqs_icon_tv = v.findViewById(R.id.tv_mcqs_icon);
            go_tv = v.findViewById(R.id.tv_go);
            compid_tv = v.findViewById(R.id.compid_tv);
            comp_name_tv = v.findViewById(R.id.comp_name_tv);
            text_videos = v.findViewById(R.id.text_videos);
            text_pdf = v.findViewById(R.id.text_pdf);
            text_mcqs = v.findViewById(R.id.text_mcqs);
            tv_tick = v.findViewById(R.id.tv_tick);

            // Starts hidden; onBindViewHolder only ever turns it on.
            tv_tick.setVisibility(View.GONE);
            // The font file is loaded again for each holder created.
            Typeface font = Typeface.createFromAsset(v.getContext().getAssets(), "fontawesome-webfont.ttf");

            // The four icon views draw their text with the icon font loaded above.
            videos_icon_tv.setTypeface(font);
            pdf_icon_tv.setTypeface(font);
            mcqs_icon_tv.setTypeface(font);
            go_tv.setTypeface(font);
        }
    }
}
