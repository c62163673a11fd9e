package com.kq.atad.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Formatter;

import com.kq.atad.common.ui.template.model.CardQueryOptions;
import com.kq.atad.common.ui.template.model.MkAtCardEntity;
import com.kq.atad.common.ui.template.model.MkAtCardType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the scan result page's cards: a result card on top, then one card per risk the options
 * ask for and that is not handled yet, in card priority order. Each risk card costs the score its
 * priority gives; the page's score is 100 less their sum.
 */
public class ResultCardUtils {
    private static final String PREFS = "mk_at_card_state";
    private static final MkAtCardType[] SCAN = {MkAtCardType.SCAN, MkAtCardType.AVL, MkAtCardType.WIFI_CHECK, MkAtCardType.CLIPBOARD_CHECK};
    private static final MkAtCardType[] CLEAN = {MkAtCardType.CACHE_CLEAN, MkAtCardType.SYSTEM_RUBBISH, MkAtCardType.UNINSTALL_RUBBISH};
    private static final MkAtCardType[] TOOLS = {MkAtCardType.BACKGROUND_PROCESS, MkAtCardType.BRIGHTNESS, MkAtCardType.VOLUME};

    public static List<MkAtCardEntity> buildCards(Context context, String placementId, CardQueryOptions options) {
        // Every card type defaults to true here, so a risk is shown until updateCardState marks it
        // false.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        List<MkAtCardEntity> cards = new ArrayList<>();
        if (options.isShowScan()) {
            add(cards, prefs, SCAN, null);
        }
        if (options.isShowClean()) {
            // A size of 0 or less leaves the cache card's title without a size.
            String size = options.getTrashSize() > 0 ? Formatter.formatFileSize(context, options.getTrashSize()) : null;
            add(cards, prefs, CLEAN, size);
        }
        if (options.isShowTools()) {
            add(cards, prefs, TOOLS, null);
        }
        // The sort runs before the result card is inserted, so the result card always stays first.
        Collections.sort(cards);
        cards.add(0, new MkAtCardEntity(MkAtCardType.SCAN, "扫描完成", 0, true));
        return cards;
    }

    private static void add(List<MkAtCardEntity> cards, SharedPreferences prefs, MkAtCardType[] types, String size) {
        for (MkAtCardType type : types) {
            if (prefs.getBoolean(type.name(), true)) {
                // The size is added only to the cache clean card, even though all clean cards
                // receive it.
                String title = size != null && type == MkAtCardType.CACHE_CLEAN ? type.getDesc() + " " + size : type.getDesc();
                cards.add(new MkAtCardEntity(type, title, cost(type), false));
            }
        }
    }

    /** A card of priority 1 costs 10 points, later ones less, at least 2. */
    private static int cost(MkAtCardType type) {
        return Math.max(2, 11 - type.getPriority());
    }

    /**
     * The result card and ad cards cost nothing. Priorities 1, 2 and 3 give 100 - (10 + 9 + 8) =
     * 73. The score never goes below 0.
     */
    public static int calculateScore(List<MkAtCardEntity> cards) {
        int score = 100;
        for (MkAtCardEntity card : cards) {
            if (!card.isResultCard() && card.getType() != MkAtCardType.AD) {
                score -= card.getScore();
            }
        }
        return Math.max(0, score);
    }

    /** Marks whether the card's risk still stands; a handled one is left out of later pages. */
    public static void updateCardState(Context context, MkAtCardType type, boolean show) {
        // Written asynchronously, but later reads in this process already see the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(type.name(), show).apply();
    }
}
