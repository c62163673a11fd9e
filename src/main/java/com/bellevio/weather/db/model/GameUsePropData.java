/*
 * Bundles a dog flag, a message, a prop id, a ReceiveGameProp and an embedded GameUserCropData.
 * ReceiveGameProp describes one prop with display texts and references a GamePropAd, which holds
 * an ad id. All accessors are plain field reads and writes.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

public class GameUsePropData implements Serializable {

    private boolean hasDog;
    private String message;
    /**
     * Stored separately from the gamePropId inside receiveGameProp; no code here keeps the two
     * equal.
     */
    private long gamePropId;
    private ReceiveGameProp receiveGameProp;
    /**
     * As in GameStealWaterData, the nested crop data's lazy getters may query the database on
     * first read.
     */
    private GameUserCropData userCropDto;

    public boolean isHasDog() {
        return hasDog;
    }

    public void setHasDog(boolean hasDog) {
        this.hasDog = hasDog;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getGamePropId() {
        return gamePropId;
    }

    public void setGamePropId(long gamePropId) {
        this.gamePropId = gamePropId;
    }

    public ReceiveGameProp getReceiveGameProp() {
        return receiveGameProp;
    }

    public void setReceiveGameProp(ReceiveGameProp receiveGameProp) {
        this.receiveGameProp = receiveGameProp;
    }

    public GameUserCropData getUserCropDto() {
        return userCropDto;
    }

    public void setUserCropDto(GameUserCropData userCropDto) {
        this.userCropDto = userCropDto;
    }

    /**
     * Only receiveType, gamePropId, name and imgUrl can be set here. propDesc, effectiveDesc,
     * buttonTxt and gamePropAd have getters only.
     */
    public static class ReceiveGameProp implements Serializable {

        /**
         * Integer type code with no range check; an unset value reads as 0.
         */
        private int receiveType;
        private long gamePropId;
        private String name;
        private String imgUrl;
        private String propDesc;
        private String effectiveDesc;
        private String buttonTxt;
        private GamePropAd gamePropAd;

        public int getReceiveType() {
            return receiveType;
        }

        public void setReceiveType(int receiveType) {
            this.receiveType = receiveType;
        }

        public long getGamePropId() {
            return gamePropId;
        }

        public void setGamePropId(long gamePropId) {
            this.gamePropId = gamePropId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getPropDesc() {
            return propDesc;
        }

        public String getEffectiveDesc() {
            return effectiveDesc;
        }

        public String getButtonTxt() {
            return buttonTxt;
        }

        public GamePropAd getGamePropAd() {
            return gamePropAd;
        }
    }

    public static class GamePropAd implements Serializable {

        private String adId;

        public String getAdId() {
            return adId;
        }
    }
}
