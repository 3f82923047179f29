/*
 * Turns each RecycleViewAdapter record into a recyclerview_event row with TVjudul, TVdaerah,
 * TVtiket and TVharga text and a picture. Rows are inflated in onCreateViewHolder and their views
 * found once in MyViewHolder. onBindViewHolder refills them whenever RecyclerView reuses a row for
 * another position. The same list object given to the constructor drives both getItemCount and
 * binding, so it must be non-null, and the adapter must be notified after the list changes.
 */
package com.valtevik.bim.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.valtevik.bim.R;
import com.valtevik.bim.Util.RecycleViewAdapter;

import java.util.List;

// Digunakan untuk menampilkan event di list

public class AdapterEvent extends RecyclerView.Adapter<AdapterEvent.MyViewHolder> {
    private List<RecycleViewAdapter> ListBerita;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView TVjudul,TVdaerah,TVtiket,TVharga;
        public ImageView gambar;
        public MyViewHolder(View view) {
            super(view);

            TVharga = view.findViewById(R.id.TVharga);
            TVtiket = view.findViewById(R.id.TVtiket);
            TVdaerah = view.findViewById(R.id.TVdaerah);
            TVjudul = view.findViewById(R.id.TVjudul);
            // Here the image view id is gambar, not photo as in the other image adapters, so
            // recyclerview_event must define R.id.gambar.
            gambar = view.findViewById(R.id.gambar);
        }
    }

    public AdapterEvent(List<RecycleViewAdapter> ListBerita, Context context) {
        this.ListBerita = ListBerita;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_event, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // position comes from RecyclerView and lies between 0 and getItemCount() minus 1.
        // get_Data2 to get_Data5 fill TVjudul, TVdaerah, TVtiket and TVharga, and get_Data6
        // supplies the image.
        RecycleViewAdapter recycleViewAdapter = ListBerita.get(position);
        holder.TVjudul.setText(recycleViewAdapter.get_Data2());
        holder.TVdaerah.setText(recycleViewAdapter.get_Data3());
        holder.TVtiket.setText(recycleViewAdapter.get_Data4());
        holder.TVharga.setText(recycleViewAdapter.get_Data5());
        try{
            // The image is center-cropped into the view and falls back to the blank drawable
            // through onLoadFailed. Each rebind replaces the view's earlier request.
            Glide.with(context).
                    load(recycleViewAdapter.get_Data6())
                    .centerCrop()
                    .error(context.getResources().getDrawable(R.drawable.blank))
                    .into(new ViewTarget<ImageView, GlideDrawable>(holder.gambar) {
                              @Override
                              public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                  holder.gambar.setImageDrawable(resource);
                              }

                              @Override
                              public void onLoadStarted(Drawable placeholder) {
                                  // The placeholder is null since none is set, so the previous
                                  // image is cleared while loading.
                                  holder.gambar.setImageDrawable(placeholder);
                              }

                              @Override
                              public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                  holder.gambar.setImageDrawable(errorDrawable);
                              }
                          }
                    );
        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {
        return ListBerita.size();
    }
}
