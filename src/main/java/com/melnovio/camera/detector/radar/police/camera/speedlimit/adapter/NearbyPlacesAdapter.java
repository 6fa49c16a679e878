/*
 * RecyclerView adapter that fills one row per PlacesModel with its icon, name and address. Rows
 * have no click handling, so the list is for display only. ViewHolder looks up the three views
 * once per inflated row, and onBindViewHolder only sets their content for the entry at that
 * position.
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
import com.melnovio.camera.detector.radar.police.camera.speedlimit.model.PlacesModel;

import java.util.ArrayList;

/**
 * The nearby places, one row each: the kind's icon, the name and the address.
 */
public class NearbyPlacesAdapter extends RecyclerView.Adapter<NearbyPlacesAdapter.ViewHolder> {

    Context context;
    ArrayList<PlacesModel> placesArray;

    /**
     * The list is held by reference, so after the caller changes it the adapter must be notified
     * before the rows show the change.
     */
    public NearbyPlacesAdapter(Context context, ArrayList<PlacesModel> placesArray) {
        this.context = context;
        this.placesArray = placesArray;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated against the parent for layout params but not attached; RecyclerView
        // attaches them itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nearby_place, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlacesModel placesModel = placesArray.get(position);
        // The icon is used as a drawable resource id, the same int the model was built with.
        holder.icon.setImageResource(placesModel.getIcon());
        holder.name.setText(placesModel.getName());
        holder.address.setText(placesModel.getAddress());
    }

    @Override
    public int getItemCount() {
        return placesArray.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name, address;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.placeIcon);
            name = itemView.findViewById(R.id.placeName);
            address = itemView.findViewById(R.id.placeAddress);
        }
    }
}
