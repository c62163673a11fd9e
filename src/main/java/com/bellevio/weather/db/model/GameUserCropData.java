/*
 * Holds one user's crop-game state: the uid, a status code, the crop itself, owned props, rewards,
 * crops, tips, events, race standing and dog data. Four getters of this class and two of
 * GameUserCrop fall back to DatabaseHelper when their field holds nothing. They query rows whose
 * uid column equals the object's own uid and cache the result in the field, so callers should set
 * uid first, and a read may hit the database. The remaining getters and all setters are plain
 * field accesses. Nested static classes give the row shapes, with UserCropAttack and UserCropProp
 * nested inside GameUserCrop.
 */
package com.bellevio.weather.db.model;

import app.weather.text.DatabaseHelper;

import java.io.Serializable;
import java.util.List;

public class GameUserCropData implements Serializable {

    /**
     * Key for every lazy lookup below. While it is still the default 0, those queries match uid 0.
     */
    private long uid;
    private int status;
    private GameUserCrop userCrop;
    private List<GameUserGameProp> userGameProp;
    private List<GameCropReward> cropRewards;
    private List<GameCrops> crops;
    /**
     * From this field on, values have no database fallback: their getters return exactly what was
     * set, possibly null.
     */
    private List<String> userCropTips;
    private List<GameUserCropEvents> userCropEvents;
    private GameCropRank gameCropRank;
    private Dog dog;

    public long getUid() {
        return uid;
    }

    /**
     * Setting a new uid does not clear values already loaded. The cached crop and any non-empty
     * lists keep the old user's rows until their setters replace them.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public GameUserCrop getUserCrop() {
        // Loads once: the query runs only while the field is null, so a fetched row is kept. If
        // the query result is null, the next call queries again.
        if (userCrop == null) {
            userCrop = DatabaseHelper.getInstance().querySingle(GameUserCrop.class, GameUserCrop_Table.uid.eq(uid));
        }
        return userCrop;
    }

    /**
     * Passing null makes the next getUserCrop query the database again; passing an object means no
     * query runs.
     */
    public void setUserCrop(GameUserCrop userCrop) {
        this.userCrop = userCrop;
    }

    public List<GameUserGameProp> getUserGameProp() {
        // Unlike getUserCrop, an empty list also counts as not loaded. For example, after
        // setUserGameProp(new ArrayList<>()), every call reruns the query and stores its result,
        // replacing the list that was set.
        if (userGameProp == null || userGameProp.isEmpty()) {
            userGameProp = DatabaseHelper.getInstance().queryList(GameUserGameProp.class, GameUserGameProp_Table.uid.eq(uid));
        }
        return userGameProp;
    }

    /**
     * A non-empty list set here is returned as is; a null or empty one is replaced on the next
     * get.
     */
    public void setUserGameProp(List<GameUserGameProp> userGameProp) {
        this.userGameProp = userGameProp;
    }

    public List<GameCropReward> getCropRewards() {
        if (cropRewards == null || cropRewards.isEmpty()) {
            // Same null-or-empty reload rule as getUserGameProp, matching GameCropReward_Table.uid
            // against this object's uid field.
            cropRewards = DatabaseHelper.getInstance().queryList(GameCropReward.class, GameCropReward_Table.uid.eq(uid));
        }
        return cropRewards;
    }

    public void setCropRewards(List<GameCropReward> cropRewards) {
        this.cropRewards = cropRewards;
    }

    public List<GameCrops> getCrops() {
        if (crops == null || crops.isEmpty()) {
            // Same reload rule, fetching GameCrops rows whose uid equals this object's uid.
            crops = DatabaseHelper.getInstance().queryList(GameCrops.class, GameCrops_Table.uid.eq(uid));
        }
        return crops;
    }

    public void setCrops(List<GameCrops> crops) {
        this.crops = crops;
    }

    public List<String> getUserCropTips() {
        return userCropTips;
    }

    public void setUserCropTips(List<String> userCropTips) {
        this.userCropTips = userCropTips;
    }

    public List<GameUserCropEvents> getUserCropEvents() {
        return userCropEvents;
    }

    public void setUserCropEvents(List<GameUserCropEvents> userCropEvents) {
        this.userCropEvents = userCropEvents;
    }

