/*
 * Shows selectable roles as circular avatars with a name and a VIP marker, and highlights the
 * selected role. If TokenManager reports the user as non-VIP, a tap on a VIP role opens a dialog
 * that leads to VipActivity and leaves the selection unchanged. Any other tap stores the role as
 * selected, marks it current, redraws every row and posts a RoleChangedEvent on RxBus.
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

import com.bellevio.weather.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bellevio.weather.db.model.Role;
import com.bellevio.weather.mvp.ui.activity.VipActivity;
import com.bellevio.weather.mvp.ui.view.custom.CloseAdNewDialog;

import app.account.TokenManager;
import com.hwangjr.rxbus.RxBus;
import event.RoleChangedEvent;

import java.util.List;

public class RoleAdapter extends RecyclerView.Adapter<RoleAdapter.ViewHolder> {

    private List<Role> roles;
    /**
     * Compared by id in onBindViewHolder. While it is null, the first row is shown as selected.
     */
    private Role selectedRole;
    Context context;

    public RoleAdapter(Context context){
        this.context = context;
    }

    private void onRoleClick(Role role, View view){
        if (role.isVip() && !TokenManager.getInstance().isVip()){
            CloseAdNewDialog dialog = new CloseAdNewDialog();
            // Close only dismisses the dialog; confirm starts VipActivity without dismissing it
            // here.
            dialog.setListener(new CloseAdNewDialog.CloseListener() {
                @Override
                public void close() {
                    dialog.dismissAllowingStateLoss();
                }

                @Override
                public void onConfirm() {
                    VipActivity.start(context);
                }
            });
            dialog.showDialog(context);
            return;
        }
        this.selectedRole = role;
        role.setCurrent();
        // A full refresh is needed because both the previously highlighted row and the new one
        // change.
        notifyDataSetChanged();
        RxBus.get().post(new RoleChangedEvent(role));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Role role = roles.get(position);

        // Icons are cropped to a circle, and DiskCacheStrategy.ALL caches both the original and
        // the transformed image on disk.
        Glide.with(context)
                .load(role.getIcon())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.avatarView);

        // The selection is matched by id, not by reference, so a Role object from another list
        // still matches.
        if (this.selectedRole!=null && this.selectedRole.getId() == role.getId()){
            holder.avatarView.setBackgroundResource(R.drawable.bg_role_head);
        }else if (this.selectedRole == null && position == 0){
            holder.avatarView.setBackgroundResource(R.drawable.bg_role_head);
        }else{
            // Clearing the background keeps recycled rows from showing an old highlight.
            holder.avatarView.setBackground(null);
        }
        if (role.isVip()){
            holder.vipIcon.setVisibility(View.VISIBLE);
        }else{
            holder.vipIcon.setVisibility(View.GONE);
        }
        holder.nameText.setText(role.getName());
        holder.itemView.setOnClickListener(v -> onRoleClick(role, v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_role_rv, parent, false);
        return new ViewHolder(view);
    }

    /**
     * No notification is sent, so the caller must refresh the adapter for the highlight to move.
     */
    public void setSelectedRole(Role selectedRole) {
        this.selectedRole = selectedRole;
    }

    /**
     * Held by reference and not copied.
     */
    public void setRoles(List<Role> roles){
        this.roles = roles;
    }

    @Override
    public int getItemCount() {
        return roles == null ? 0: roles.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView vipIcon;
        ImageView avatarView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            vipIcon = itemView.findViewById(R.id.iv_vip);
            avatarView = itemView.findViewById(R.id.iv_icon);
        }
    }
}
