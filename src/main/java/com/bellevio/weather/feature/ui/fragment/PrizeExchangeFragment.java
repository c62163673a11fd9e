/*
 * Fragment listing prizes that can be exchanged for energy and running the exchange. refreshData
 * fetches the prize list into the shared items list, redraws it and scrolls to the first prize
 * whose function type equals the "type" argument. Each row shows an icon, a name and an energy
 * cost, opens a description screen when the icon is tapped and calls exchange when its button is
 * tapped. exchange sends the prize's function id and, by the returned code, opens the SMS form,
 * shows the server's message, or reloads the list.
 */
package com.bellevio.weather.feature.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.ImageLoader;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.ExchangeData;
import com.bellevio.weather.db.model.PrizeExchangeItemData;
import com.bellevio.weather.http.response.ExchangeResponse;
import com.bellevio.weather.http.response.PrizeExchangeListResponse;
import com.bellevio.weather.mvp.ui.activity.ExchangeSmsActivity;
import com.bellevio.weather.mvp.ui.activity.PrizeDescActivity;

import java.util.ArrayList;
import java.util.List;

import app.util.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 奖品兑换: the prizes the server offers; a prize of the given type is scrolled to.
 */
public class PrizeExchangeFragment extends Fragment {

    /**
     * Backing list shared by refreshData and PrizeAdapter; the adapter reads it directly, so new
     * data shows once notifyDataSetChanged is called.
     */
    private List<PrizeExchangeItemData> items = new ArrayList<>();
    /**
     * Null until onCreateView runs, which is why refreshData's callback checks it before use.
     */
    private RecyclerView list;

    public static PrizeExchangeFragment newInstance(int type) {
        PrizeExchangeFragment fragment = new PrizeExchangeFragment();
        Bundle args = new Bundle();
        // The type is kept in the arguments so it survives the fragment being recreated;
        // refreshData reads it back with 0 as the fallback.
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prize_exchange, container, false);
        list = view.findViewById(R.id.rv_prize_exchange);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reads the items field directly, so it is created without any data passed in.
        list.setAdapter(new PrizeAdapter());
        refreshData();
        return view;
    }

    public void refreshData() {
        ApiClient.getInstance().getApiService().getPrizeExchangeList().enqueue(new Callback<PrizeExchangeListResponse>() {
            @Override
            public void onResponse(Call<PrizeExchangeListResponse> call, Response<PrizeExchangeListResponse> response) {
                // Replies that arrive after detaching, before the view exists, unsuccessful, or
                // without a body or data are dropped, leaving the current items untouched.
                if (!isAdded() || list == null || !response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                    return;
                }
                // The list is replaced as a whole, so a prize missing from the server's reply also
                // disappears from the screen.
                items.clear();
                items.addAll(response.body().getData());
                list.getAdapter().notifyDataSetChanged();
                // Arguments must be set, as newInstance does. The scroll target is the first item
                // whose function type equals this value, and 0 is compared like any other type; if
                // nothing matches, no scroll happens. Example: types 3, 5, 5 with type 5 scroll to
                // position 1, and the break stops at that first match.
                int type = getArguments().getInt("type", 0);
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getFunctionType() == type) {
                        list.scrollToPosition(i);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Call<PrizeExchangeListResponse> call, Throwable t) {
            }
        });
    }

    private void exchange(final PrizeExchangeItemData item) {
        // Sends the prize's function id to the server, and the reply's code decides what the user
        // sees next.
        ApiClient.getInstance().getApiService().exchangePrize(item.getFunctionId()).enqueue(new Callback<ExchangeResponse>() {
            @Override
            public void onResponse(Call<ExchangeResponse> call, Response<ExchangeResponse> response) {
                // A reply after detaching is ignored, because there is no context left for toasts
                // or for starting an activity.
                if (!isAdded()) {
                    return;
                }
                // A missing body and a body without data both count as failure and show the
                // generic failed message.
                ExchangeData data = response.body() == null ? null : response.body().getData();
                if (data == null) {
                    Toast.makeText(getContext(), R.string.exchange_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The SMS prize is answered with its own code: its order is filled in on its form.
                if (data.getCode() == ExchangeData.EXCHANGE_SMS_SUC) {
                    // The form receives the prize's functionId and functionType as extras, and the
                    // list is not reloaded on this path.
                    Intent intent = new Intent(getContext(), ExchangeSmsActivity.class);
                    intent.putExtra("functionId", item.getFunctionId());
                    intent.putExtra("functionType", item.getFunctionType());
                    startActivity(intent);
                    return;
                }
                // Any other code shows the server's message; only EXCHANGE_SUC then triggers
                // refreshData, while other codes leave the list as it was.
                Toast.makeText(getContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
                if (data.getCode() == ExchangeData.EXCHANGE_SUC) {
                    refreshData();
                }
            }

            @Override
            public void onFailure(Call<ExchangeResponse> call, Throwable t) {
                // A transport failure shows the same failure message as an empty reply, but only
                // while the fragment is still attached.
                if (isAdded()) {
                    Toast.makeText(getContext(), R.string.exchange_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Adapter that reads the outer items list directly, so its count and rows follow whatever
     * refreshData last stored.
     */
    private class PrizeAdapter extends RecyclerView.Adapter<PrizeHolder> {

        @NonNull
        @Override
        public PrizeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PrizeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prize_exchange, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PrizeHolder holder, int position) {
            // The item is captured as final so the listeners below act on the prize bound at this
            // position; since holders are reused, each bind replaces the listeners set before.
            final PrizeExchangeItemData item = items.get(position);
            ImageLoader.with(PrizeExchangeFragment.this).load(item.getDisplayUrl())
                    .placeholder(R.drawable.img_exchange_default_icon).into(holder.icon);
            holder.name.setText(item.getFunctionName());
            // The text comes from the energy_format resource with the needed energy as its
            // argument, so its wording is set by that resource.
            holder.energy.setText(getString(R.string.energy_format, item.getNeedEnergy()));
            // Tapping the icon opens the prize description and passes only the function type.
            holder.icon.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), PrizeDescActivity.class);
                intent.putExtra("functionType", item.getFunctionType());
                startActivity(intent);
            });
            // Each tap sends its own exchange request for this item.
            holder.exchange.setOnClickListener(v -> exchange(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Static holder that caches the four views of a row so binding needs no lookups; exchange is a
     * TextView that acts as the button.
     */
    private static class PrizeHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView energy;
        TextView exchange;

        PrizeHolder(View root) {
            super(root);
            icon = root.findViewById(R.id.img_exchange_icon);
            name = root.findViewById(R.id.txt_name);
            energy = root.findViewById(R.id.txt_energy_used);
            exchange = root.findViewById(R.id.tv_exchange);
        }
    }
}
