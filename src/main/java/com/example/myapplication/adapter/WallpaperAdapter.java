/*
 * Binds a list of image names to grid cells. onCreateViewHolder inflates item_image and keeps its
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

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {

    private List<String> imageParkList;
    Context context;
    public WallpaperAdapter(List<String> imageParkList, Context context){
        this.imageParkList = imageParkList;
        this.context=context;
    }
    @NonNull
    @Override
    public WallpaperAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View view = layoutInflater.inflate(R.layout.item_image,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WallpaperAdapter.ViewHolder holder, int position) {
        String item = imageParkList.get(position);
        // Resolves the name in this app's package, so "wall5" matches a mipmap named wall5; with
        // no match getIdentifier returns 0.
        int id = context.getResources().getIdentifier(item, "mipmap", context.getPackageName());
        // thumbnail(0.5f) has Glide also request a half-size version, shown until the full image
        // arrives.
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
            // The lookup runs once per inflated row, not on every bind.
            imgPark = itemView.findViewById(R.id.img_park);
        }
    }
}
