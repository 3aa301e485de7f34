/*
 * Feeds a RecyclerView with setting steps, one row per GeneralSettingModel in the list given to
 * the constructor. Each row is inflated from gen_steps_layout. The title goes into a TextView, and
 * the step content is rendered as HTML in a WebView. The adapter stores the caller's list
 * reference rather than a copy, so the caller must notify the adapter after changing that list.
 */
package com.dramevik.dramevik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dramevik.Model.GeneralSettingModel;
import com.dramevik.dramevik.R;

import java.util.ArrayList;

public class GenSettingStepsAdapter extends RecyclerView.Adapter<GenSettingStepsAdapter.MyViewHolder>  {


    private LayoutInflater inflater;
    private ArrayList<GeneralSettingModel> dataModelArrayList;
    Context ctx;

    public GenSettingStepsAdapter(Context ctx, ArrayList<GeneralSettingModel> dataModelArrayList) {

        inflater = LayoutInflater.from(ctx);
        this.dataModelArrayList = dataModelArrayList;
        this.ctx = ctx;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params of the XML root take effect.
        View view = inflater.inflate(R.layout.gen_steps_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

      final GeneralSettingModel stepsObj = dataModelArrayList.get(position);
        holder.title.setText(stepsObj.getSettingStepTitle());
        // The white font tag is prefixed and the WebView background cleared so the HTML shows as
        // white text over the row. For example, content "Turn on" becomes "<font
        // color='white'>Turn on".
        String fontColor = "<font color='white'>";
        String temp = fontColor + stepsObj.getSettingStepsContent();
        holder.descritption.setBackgroundColor(Color.TRANSPARENT);
        holder.descritption.loadData(temp, "text/html", null);

    }

    @Override
    public int getItemCount() {
        // Row count follows the list size directly, so an empty list shows no rows.
        return dataModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        WebView descritption;


        public MyViewHolder(View itemView) {
            super(itemView);

            title =  itemView.findViewById(R.id.gen_setting_stepTitle);
            descritption =  itemView.findViewById(R.id.gen_setting_stepDescrption);

        }
    }
}
