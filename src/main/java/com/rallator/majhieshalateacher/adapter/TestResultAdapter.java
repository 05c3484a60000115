/*
 * Shows a reviewed test: for each TestData question, it shows the serial number, the question text
 * and four options. The option the student chose is tinted maroon when the answer was wrong, and
 * the correct option is tinted with the answer colour. The correct answer is stored as the text
 * "1" to "4", and the student's choice as the number 1 to 4; both map to options A to D. Every
 * position has its own view type, so the tints set while binding stay with their question.
 */
package com.rallator.majhieshalateacher.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallator.majhieshalateacher.R;
import com.rallator.majhieshalateacher.model.TestData;

import java.util.ArrayList;

public class TestResultAdapter extends RecyclerView.Adapter<TestResultAdapter.CardViewHolder> {
    private Activity activity;
    /**
     * Kept by reference. Each bind reads the row at the given position again for every field.
     */
    private ArrayList<TestData> testResultList;

    public TestResultAdapter(Activity activity, ArrayList<TestData> testResultList) {

        this.activity = activity;
        this.testResultList = testResultList;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_test_result_item, parent, false);

        return new CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        // Concatenating with "" turns the number into text. Passing an int straight to setText
        // would instead be read as a string resource id.
        holder.tv_srno.setText(""+testResultList.get(position).getSr_no());
        holder.tv_quest.setText(testResultList.get(position).getQuestion());
        holder.tv_optionA.setText(testResultList.get(position).getOption1());
        holder.tv_optionB.setText(testResultList.get(position).getOption2());
        holder.tv_optionC.setText(testResultList.get(position).getOption3());
        holder.tv_optionD.setText(testResultList.get(position).getOption4());

        // Runs only for wrong answers and tints the student's pick maroon. For example, studOpt 2
        // tints option B, and a choice outside 1 to 4 tints nothing.
        if(!testResultList.get(position).isCorrect()){
            if(testResultList.get(position).getStudOpt() == 1){
                holder.tv_optionA_color.setBackgroundColor(activity.getResources().getColor(R.color.colorMarron));
            }else if(testResultList.get(position).getStudOpt() == 2){
                holder.tv_optionB_color.setBackgroundColor(activity.getResources().getColor(R.color.colorMarron));
            }else if(testResultList.get(position).getStudOpt() == 3){
                holder.tv_optionC_color.setBackgroundColor(activity.getResources().getColor(R.color.colorMarron));
            }else if(testResultList.get(position).getStudOpt() == 4){
                holder.tv_optionD_color.setBackgroundColor(activity.getResources().getColor(R.color.colorMarron));
            }
        }

        // Runs after the maroon step, so if both land on the same view the answer colour wins. For
        // example, if the student picked 2 and the correct answer is "3", B turns maroon and C
        // gets the answer colour. getCorrectanswer must be non-null.
        if (testResultList.get(position).getCorrectanswer().equalsIgnoreCase("1")) {
            holder.tv_optionA_color.setBackgroundColor(activity.getResources().getColor(R.color.colorAnswer));
        } else if (testResultList.get(position).getCorrectanswer().equalsIgnoreCase("2")) {
            holder.tv_optionB_color.setBackgroundColor(activity.getResources().getColor(R.color.colorAnswer));
        }
        // This starts a second chain, but the text can equal only one of "1" to "4". So the two
        // chains together tint at most one option, and text outside that range tints none.
        if (testResultList.get(position).getCorrectanswer().equalsIgnoreCase("3")) {
            holder.tv_optionC_color.setBackgroundColor(activity.getResources().getColor(R.color.colorAnswer));
        } else if (testResultList.get(position).getCorrectanswer().equalsIgnoreCase("4")) {
            holder.tv_optionD_color.setBackgroundColor(activity.getResources().getColor(R.color.colorAnswer));
        }
    }

    @Override
    public int getItemCount() {
        return testResultList.size();
    }

    @Override
    public long getItemId(int position) {
        // The stable id is the position, so it shifts if questions are inserted or removed before
        // it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per position means a holder is never moved to another question.
        // That is why the tints set in onBindViewHolder are never cleared.
        return position;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {

        TextView  tv_quest;
        TextView  tv_srno;

        TextView  tv_optionA;
        TextView  tv_optionB;
        TextView  tv_optionC;
        TextView  tv_optionD;

        /**
         * Views whose background carries the tint for each option, separate from the views holding
         * the option text.
         */
        TextView  tv_optionA_color;
        TextView  tv_optionB_color;
        TextView  tv_optionC_color;
        TextView  tv_optionD_color;

        TextView  result_val_tv;


        public CardViewHolder(View v) {
            super(v);

            tv_quest = v.findViewById(R.id.tv_quest);
            tv_srno = v.findViewById(R.id.tv_srno);
            tv_optionA = v.findViewById(R.id.tv_optionA);
            tv_optionB = v.findViewById(R.id.tv_optionB);
            tv_optionC = v.findViewById(R.id.tv_optionC);
            tv_optionD = v.findViewById(R.id.tv_optionD);

            tv_optionA_color = v.findViewById(R.id.tv_optionA_color);
            tv_optionB_color = v.findViewById(R.id.tv_optionB_color);
            tv_optionC_color = v.findViewById(R.id.tv_optionC_color);
            tv_optionD_color = v.findViewById(R.id.tv_optionD_color);
        }
    }
}