    public GameCropRank getGameCropRank() {
        return gameCropRank;
    }

    public void setGameCropRank(GameCropRank gameCropRank) {
        this.gameCropRank = gameCropRank;
    }

    public Dog getDog() {
        return dog;
    }

    public void setDog(Dog dog) {
        this.dog = dog;
    }

    /**
     * Holds one user's crop state. Its attacks and props lists load lazily by this nested object's
     * own uid, which is independent of the outer uid.
     */
    public static class GameUserCrop implements Serializable {

        /**
         * Key for the two lazy lists below; with the default 0 they query uid 0.
         */
        private long uid;
        private int level;
        private int status;
        /**
         * Int percent; nothing here keeps it within 0 to 100.
         */
        private int currentExpPercent;
        private String currentExpNotice;
        private int newCropMessageCount;
        private List<UserCropAttack> attacks;
        private List<UserCropProp> props;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCurrentExpPercent() {
            return currentExpPercent;
        }

        public void setCurrentExpPercent(int currentExpPercent) {
            this.currentExpPercent = currentExpPercent;
        }

        public String getCurrentExpNotice() {
            return currentExpNotice;
        }

        public void setCurrentExpNotice(String currentExpNotice) {
            this.currentExpNotice = currentExpNotice;
        }

        public int getNewCropMessageCount() {
            return newCropMessageCount;
        }

        public void setNewCropMessageCount(int newCropMessageCount) {
            this.newCropMessageCount = newCropMessageCount;
        }

        public List<UserCropAttack> getAttacks() {
            // Reloads when null or empty, using this crop's uid. For example, with uid 42 and an
            // empty stored list, each call reruns the query for uid 42 and stores what it returns.
            if (attacks == null || attacks.isEmpty()) {
                attacks = DatabaseHelper.getInstance().queryList(UserCropAttack.class, UserCropAttack_Table.uid.eq(uid));
            }
            return attacks;
        }

        public void setAttacks(List<UserCropAttack> attacks) {
            this.attacks = attacks;
        }

        public List<UserCropProp> getProps() {
            // Same reload rule as getAttacks, querying UserCropProp rows by this crop's uid.
            if (props == null || props.isEmpty()) {
                props = DatabaseHelper.getInstance().queryList(UserCropProp.class, UserCropProp_Table.uid.eq(uid));
            }
            return props;
        }

        public void setProps(List<UserCropProp> props) {
            this.props = props;
        }

        /**
         * One attack record tied to a user by uid; attackId and status are plain values with no
         * checks.
         */
        public static class UserCropAttack implements Serializable {

            private long attackId;
            private long uid;
            private String name;
            private int status;

            public long getAttackId() {
                return attackId;
            }

            public void setAttackId(long attackId) {
                this.attackId = attackId;
            }

