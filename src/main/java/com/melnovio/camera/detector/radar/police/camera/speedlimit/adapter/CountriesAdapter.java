/*
 * RecyclerView adapter that shows a list of country names, one text row per entry. Taps are
 * reported to OnPointClick as row positions, and the caller maps each position back to an entry of
 * the same list it passed in.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnovio.camera.detector.radar.police.camera.speedlimit.R;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.interfaces.OnPointClick;

import java.util.ArrayList;

/**
 * The country names, one row each; a tap reports the row's position.
 */
public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.ViewHolder> {

    Context context;
    ArrayList<String> countryNames;
    OnPointClick onPointClick;

    /**
     * The caller's list is kept itself, not a copy, so later changes to it show only after the
     * adapter is notified.
     */
    public CountriesAdapter(Context context, ArrayList<String> countryNames, OnPointClick onPointClick) {
        this.context = context;
        this.countryNames = countryNames;
        this.onPointClick = onPointClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row gets its layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(countryNames.get(position));
        // The position is read when the row is tapped, not captured at bind, so it stays right
        // after rows move; a tap on a row being removed reports NO_POSITION, -1.
        holder.itemView.setOnClickListener(v -> onPointClick.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return countryNames.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.countryName);
        }
    }
}
