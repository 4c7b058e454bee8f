/*
 * Binds favorite image names to grid cells. onCreateViewHolder inflates item_image and keeps its
 * ImageView in a ViewHolder, and onBindViewHolder looks up the name at each position as a mipmap
 * resource and hands the ID to Glide. The adapter keeps the caller's list rather than a copy of
 * it.
 */
package com.example.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.myapplication.R;

import java.util.List;

public class WallpaperAdapterFavorite extends RecyclerView.Adapter<WallpaperAdapterFavorite.ViewHolder> {

    private List<String> imageParkList;
    Context context;
    public WallpaperAdapterFavorite(List<String> imageParkList, Context context){
        this.imageParkList = imageParkList;
        this.context=context;
    }
    @NonNull
    @Override
    public WallpaperAdapterFavorite.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot stays false since RecyclerView adds the row itself; parent is still given
        // so the layout params resolve against it.
        View view = layoutInflater.inflate(R.layout.item_image,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WallpaperAdapterFavorite.ViewHolder holder, int position) {
        String item = imageParkList.get(position);
        // A name with no matching mipmap in this package gives 0; a name like "wall5" gives the ID
        // of mipmap wall5.
        int id = context.getResources().getIdentifier(item, "mipmap", context.getPackageName());
        // Glide shows a half-size thumbnail request first, then the full image, in the cached
        // ImageView.
        Glide.with(holder.imgPark.getContext()).load(id).thumbnail(0.5f).into(holder.imgPark);
    }

    @Override
    public int getItemCount() {
        return imageParkList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPark;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per inflated row, then reused each time the holder is rebound.
            imgPark = itemView.findViewById(R.id.img_park);
        }
    }
}
