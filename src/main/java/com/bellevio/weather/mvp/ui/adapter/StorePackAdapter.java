/*
 * Lists the user's owned store items for one tab, either props ("prop") or dress-ups ("dress"),
 * and lets the user use or cancel them. tabType decides the button label in onBindViewHolder and
 * the action in onUseClick. useProp and cancelUseProp post to the API. On a successful reply they
 * show a toast and call reloadStorePacks, which fetches the full pack list, replaces items with
 * the group matching the current tab and redraws. The context must be an Activity, because each
 * callback casts it to check isDestroyed before touching the UI.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.ImageLoader;
import app.util.ApiClient;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.StoreItem;
import com.bellevio.weather.http.request.RequestGameUseProp;
import com.bellevio.weather.http.response.GameUsePropResponse;
import com.bellevio.weather.http.response.StorePackResponse;
import com.bellevio.weather.http.service.CustomCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class StorePackAdapter extends RecyclerView.Adapter<StorePackAdapter.ViewHolder> {

    private Context context;

    /**
     * Expected to be "prop" or "dress". With any other value the button keeps the server's tab
     * label and a tap does nothing.
     */
    private String tabType = "prop";

    private List<StoreItem> items = new ArrayList<>();

    public StorePackAdapter(Context context) {
        this.context = context;
    }

    /**
     * Sends a cancel request keyed by the item's propSkinId. The reply is ignored unless it is
     * successful with non-null data and the Activity is still alive.
     */
    private void cancelUseProp(StoreItem item) {
        ApiClient.getInstance().getApiService().cancelGameUseProp(item.getPropSkinId()).enqueue(new CustomCallback<GameUsePropResponse>() {
            @Override
            public void onFailure(Call<GameUsePropResponse> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<GameUsePropResponse> call, Response<GameUsePropResponse> response) {
                super.onResponse(call, response);
                if (response == null || !response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                    return;
                }

                // The response arrives asynchronously, so the method returns early if the Activity
                // has been destroyed. This avoids showing a Toast or reloading for a screen that
                // is gone.
                if (((Activity)context).isDestroyed()) {
                    return;
                }

                Toast.makeText(context, "取消装扮成功，可以试试其他装扮哟~", Toast.LENGTH_SHORT).show();
                reloadStorePacks();
            }
        });
    }

    /**
     * For props, an item already in use cannot be used again, so the tap does nothing. For
     * dress-ups, the same button switches between wearing and cancelling.
     */
    private void onUseClick(StoreItem item, View view) {

        if ("prop".equals(tabType)) {
            // 道具点击使用
            if (item.isUsing()) {
                return;
            }

            useProp(item);

        } else if ("dress".equals(tabType)) {
            // 装扮直接显示点击 取消装扮
            if (item.isUsing()) {
                cancelUseProp(item);
            } else {
                useProp(item);
            }
        }
    }

    /**
     * Fetches every pack rather than one tab and matches groups by display name: "道具" for the prop
     * tab and "装扮" for the dress tab. If no group matches, items stays as it was.
     */
    private void reloadStorePacks() {
        ApiClient.getInstance().getApiService().getStorePackList().enqueue(new CustomCallback<StorePackResponse>() {
            @Override
            public void onFailure(Call<StorePackResponse> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<StorePackResponse> call, Response<StorePackResponse> response) {
                super.onResponse(call, response);
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }

                if (((Activity)context).isDestroyed()) {
                    return;
                }

                // If several groups carry the matching name, each one replaces items in turn, so
                // the last one wins.
                for (StorePackResponse.StorePackResponseData data : response.body().getData()) {
                    if ("道具".equals(data.getName()) && "prop".equals(tabType)) {
                        items = data.getStoreItems();
                        notifyDataSetChanged();
                    } else if ("装扮".equals(data.getName()) && "dress".equals(tabType)) {
                        items = data.getStoreItems();
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StoreItem item = items.get(position);
        holder.nameText.setText(item.getName());
        // Puts "剩余" in front of the expiry string.
        holder.expireText.setText("剩余" + item.getExpireTimeStr());
        // Sets the server's tab text first. The branches below overwrite it for "prop" and
        // "dress".
        holder.actionButton.setText(item.getTab());

        // Dims in-use items to 43% opacity and sets full opacity otherwise, because holders are
        // recycled.
        if (item.isUsing()) {
            holder.actionButton.setAlpha(0.43f);
        } else {
            holder.actionButton.setAlpha(1.0f);
        }

        if ("prop".equals(tabType)) {
            if (item.isUsing()) {
                holder.actionButton.setText("使用中");
            } else {
                holder.actionButton.setText("使用");
            }

        } else if ("dress".equals(tabType)) {
            if (item.isUsing()) {
                holder.actionButton.setText("取消装扮");
            } else {
                holder.actionButton.setText("装扮");
            }
        }

        // Captures the item object rather than the position, so a tap acts on the item bound at
        // this time.
        holder.actionButton.setOnClickListener(view -> {
            onUseClick(item, view);
        });

        ImageLoader.with(context)
                .load(item.getIcon())
                .placeholder(R.drawable.ic_store_item_default)
                .into(holder.iconImage);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_pack, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Asks to use one unit (propCount 1) of the item's game prop with its skin id. A null item is
     * ignored. On success it shows a toast and reloads the pack list so the using state and labels
     * refresh.
     */
    public void useProp(StoreItem item) {
        if (item == null) return;

        RequestGameUseProp gameUseProp = new RequestGameUseProp();
        gameUseProp.setGamePropId(item.getGamePropId());
        gameUseProp.setPropCount(1);
        gameUseProp.setSkinId(item.getPropSkinId());

        ApiClient.getInstance().getApiService().postGameUseProp(gameUseProp).enqueue(new CustomCallback<GameUsePropResponse>() {
            @Override
            public void onFailure(Call<GameUsePropResponse> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<GameUsePropResponse> call, Response<GameUsePropResponse> response) {
                super.onResponse(call, response);
                if (response == null || !response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                    return;
                }

                if (((Activity)context).isDestroyed()) {
                    return;
                }

                Toast.makeText(context, "使用道具成功，主页可以查看效果哦~", Toast.LENGTH_SHORT).show();
                reloadStorePacks();
            }
        });
    }

    /**
     * Replaces the list reference without notifying the adapter. reloadStorePacks also reassigns
     * this field.
     */
    public void setItems(List<StoreItem> items) {
        this.items = items;
    }

    /**
     * Binding, clicks and reloadStorePacks all read tabType on each call. A change affects rows
     * bound afterwards and the group picked by the next reload.
     */
    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        TextView expireText;

        ImageView iconImage;

        Button actionButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            expireText = itemView.findViewById(R.id.tv_expire);
            nameText = itemView.findViewById(R.id.tv_name);
            iconImage = itemView.findViewById(R.id.iv_icon);
            actionButton = itemView.findViewById(R.id.btn_action);
        }
    }
}
