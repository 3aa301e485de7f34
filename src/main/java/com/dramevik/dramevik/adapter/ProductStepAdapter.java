/*
 * Lists product steps in a RecyclerView, one product_step_list row per ProductModel. Binding fills
 * the title and renders the description as white HTML in a transparent WebView. It also shows a
 * check mark only for steps whose getComplete() is true. The list passed to the constructor is
 * kept by reference, so changes to it need an adapter notify call to appear.
 */
package com.dramevik.dramevik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dramevik.Model.ProductModel;
import com.dramevik.dramevik.R;

import java.util.ArrayList;

public class ProductStepAdapter extends RecyclerView.Adapter<ProductStepAdapter.MyViewHolder>  {


    private LayoutInflater inflater;
    private ArrayList<ProductModel> dataModelArrayList;
    Context ctx;

    public ProductStepAdapter(Context ctx, ArrayList<ProductModel> dataModelArrayList) {

        inflater = LayoutInflater.from(ctx);
        this.dataModelArrayList = dataModelArrayList;
        this.ctx = ctx;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here, because RecyclerView adds it to the parent itself.
        View view = inflater.inflate(R.layout.product_step_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

      final ProductModel stepsObj = dataModelArrayList.get(position);
        holder.title.setText(stepsObj.getStepTitle());
        String fontColor = "<font color='white'>";
        // For example, a description "Press reset" is loaded as "<font color='white'>Press reset",
        // shown as white text over the row's background.
        String temp = fontColor + stepsObj.getStepDescription();
        holder.descritption.setBackgroundColor(Color.TRANSPARENT);
        holder.descritption.loadData(temp, "text/html", null);
        // Both branches set visibility because holders are recycled. Without the GONE branch, a
        // row reused from a completed step would keep its check mark.
        if(stepsObj.getComplete()){
            holder.is_check.setVisibility(View.VISIBLE);
        }else{
            holder.is_check.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The size is read on each call, so it always matches the current list.
        return dataModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        WebView descritption;
        ImageView is_check;


        public MyViewHolder(View itemView) {
            super(itemView);
            title =  itemView.findViewById(R.id.stepTitle);
            descritption =  itemView.findViewById(R.id.stepDescrption);
            is_check =  itemView.findViewById(R.id.is_check);

        }
    }
}
