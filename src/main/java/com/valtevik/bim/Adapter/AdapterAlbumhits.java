/*
 * Binds RecycleViewAdapter records to rows of recyclerview_album_hits, each showing band, genre,
 * music and like text plus a photo. onCreateViewHolder inflates a row and MyViewHolder caches its
 * five views. onBindViewHolder reads the record at the given position, sets the texts and asks
 * Glide to load the image into the cached ImageView. The list passed to the constructor is used
 * directly, not copied, and its size is the item count.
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

public class AdapterAlbumhits extends RecyclerView.Adapter<AdapterAlbumhits.MyViewHolder> {
    private List<RecycleViewAdapter> ListBerita;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView like,genre,band,music;
        public ImageView gambar;
        public MyViewHolder(View view) {
            super(view);
            band = view.findViewById(R.id.band);
            genre = view.findViewById(R.id.genre);
            like = view.findViewById(R.id.like);
            music = view.findViewById(R.id.music);
            gambar = view.findViewById(R.id.photo);
        }
    }

    public AdapterAlbumhits(List<RecycleViewAdapter> ListBerita, Context context) {
        this.ListBerita = ListBerita;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_album_hits, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Here get_Data4 is the image source, while get_Data2, get_Data3, get_Data5 and get_Data6
        // go to band, genre, music and like.
        RecycleViewAdapter recycleViewAdapter = ListBerita.get(position);
        holder.band.setText(recycleViewAdapter.get_Data2());
        holder.genre.setText(recycleViewAdapter.get_Data3());
        holder.music.setText(recycleViewAdapter.get_Data5());
        holder.like.setText(recycleViewAdapter.get_Data6());
        try{
            // Glide.with(context) ties the request to that context's lifecycle, and centerCrop
            // scales the image to fill the view and trims the overflow. The custom ViewTarget
            // routes every outcome through setImageDrawable. Glide still keeps the request on
            // holder.gambar and clears it when the holder is rebound.
            Glide.with(context).
                    load(recycleViewAdapter.get_Data4())
                    .centerCrop()
                    .error(context.getResources().getDrawable(R.drawable.blank))
                    .into(new ViewTarget<ImageView, GlideDrawable>(holder.gambar) {
                              @Override
                              public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                  holder.gambar.setImageDrawable(resource);
                              }

                              @Override
                              public void onLoadStarted(Drawable placeholder) {
                                  // Receives null because no placeholder is set, so the row goes
                                  // blank while its new image loads.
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
