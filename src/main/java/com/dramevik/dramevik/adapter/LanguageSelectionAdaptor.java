package com.dramevik.dramevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dramevik.Model.LanguageModel;
import com.dramevik.dramevik.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LanguageSelectionAdaptor extends RecyclerView.Adapter<LanguageSelectionAdaptor.MyViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<LanguageModel> dataModelArrayList;
    Context ctx;

    public LanguageSelectionAdaptor(Context ctx, ArrayList<LanguageModel> dataModelArrayList) {
        inflater = LayoutInflater.from(ctx);
        this.dataModelArrayList = dataModelArrayList;
        this.ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.language_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LanguageModel languageModel = dataModelArrayList.get(position);
        holder.name.setText(languageModel.getName());
        Picasso.with(ctx).load(languageModel.getUrl()).placeholder(R.drawable.place_holder)
                .error(R.drawable.place_holder).into(holder.flag);
    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView flag;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.language_name);
            flag = itemView.findViewById(R.id.language_flag);
        }
    }
}
