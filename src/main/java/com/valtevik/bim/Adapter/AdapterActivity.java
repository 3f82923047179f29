/*
 * Fills RecyclerView rows inflated from recyclerview_notification with five text fields and one
 * image, taken from each RecycleViewAdapter record in the list passed to the constructor.
 * MyViewHolder looks up a row's views once. onBindViewHolder then copies the record at each
 * position into those cached views and starts a Glide image load. getItemCount and
 * onBindViewHolder read the same list object the caller passed in, so the list must be non-null,
 * and the caller must notify the adapter after changing it.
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

public class AdapterActivity extends RecyclerView.Adapter<AdapterActivity.MyViewHolder> {
    private List<RecycleViewAdapter> ListBerita;
    Context context;

    /**
     * Caches the row's view lookups so findViewById runs once per inflated row, not on every bind.
     * An id missing from the row layout leaves its field null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView TVtitle1,TVtitle2,TVcontent,TVjudullagu,TVtanggal;
        public ImageView gambar;
        public MyViewHolder(View view) {
            super(view);
            TVtitle1 = view.findViewById(R.id.TVtitle1);
            TVtitle2 = view.findViewById(R.id.TVtitle2);
            TVcontent = view.findViewById(R.id.TVcontent);
            TVjudullagu = view.findViewById(R.id.TVjudullagu);
            TVtanggal = view.findViewById(R.id.TVtanggal);
            gambar = view.findViewById(R.id.photo);
        }
    }

    public AdapterActivity(List<RecycleViewAdapter> ListBerita, Context context) {
        this.ListBerita = ListBerita;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it, because RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_notification, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // get_Data2 to get_Data6 fill the five text views in declaration order, and get_Data7 is
        // the image source. get_Data1 is not read here.
        RecycleViewAdapter recycleViewAdapter = ListBerita.get(position);
        holder.TVtitle1.setText(recycleViewAdapter.get_Data2());
        holder.TVtitle2.setText(recycleViewAdapter.get_Data3());
        holder.TVcontent.setText(recycleViewAdapter.get_Data4());
        holder.TVjudullagu.setText(recycleViewAdapter.get_Data5());
        holder.TVtanggal.setText(recycleViewAdapter.get_Data6());
        try{
            // A ViewTarget bound to holder.gambar stores the request on that view. When the holder
            // is rebound, Glide cancels the earlier request, so a slow load cannot land in a
            // recycled row.
            Glide.with(context).
                    load(recycleViewAdapter.get_Data7())
                    .centerCrop()
                    .error(context.getResources().getDrawable(R.drawable.blank))
                    .into(new ViewTarget<ImageView, GlideDrawable>(holder.gambar) {
                              @Override
                              public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                  holder.gambar.setImageDrawable(resource);
                              }

                              @Override
                              public void onLoadStarted(Drawable placeholder) {
                                  // No placeholder is configured, so this receives null and clears
                                  // the image the recycled row showed before.
                                  holder.gambar.setImageDrawable(placeholder);
                              }

                              @Override
                              public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                  // errorDrawable is the blank drawable given to error().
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
