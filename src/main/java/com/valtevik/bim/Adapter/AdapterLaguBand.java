/*
 * Binds rows of recyclerview_lagu_band from a list of RecycleViewAdapter records, showing two text
 * fields per row. MyViewHolder caches TVjudul and TVstatus. onBindViewHolder sets them from
 * get_Data2 and get_Data4 of the record at the position and leaves get_Data3 unread. getItemCount
 * reports the list's size, so the list must be non-null.
 */
package com.valtevik.bim.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtevik.bim.R;
import com.valtevik.bim.Util.RecycleViewAdapter;

import java.util.List;

// Digunakan untuk menampilkan daftar lagu band
public class AdapterLaguBand extends RecyclerView.Adapter<AdapterLaguBand.MyViewHolder> {
    private List<RecycleViewAdapter> ListBerita;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView TVjudul,TVtanggal,TVstatus;
        public MyViewHolder(View view) {
            super(view);


            TVjudul = view.findViewById(R.id.TVjudul);
            TVstatus = view.findViewById(R.id.TVstatus);
        }
    }

    public AdapterLaguBand(List<RecycleViewAdapter> ListBerita, Context context) {
        this.ListBerita = ListBerita;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_lagu_band, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each bind overwrites both texts, so no value from a row's earlier record survives
        // recycling.
        RecycleViewAdapter recycleViewAdapter = ListBerita.get(position);
        holder.TVjudul.setText(recycleViewAdapter.get_Data2());
        holder.TVstatus.setText(recycleViewAdapter.get_Data4());
    }

    @Override
    public int getItemCount() {
        return ListBerita.size();
    }
}
