/*
 * Shows campus media as tiles: type 1 items are images loaded with Glide, and every other type
 * shows a play marker instead. A tap on any tile is reported through OnMediaClickListener with the
 * item and its position.
 */
package com.renteto.parents.x.ui.homepage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renteto.parents.api.response.CampusDetailResponse.Result.Media;
import com.renteto.parents.x.R;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the tapped media and the position it was bound at.
     */
    public interface OnMediaClickListener {
        void onMediaClick(Media media, int position);
    }

    private final List<Media> medias;
    /**
     * Must be set before a tile is tapped, since the click handler calls it directly.
     */
    private OnMediaClickListener listener;

    public MediaAdapter(List<Media> medias) {
        this.medias = medias;
    }

    public void setOnMediaClickListener(OnMediaClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_campus_media, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Media media = medias.get(position);
        ImageView image = (ImageView) holder.itemView.findViewById(R.id.ivMedia);
        // Non-image items load null, so Glide clears the view rather than leaving a recycled
        // tile's old picture.
        Glide.with(image.getContext()).load(media.type == 1 ? media.url : null).into(image);
        // The play marker is the inverse of the image: it is hidden only for type 1.
        holder.itemView.findViewById(R.id.tvPlay).setVisibility(media.type == 1 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMediaClick(media, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return medias.size();
    }
}
