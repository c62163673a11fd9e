/*
 * Shows a read-only list of roles, with each role's poster loaded by Glide and its name, and no
 * click handling or selection state. Data comes in through setRoles, and the item count stays zero
 * until a list is set.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.Role;

import java.util.List;

public class RoleVipListAdapter extends RecyclerView.Adapter<RoleVipListAdapter.ViewHolder> {

    private Context context;
    private List<Role> roles;

    public RoleVipListAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_role_vip, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so roles is non-null whenever this
        // runs.
        Role role = roles.get(position);
        Glide.with(context).load(role.getPoster()).into(holder.posterImage);
        holder.nameText.setText(role.getName());
    }

    /**
     * Stores the caller's list as it is; the host must notify the adapter to redraw.
     */
    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    @Override
    public int getItemCount() {
        return roles == null ? 0 : roles.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView posterImage;
        TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.name_text);
            posterImage = itemView.findViewById(R.id.poster_image);
        }
    }
}
