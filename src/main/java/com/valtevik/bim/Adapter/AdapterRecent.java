/*
 * Shows a shorter row for each RecycleViewAdapter item, using the recyclerview_popular layout with
 * two text views and one image. onCreateViewHolder inflates the row and stores TVband, TVjudul and
 * gambar in a holder. onBindViewHolder then sets TVjudul from get_Data3 and TVband from get_Data2,
 * and asks Glide to load get_Data4 into gambar. The constructor's list drives both binding and
 * getItemCount, and its context is used only for the image request.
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

public class AdapterRecent extends RecyclerView.Adapter<AdapterRecent.MyViewHolder> {
    /**
     * The caller's list itself, not a copy; it must be non-null and should only change together
     * with an adapter notify.
     */
    private List<RecycleViewAdapter> ListBerita;
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView TVjudul, TVband;
        public ImageView gambar;
        /**
         * Only three views are looked up, so recyclerview_popular needs just these ids for binding
         * to work.
         */
        public MyViewHolder(View view) {
            super(view);
            TVband = view.findViewById(R.id.TVband);
            TVjudul = view.findViewById(R.id.TVjudul);
            gambar = view.findViewById(R.id.gambar);
        }
    }

    public AdapterRecent(List<RecycleViewAdapter> moviesList, Context context) {
        this.ListBerita = moviesList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context so the row inflates with the RecyclerView's theme.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_popular, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // For example, an item whose get_Data3 and get_Data2 hold a title and a band name shows
        // them in TVjudul and TVband, in that order.
        RecycleViewAdapter data = ListBerita.get(position);
        holder.TVjudul.setText(data.get_Data3());
        holder.TVband.setText(data.get_Data2());
        // Exceptions from Glide are caught and ignored, so a failed request setup leaves the two
        // text views bound.
        try{
            Glide.with(context)
                    .load(data.get_Data4())
                    .centerCrop()
                    .error(context.getResources()
                            .getDrawable(R.drawable.blank))
                    .into(new ViewTarget<ImageView, GlideDrawable>(holder.gambar) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

                            // The target is tied to the view, so binding the row again cancels
                            // this load. Start clears the old picture and a failure shows the
                            // error drawable.
                            holder.gambar.setImageDrawable(resource);
                        }
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            holder.gambar.setImageDrawable(errorDrawable);
                        }
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            holder.gambar.setImageDrawable(placeholder);
                        }
                    });
        }catch (Exception a){}
    }

    @Override
    public int getItemCount() {

        // Counts the list at each call, so the row count follows the list's current size.
        return ListBerita.size();

    }
}
