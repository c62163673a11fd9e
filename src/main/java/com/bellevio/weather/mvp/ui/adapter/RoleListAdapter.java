/*
 * Shows a list of roles, each with a poster, name, VIP badge and status button, and lets the user
 * switch the active role. The host passes data in through setRoles and setCurrentRole and then
 * refreshes the list itself. onBindViewHolder fills a row and attaches a click handler that calls
 * onRoleClicked. A click on a VIP role by a user without VIP opens an upgrade dialog; any other
 * click makes that role current, redraws every row and posts a RoleChangedEvent on RxBus.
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
import com.bellevio.weather.mvp.ui.activity.VipActivity;
import com.bellevio.weather.mvp.ui.view.custom.CloseAdNewDialog;

import app.account.TokenManager;
import com.hwangjr.rxbus.RxBus;
import event.RoleChangedEvent;

import java.util.List;

public class RoleListAdapter extends RecyclerView.Adapter<RoleListAdapter.ViewHolder> {

    Context context;
    private List<Role> roles;
    /**
     * Role drawn with the in-use status; when it is null, the first row is treated as in use
     * instead.
     */
    private Role currentRole;

    public RoleListAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_role, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Role role = roles.get(position);

        holder.vipBadge.setVisibility(role.isVip() ? View.VISIBLE : View.GONE);
        Glide.with(context).load(role.getPoster()).into(holder.posterImage);
        holder.nameText.setText(role.getName());

        // Every branch sets text, colour and background together, because rows are recycled and a
        // branch that skipped one would keep the previous row's styling.
        if (currentRole != null && currentRole.getId() == role.getId()){
            holder.statusText.setText("使用中");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.text_9B));
            holder.statusText.setBackground(null);
        }else if (currentRole == null && position == 0){
            // Reached only when no current role is set, and only for position 0; for example,
            // three roles with currentRole null mark just the first row.
            holder.statusText.setText("使用中");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.text_9B));
            holder.statusText.setBackground(null);
        }else {
            holder.statusText.setText("使用");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
            holder.statusText.setBackgroundResource(R.drawable.shape_drak_btn);
        }

        holder.itemView.setOnClickListener((view) ->{
            onRoleClicked(role, view);
        });

    }

    private void onRoleClicked(Role role, View view){
        // Both conditions must hold: the role is VIP and TokenManager reports a non-VIP user.
        // Because of the early return below, this path leaves the selection unchanged and posts no
        // event.
        if (role.isVip() && !TokenManager.getInstance().isVip()){
            CloseAdNewDialog closeAdNewDialog = new CloseAdNewDialog();
            closeAdNewDialog.setListener(new CloseAdNewDialog.CloseListener() {
                @Override
                public void close() {
                    closeAdNewDialog.dismissAllowingStateLoss();
                }

                @Override
                public void onConfirm() {
                    // Confirming only starts VipActivity; the dialog is not dismissed here.
                    VipActivity.start(context);
                }
            });
            closeAdNewDialog.showDialog(context);
            return;
        }
        currentRole = role;
        role.setCurrent();
        // A full refresh is needed because the previously current row, wherever it sits, must
        // switch back to the plain button style.
        notifyDataSetChanged();

        RxBus.get().post(new RoleChangedEvent(role));
    }

    /**
     * Only stores the value; the caller must call notifyDataSetChanged afterwards to redraw.
     */
    public void setCurrentRole(Role currentRole){
        this.currentRole = currentRole;
    }

    /**
     * Holds the caller's list without copying or notifying, so later edits to that list show up on
     * the next bind.
     */
    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    @Override
    public int getItemCount() {
        return roles == null ? 0 : roles.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView vipBadge;
        ImageView posterImage;
        TextView nameText;
        TextView statusText;

        public ViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.name_text);
            vipBadge = itemView.findViewById(R.id.vip_badge);
            posterImage = itemView.findViewById(R.id.poster_image);
            statusText = itemView.findViewById(R.id.btn);
        }
    }
}
