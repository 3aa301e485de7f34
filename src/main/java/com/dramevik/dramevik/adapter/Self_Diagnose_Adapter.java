/*
 * Lists self-diagnosis items in a RecyclerView, reusing gen_steps_layout and GeneralSettingModel.
 * Binding writes only the step title into the TextView. The WebView is set visible, but its
 * content is not loaded by this adapter.
 */
package com.dramevik.dramevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dramevik.Model.GeneralSettingModel;
import com.dramevik.dramevik.R;

import java.util.ArrayList;

public class Self_Diagnose_Adapter extends RecyclerView.Adapter<Self_Diagnose_Adapter.MyViewHolder>  {



    private LayoutInflater inflater;
    private ArrayList<GeneralSettingModel> dataModelArrayList;
    Context ctx;

    public Self_Diagnose_Adapter(Context ctx, ArrayList<GeneralSettingModel> dataModelArrayList) {

        inflater = LayoutInflater.from(ctx);
        this.dataModelArrayList = dataModelArrayList;
        this.ctx = ctx;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gen_steps_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

      final GeneralSettingModel stepsObj = dataModelArrayList.get(position);
        holder.title.setText(stepsObj.getSettingStepTitle());
        // Visibility is set on every bind, so a recycled row always shows its WebView whatever
        // state it had before.
        holder.descritption.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Returns the current list size. An empty list yields no rows.
        return dataModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        WebView descritption;


        public MyViewHolder(View itemView) {
            super(itemView);

            // These IDs match those in GenSettingStepsAdapter's holder because both adapters
            // inflate gen_steps_layout.
            title =  itemView.findViewById(R.id.gen_setting_stepTitle);
            descritption =  itemView.findViewById(R.id.gen_setting_stepDescrption);

        }
    }
}
