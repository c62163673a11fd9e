/*
 * Holds one set of ranking data with the same outer layout as GameRaceData: notices, a
 * remaining-time count, the user's own entry and a list of rows, but with its own row types.
 * GameMyRanking carries only display fields for the user. GameRankingItem adds a uid, a crop
 * level, a steal flag and water values. Every accessor reads or writes its field directly with no
 * validation or copying, so getRankItems returns the stored list itself.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;
import java.util.List;

public class GameRankingData implements Serializable {

    private String notice;
    private String rankNotice;
    private long leftTime;
    /**
     * Unlike GameRaceData, the user's entry here is a GameMyRanking, which has no uid. It
     * therefore cannot be matched to a row in rankItems by id.
     */
    private GameMyRanking myRank;
    private List<GameRankingItem> rankItems;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getRankNotice() {
        return rankNotice;
    }

    public void setRankNotice(String rankNotice) {
        this.rankNotice = rankNotice;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public GameMyRanking getMyRank() {
        return myRank;
    }

    public void setMyRank(GameMyRanking myRank) {
        this.myRank = myRank;
    }

    public List<GameRankingItem> getRankItems() {
        return rankItems;
    }

    public void setRankItems(List<GameRankingItem> rankItems) {
        this.rankItems = rankItems;
    }

    public static class GameMyRanking implements Serializable {

        private String avatar;
        private String nickname;
        private String rank;
        private String waterLabel;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getWaterLabel() {
            return waterLabel;
        }

        public void setWaterLabel(String waterLabel) {
            this.waterLabel = waterLabel;
        }
    }

    /**
     * Rows are only partly writable. uid, nickname, cropLevel and canBeenSteal have setters, while
     * avatar, rank, waterLabel and waterGift have getters only.
     */
    public static class GameRankingItem implements Serializable {

        private long uid;
        private String nickname;
        private int cropLevel;
        private boolean canBeenSteal;
        private String avatar;
        private String rank;
        private String waterLabel;
        /**
         * Plain int with no bounds; an unset value reads as 0.
         */
        private int waterGift;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getCropLevel() {
            return cropLevel;
        }

        public void setCropLevel(int cropLevel) {
            this.cropLevel = cropLevel;
        }

        public boolean isCanBeenSteal() {
            return canBeenSteal;
        }

        public void setCanBeenSteal(boolean canBeenSteal) {
            this.canBeenSteal = canBeenSteal;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getRank() {
            return rank;
        }

        public String getWaterLabel() {
            return waterLabel;
        }

        public int getWaterGift() {
            return waterGift;
        }
    }
}
