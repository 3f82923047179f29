/*
 * Shows a list of RecycleViewAdapter items as rows built from the recyclerview_lagu_list layout,
 * each with four text views and one image. The RecyclerView calls onCreateViewHolder to inflate a
 * row and look up its views once. It then calls onBindViewHolder for each position, which copies
 * get_Data2, get_Data3, get_Data5 and get_Data6 into text and starts a Glide load of get_Data4
 * into the image. The list and context given to the constructor are shared by every bind, and
 * getItemCount reports the list's size.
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

public class AdapterLaguList extends RecyclerView.Adapter<AdapterLaguList.MyViewHolder> {
    /**
     * Stored as passed, not copied, so later changes by the caller appear once the RecyclerView is
     * notified; it must not be null, because getItemCount reads its size.
     */
    private List<RecycleViewAdapter> ListBerita;
    /**
     * Used for the Glide request and the error drawable; row inflation uses the parent's context
     * instead.
     */
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView TVjudul, TVtanggal, TVjumlah_view, TVjumlah_like,TVstatus;
        ImageView photo;
        /**
         * Views are looked up once per row so each rebind reuses the references; the layout must
         * hold these ids, or a field stays null and binding that field throws.
         */
        public MyViewHolder(View view) {
            super(view);
            TVjudul = view.findViewById(R.id.TVjudul);
            TVjumlah_like = view.findViewById(R.id.TVjumlah_like);
            TVjumlah_view = view.findViewById(R.id.TVjumlah_view);
            TVstatus = view.findViewById(R.id.TVstatus);
            photo = view.findViewById(R.id.photo);
        }
    }
    public AdapterLaguList(List<RecycleViewAdapter> moviesList, Context context) {
        this.ListBerita = moviesList;
        this.context = context;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's layout params are resolved.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_lagu_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The RecyclerView passes a position from 0 to getItemCount() - 1, so get stays in range
        // as long as the list is not changed without a notify.
        RecycleViewAdapter data = ListBerita.get(position);
        holder.TVjudul.setText(data.get_Data2());
        holder.TVstatus.setText(data.get_Data3());
        holder.TVjumlah_view.setText(data.get_Data5());
        holder.TVjumlah_like.setText(data.get_Data6());
        // Any exception from building or starting the image request is dropped here, after the
        // text fields are already set, so the row still shows its text.
        try{
            Glide.with(context)
                    .load(data.get_Data4())
                    .centerCrop()
                    .error(context.getResources()
                            .getDrawable(R.drawable.blank))
                    .into(new ViewTarget<ImageView, GlideDrawable>(holder.photo) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

                            // The target is tied to the view, so binding the row again cancels
                            // this load. Start clears the old picture and a failure shows the
                            // error drawable.
                            holder.photo.setImageDrawable(resource);
                        }
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            holder.photo.setImageDrawable(errorDrawable);
                        }
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            holder.photo.setImageDrawable(placeholder);
                        }
                    });
        }catch (Exception a){}

    }
    @Override
    public int getItemCount() {
        return ListBerita.size();
    }

}
