/*
 * Holds one snapshot of race ranking data: two notice texts, a remaining-time count, the current
 * user's own entry and the list of ranked entries. GameRaceRankItem is the row shape, and
 * GameRaceRecordData reuses it. Each row carries its own list of GameRaceRewardData. Every
 * accessor is a plain field read or write, so null lists and null entries pass through unchanged
 * and callers must check for them.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;
import java.util.List;

public class GameRaceData implements Serializable {

    private String notice;
    private String rankNotice;
    /**
     * Kept as a long with no unit conversion here; whatever value was stored is returned as is.
     */
    private long leftTime;
    /**
     * Same type as the elements of rankItems, but a separate reference. Nothing here checks that
     * this entry also appears in the list.
     */
    private GameRaceRankItem myRace;
    private List<GameRaceRankItem> rankItems;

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

    public GameRaceRankItem getMyRace() {
        return myRace;
    }

    public void setMyRace(GameRaceRankItem myRace) {
        this.myRace = myRace;
    }

    public List<GameRaceRankItem> getRankItems() {
        return rankItems;
    }

    public void setRankItems(List<GameRaceRankItem> rankItems) {
        this.rankItems = rankItems;
    }

    public static class GameRaceRankItem implements Serializable {

        private long uid;
        private String avatar;
        private String nickname;
        /**
         * Rank is held as a String, not a number. Sorting these values as text would put "10"
         * before "9".
         */
        private String rank;
        private String rankTip;
        private List<GameRaceRewardData> rewards;
        private int cropLevel;
        private boolean canBeenSteal;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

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

        public String getRankTip() {
            return rankTip;
        }

        public void setRankTip(String rankTip) {
            this.rankTip = rankTip;
        }

        public List<GameRaceRewardData> getRewards() {
            return rewards;
        }

        public void setRewards(List<GameRaceRewardData> rewards) {
            this.rewards = rewards;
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
    }
}
