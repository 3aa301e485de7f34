package com.dramevik.dramevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dramevik.Model.GeneralSettingModel;
import com.dramevik.dramevik.R;

import java.util.ArrayList;

public class GeneralSettingAdapter extends RecyclerView.Adapter<GeneralSettingAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<GeneralSettingModel> dataModelArrayList;

    public GeneralSettingAdapter(Context ctx, ArrayList<GeneralSettingModel> dataModelArrayList) {
        inflater = LayoutInflater.from(ctx);
        this.dataModelArrayList = dataModelArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.general_setting_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.title.setText(dataModelArrayList.get(position).getSettingTitle());
    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.setting_title);
        }
    }
}
