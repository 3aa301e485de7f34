package com.dramevik.dramevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dramevik.Model.ContactListModel;
import com.dramevik.dramevik.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<ContactListModel> dataModelArrayList;
    Context ctx;

    public ContactListAdapter(Context ctx, ArrayList<ContactListModel> dataModelArrayList) {
        inflater = LayoutInflater.from(ctx);
        this.dataModelArrayList = dataModelArrayList;
        this.ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.contact_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ContactListModel contact = dataModelArrayList.get(position);
        holder.country.setText(contact.getCountry_name());
        holder.tollFree.setText(contact.getToll_free_no());
        holder.email.setText(contact.getEmail_id());
        // a contact without a flag shows the placeholder (Picasso refuses an empty path)
        String flag = contact.getCountry_flag().trim().isEmpty() ? null : contact.getCountry_flag();
        Picasso.with(ctx).load(flag).placeholder(R.drawable.place_holder)
                .error(R.drawable.place_holder).into(holder.flag);
    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView country, tollFree, email;
        ImageView flag;

        public MyViewHolder(View itemView) {
            super(itemView);
            country = itemView.findViewById(R.id.country_name);
            tollFree = itemView.findViewById(R.id.toll_free_no);
            email = itemView.findViewById(R.id.email_id);
            flag = itemView.findViewById(R.id.country_flag);
        }
    }
}
