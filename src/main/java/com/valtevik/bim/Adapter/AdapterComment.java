/*
 * Shows comment rows from recyclerview_comment, made of TVuser, TVcomment, TVtanggal, TVwaktu and
 * a small photo drawn from each RecycleViewAdapter record. MyViewHolder caches the five views when
 * a row is inflated. onBindViewHolder fills them for the record at the bound position, then starts
 * a Glide load for the photo. The photo request is fixed in size, unanimated and fully disk
 * cached.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.valtevik.bim.R;
import com.valtevik.bim.Util.RecycleViewAdapter;

import java.util.List;

public class AdapterComment extends RecyclerView.Adapter<AdapterComment.MyViewHolder> {
    private List<RecycleViewAdapter> ListBerita;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView TVuser,TVtanggal,TVcomment,TVwaktu;
        public ImageView photo;
        public MyViewHolder(View view) {
            super(view);

            TVuser = view.findViewById(R.id.TVuser);
            TVcomment = view.findViewById(R.id.TVcomment);
            TVtanggal = view.findViewById(R.id.TVtanggal);
            TVwaktu = view.findViewById(R.id.TVwaktu);
            photo = view.findViewById(R.id.photo);
        }
    }

    public AdapterComment(List<RecycleViewAdapter> ListBerita, Context context) {
        this.ListBerita = ListBerita;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_comment, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // get_Data2 to get_Data5 fill TVuser, TVcomment, TVtanggal and TVwaktu, and get_Data6 is
        // the photo source.
        RecycleViewAdapter recycleViewAdapter = ListBerita.get(position);
        holder.TVuser.setText(recycleViewAdapter.get_Data2());
        holder.TVcomment.setText(recycleViewAdapter.get_Data3());
        holder.TVtanggal.setText(recycleViewAdapter.get_Data4());
        holder.TVwaktu.setText(recycleViewAdapter.get_Data5());
        try{
            // override(100,100) makes Glide decode at 100 by 100 pixels whatever the view's size,
            // so centerCrop yields that square. dontAnimate drops the cross-fade so the photo
            // appears at once. DiskCacheStrategy.ALL stores both the downloaded source and the 100
            // by 100 result, so a repeated photo can skip the network.
            Glide.with(context).
                    load(recycleViewAdapter.get_Data6())
                    .centerCrop()
                    .dontAnimate()
                    .override(100,100)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(context.getResources().getDrawable(R.drawable.blank))
                    .into(new ViewTarget<ImageView, GlideDrawable>(holder.photo) {
                              // The target keeps the request on holder.photo, so rebinding the
                              // holder cancels the previous photo load.
                              @Override
                              public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                  holder.photo.setImageDrawable(resource);
                              }

                              @Override
                              public void onLoadStarted(Drawable placeholder) {
                                  // Receives null because no placeholder is set, clearing a
                                  // recycled row's old photo.
                                  holder.photo.setImageDrawable(placeholder);
                              }

                              @Override
                              public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                  // Shows the blank drawable passed to error().
                                  holder.photo.setImageDrawable(errorDrawable);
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