            public long getUid() {
                return uid;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * One prop placed on the crop, with a name, icon and image URLs, a skin id and a status
         * code, all plain fields.
         */
        public static class UserCropProp implements Serializable {

            private long gamePropId;
            private long uid;
            private String gamePropName;
            private String gamePropIconUrl;
            private String gamePropImageUrl;
            private long propSkinId;
            private int status;

            public long getGamePropId() {
                return gamePropId;
            }

            public void setGamePropId(long gamePropId) {
                this.gamePropId = gamePropId;
            }

            public long getUid() {
                return uid;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }

            public String getGamePropName() {
                return gamePropName;
            }

            public void setGamePropName(String gamePropName) {
                this.gamePropName = gamePropName;
            }

            public String getGamePropIconUrl() {
                return gamePropIconUrl;
            }

            public void setGamePropIconUrl(String gamePropIconUrl) {
                this.gamePropIconUrl = gamePropIconUrl;
            }

            public String getGamePropImageUrl() {
                return gamePropImageUrl;
            }

            public void setGamePropImageUrl(String gamePropImageUrl) {
                this.gamePropImageUrl = gamePropImageUrl;
            }

            public long getPropSkinId() {
                return propSkinId;
            }

            public void setPropSkinId(long propSkinId) {
                this.propSkinId = propSkinId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }

    /**
     * One owned-prop entry with a count and a display position. gamePropSkuId and defenceId have
     * getters only, so nothing in this class assigns them.
     */
    public static class GameUserGameProp implements Serializable {

        private long gamePropId;
        private long gamePropSkuId;
        private long defenceId;
        private long uid;
        private String propName;
        private String propIconUrl;
        /**
         * Plain int count; nothing here stops it from going negative.
         */
        private int propCount;
        private int showPosition;

        public long getGamePropId() {
            return gamePropId;
        }

        public void setGamePropId(long gamePropId) {
            this.gamePropId = gamePropId;
        }

        public long getGamePropSkuId() {
            return gamePropSkuId;
        }

        public long getDefenceId() {
            return defenceId;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getPropName() {
            return propName;
        }

        public void setPropName(String propName) {
            this.propName = propName;
        }

        public String getPropIconUrl() {
            return propIconUrl;
        }

        public void setPropIconUrl(String propIconUrl) {
            this.propIconUrl = propIconUrl;
        }

        public int getPropCount() {
            return propCount;
        }

        public void setPropCount(int propCount) {
            this.propCount = propCount;
        }

        public int getShowPosition() {
            return showPosition;
        }

        public void setShowPosition(int showPosition) {
            this.showPosition = showPosition;
        }
    }

    /**
     * Reward row with a choose flag read by isChoose and written by setChoose. No rule here limits
     * how many rows set the flag.
     */
    public static class GameCropReward implements Serializable {

        private long id;
        private long uid;
        private String name;
        private String icon;
        private boolean choose;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }

    /**
     * Carries only an id and a uid; getCrops fetches these rows by uid.
     */
    public static class GameCrops implements Serializable {

        private long id;
        private long uid;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }

    /**
     * Event holding a single integer type code.
     */
    public static class GameUserCropEvents implements Serializable {

        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Groups a status code, rank and tip texts and a nested GameRaceEvent. raceRank is text while
     * GameRaceEvent.currentRank is an int, and no code here keeps them in step.
     */
    public static class GameCropRank implements Serializable {

        private int status;
        private String raceRank;
        private String raceTip;
        private GameRaceEvent gameRaceEvent;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getRaceRank() {
            return raceRank;
        }

        public void setRaceRank(String raceRank) {
            this.raceRank = raceRank;
        }

        public String getRaceTip() {
            return raceTip;
        }

        public void setRaceTip(String raceTip) {
            this.raceTip = raceTip;
        }

        public GameRaceEvent getGameRaceEvent() {
            return gameRaceEvent;
        }

        public void setGameRaceEvent(GameRaceEvent gameRaceEvent) {
            this.gameRaceEvent = gameRaceEvent;
        }

        public static class GameRaceEvent implements Serializable {

            /**
             * Int rank with no bounds; unset reads as 0.
             */
            private int currentRank;
            private String label;
            private int type;

            public int getCurrentRank() {
                return currentRank;
            }

            public void setCurrentRank(int currentRank) {
                this.currentRank = currentRank;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }

    /**
     * Groups a newDog StoreItem, a StoreItem list, a hungry flag, one hungryChart string and a
     * normalChart string list. None of these fields is loaded lazily.
     */
    public static class Dog implements Serializable {

        private StoreItem newDog;
        private List<StoreItem> dogs;
        private boolean currentDogHungry;
        private String hungryChart;
        private List<String> normalChart;

        public StoreItem getNewDog() {
            return newDog;
        }

        public void setNewDog(StoreItem newDog) {
            this.newDog = newDog;
        }

        public List<StoreItem> getDogs() {
            return dogs;
        }

        public void setDogs(List<StoreItem> dogs) {
            this.dogs = dogs;
        }

        public boolean isCurrentDogHungry() {
            return currentDogHungry;
        }

        public void setCurrentDogHungry(boolean currentDogHungry) {
            this.currentDogHungry = currentDogHungry;
        }

        public String getHungryChart() {
            return hungryChart;
        }

        public void setHungryChart(String hungryChart) {
            this.hungryChart = hungryChart;
        }

        public List<String> getNormalChart() {
            return normalChart;
        }

        public void setNormalChart(List<String> normalChart) {
            this.normalChart = normalChart;
        }
    }
}
