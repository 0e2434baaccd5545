/*
 * Shows a list of InformationBean as RecyclerView rows inflated from item_information. Each
 * ViewHolder looks up its four views once, and onBindViewHolder copies the bean at that position
 * into them. The adapter keeps the caller's list reference and reads its size live, so a caller
 * that changes the list must notify the adapter.
 */
package com.example.swyh.main.information.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.swyh.R;
import com.example.swyh.main.information.bean.InformationBean;

import java.util.List;

public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.ViewHolder> {

    private Context context;
    private List<InformationBean> list;

    public InformationAdapter(Context context, List<InformationBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attach false gives the row the RecyclerView's layout
        // params while leaving the RecyclerView to add it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_information, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InformationBean bean = list.get(position);
        // image and describe hold resource ids, so setImageResource and setText(int) resolve them;
        // number goes through String.valueOf because setText(int) would treat it as a resource id.
        holder.image.setImageResource(bean.getImage());
        holder.title.setText(bean.getTitle());
        holder.describe.setText(bean.getDescribe());
        holder.number.setText(String.valueOf(bean.getNumber()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title, describe, number;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
            describe = itemView.findViewById(R.id.tv_describe);
            number = itemView.findViewById(R.id.tv_number);
        }
    }
}
