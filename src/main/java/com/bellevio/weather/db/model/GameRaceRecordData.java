/*
 * Holds a race record: the current user's rank entry and a list of rank entries. Both are typed as
 * GameRaceData.GameRaceRankItem, so one row shape serves both classes.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;
import java.util.List;

public class GameRaceRecordData implements Serializable {

    private GameRaceData.GameRaceRankItem myRace;
    private List<GameRaceData.GameRaceRankItem> rankItems;

    public GameRaceData.GameRaceRankItem getMyRace() {
        return myRace;
    }

    public void setMyRace(GameRaceData.GameRaceRankItem myRace) {
        this.myRace = myRace;
    }

    public List<GameRaceData.GameRaceRankItem> getRankItems() {
        return rankItems;
    }

    public void setRankItems(List<GameRaceData.GameRaceRankItem> rankItems) {
        this.rankItems = rankItems;
    }

    /**
     * Pairs a text label with a long creation time. The outer class keeps no field of this nested
     * type.
     */
    public static class GameRaceRecordItem implements Serializable {

        private String label;
        private long timeCreate;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public long getTimeCreate() {
            return timeCreate;
        }

        public void setTimeCreate(long timeCreate) {
            this.timeCreate = timeCreate;
        }
    }
}
