/*
 * Shows each role's poster image in its own row, loaded by Glide from the list passed to setRoles.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bumptech.glide.Glide;
import com.bellevio.weather.db.model.Role;

import java.util.List;

public class RoleImgAdapter extends RecyclerView.Adapter<RoleImgAdapter.ViewHolder> {

    /**
     * Held by reference; a null list yields no rows.
     */
    private List<Role> roles;
    private Context context;

    public RoleImgAdapter(Context context){
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Role role = roles.get(position);
        // Each bind loads into the same ImageView, and Glide replaces any earlier request made for
        // that view.
        Glide.with(context).load(role.getPoster()).into(holder.posterView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_role_img_rv, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Does not notify the adapter, so the caller must do so after setting the roles.
     */
    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    @Override
    public int getItemCount() {
        return roles == null ? 0 : roles.size();
    }

    /**
     * Holds the single poster view from item_role_img_rv.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView posterView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.iv_source);
        }
    }
}
