/*
 * Binds text-only rows from recyclerview_lagu. MyViewHolder looks up TVjudul, TVtanggal and
 * TVstatus once per inflated row. onBindViewHolder copies get_Data2, get_Data3 and get_Data4 of
 * the record at the position into them. No image is loaded, so binding finishes within the call.
 * The item count is the size of the list handed to the constructor.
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

// Digunakan untuk menampilkan daftar lagu
public class AdapterLagu extends RecyclerView.Adapter<AdapterLagu.MyViewHolder> {
    private List<RecycleViewAdapter> ListBerita;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView TVjudul,TVtanggal,TVstatus;
        public MyViewHolder(View view) {
            super(view);

            TVjudul = view.findViewById(R.id.TVjudul);
            TVtanggal = view.findViewById(R.id.TVtanggal);
            TVstatus = view.findViewById(R.id.TVstatus);
        }
    }

    public AdapterLagu(List<RecycleViewAdapter> ListBerita, Context context) {
        this.ListBerita = ListBerita;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // needed to resolve the row's layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_lagu, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        RecycleViewAdapter recycleViewAdapter = ListBerita.get(position);
        holder.TVjudul.setText(recycleViewAdapter.get_Data2());
        holder.TVtanggal.setText(recycleViewAdapter.get_Data3());
        holder.TVstatus.setText(recycleViewAdapter.get_Data4());
    }

    @Override
    public int getItemCount() {
        return ListBerita.size();
    }
}
