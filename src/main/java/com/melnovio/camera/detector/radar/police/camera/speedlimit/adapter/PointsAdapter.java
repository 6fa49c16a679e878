/*
 * RecyclerView adapter for the alert categories: each PointsList supplies two drawable ids and a
 * name for one cell. A tap sends the cell's current position to OnPointClick, and the caller turns
 * that position back into an entry of the same list. ViewHolder finds the three views once per
 * inflated cell; binding only sets their content and the click listener.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnovio.camera.detector.radar.police.camera.speedlimit.R;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.interfaces.OnPointClick;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.model.PointsList;

import java.util.ArrayList;

/**
 * The alert categories: each cell shows its start icon, name and end icon, and a tap reports the
 * cell's position.
 */
public class PointsAdapter extends RecyclerView.Adapter<PointsAdapter.ViewHolder> {

    Context context;
    ArrayList<PointsList> pointsLists;
    OnPointClick onPointClick;

    /**
     * The list is kept by reference, so the caller's later changes need a notify call before they
     * show.
     */
    public PointsAdapter(Context context, ArrayList<PointsList> pointsLists, OnPointClick onPointClick) {
        this.context = context;
        this.pointsLists = pointsLists;
        this.onPointClick = onPointClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell; the parent only supplies
        // layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_point, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PointsList pointsList = pointsLists.get(position);
        holder.startIcon.setImageResource(pointsList.getStartIcon());
        holder.name.setText(pointsList.getName());
        holder.endIcon.setImageResource(pointsList.getEndIcon());
        // The listener is set again on every bind and reads the position at tap time, so a
        // recycled cell reports its new row; a detached cell reports NO_POSITION, -1.
        holder.itemView.setOnClickListener(v -> onPointClick.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return pointsLists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView startIcon, endIcon;
        TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            startIcon = itemView.findViewById(R.id.pointStartIcon);
            name = itemView.findViewById(R.id.pointName);
            endIcon = itemView.findViewById(R.id.pointEndIcon);
        }
    }
}
