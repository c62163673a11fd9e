/*
 * Turns a list of card entities into three row kinds (a result card, risk cards and ad cards) and
 * sends clicks on a risk card's button to the listener.
 */
package com.kq.atad.common.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kq.atad.R;
import com.kq.atad.common.ui.template.model.MkAtCardEntity;
import com.kq.atad.common.ui.template.model.MkAtCardType;

import java.util.List;

/**
 * The scan result cards: the result card, risk cards with their button, and feed ad cards that
 * hold the ad's own view.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardHolder> {
    /**
     * The view types are chosen in getItemViewType and checked again in onCreateViewHolder and
     * onBindViewHolder, so all three must stay in step.
     */
    private static final int TYPE_RESULT = 0;
    private static final int TYPE_CARD = 1;
    private static final int TYPE_AD = 2;

    public interface CardClickListener {
        void onItemClick(MkAtCardEntity entity, int position);
    }

    /**
     * Keeps the caller's list itself, not a copy; a null list shows no rows.
     */
    private List<MkAtCardEntity> cards;
    private final CardClickListener listener;

    public CardAdapter(List<MkAtCardEntity> cards, CardClickListener listener) {
        this.cards = cards;
        this.listener = listener;
    }

    /**
     * Replaces the list and redraws every row, because no per-item change is reported.
     */
    public void setCards(List<MkAtCardEntity> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        MkAtCardEntity card = cards.get(position);
        // The result check comes first, so a result card whose type is AD still gets the result
        // layout.
        if (card.isResultCard()) {
            return TYPE_RESULT;
        }
        return card.getType() == MkAtCardType.AD ? TYPE_AD : TYPE_CARD;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ad rows get a bare container built in code, because the ad provides its own view.
        if (viewType == TYPE_AD) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new CardHolder(container);
        }
        int layout = viewType == TYPE_RESULT ? R.layout.mk_at_card_result : R.layout.mk_at_card_item;
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CardHolder holder, int position) {
        final MkAtCardEntity card = cards.get(position);
        if (getItemViewType(position) == TYPE_AD) {
            ViewGroup container = (ViewGroup) holder.itemView;
            // Holders are recycled, so the previous ad view is removed before the current one is
            // added.
            container.removeAllViews();
            View adView = card.getFeedAd() == null ? null : card.getFeedAd().getExpressAdView();
            if (adView != null) {
                // A view can have only one parent, and addView throws if the ad view is still
                // attached to an earlier container.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                container.addView(adView);
            }
            return;
        }
        holder.title.setText(card.getTitle());
        // The icon is null when the layout has no card_icon view, so those cards show only the
        // title and get no button handler.
        if (holder.icon != null) {
            holder.icon.setImageResource(card.getType().getIconRes());
            holder.name.setText(card.getType().getName());
            holder.button.setText(card.getType().getBtnName());
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, because the bound position can
                    // be out of date after items are added or removed; clicks on a row being
                    // removed are dropped.
                    int current = holder.getAdapterPosition();
                    if (listener != null && current != RecyclerView.NO_POSITION) {
                        listener.onItemClick(card, current);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    /**
     * findViewById returns null for ids a layout lacks, so in the ad container every field is
     * null.
     */
    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView title;
        final TextView button;

        CardHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.card_icon);
            name = itemView.findViewById(R.id.card_name);
            title = itemView.findViewById(R.id.card_title);
            button = itemView.findViewById(R.id.card_button);
        }
    }
}
