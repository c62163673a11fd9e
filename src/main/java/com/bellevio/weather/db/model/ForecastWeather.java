/*
 * Holds one forecast day. Its fields are filled from short JSON keys through the annotations, or
 * set in code through the constructor and setters. The class extends the DBFlow BaseModel and is
 * Java-serializable. The getters return fields as stored, except getSr and getSs, which trim their
 * value to five characters and write the trimmed value back. toString reads the fields directly,
 * so the output depends on whether those two getters have already been called.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("unused")
public class ForecastWeather extends BaseModel implements Serializable{

    /**
     * Has no annotation, so Gson would match it by the key "id".
     */
    private long id;

    /**
     * JSON "cid" is stored under the name `code`.
     */
    @SerializedName("cid")
    private String code;

    @SerializedName("date")
    private Date date;

    @SerializedName("sr")
    private String sr;

    @SerializedName("ss")
    private String ss;

    @SerializedName("mr")
    private String mr;

    @SerializedName("ms")
    private String ms;

    @SerializedName("cond_code_d")
    private String condCodeDay;

    @SerializedName("cond_txt_d")
    private String condTxtDay;

    @SerializedName("tmp_max")
    private int maxTemp;

    @SerializedName("tmp_min")
    private int minTemp;

    @SerializedName("cond_code_n")
    private String condCodeNight;

    @SerializedName("cond_txt_n")
    private String condTxtNight;

    @SerializedName("wind_dir")
    private String windDir;

    @SerializedName("wind_sc")
    private String windSC;

    @SerializedName("aqi")
    private String aqi;

    @SerializedName("hum")
    private String hum;

    @SerializedName("uv_index")
    private String uvIndex;

    @SerializedName("pres")
    private String pres;

    /**
     * JSON "updated_at" lands in publicAt. The separate updateAt field below has no annotation and
     * is set only by its own setter or by a JSON key "updateAt".
     */
    @SerializedName("updated_at")
    private Date publicAt;

    private Date updateAt;

    public ForecastWeather() {
    }

    /**
     * Sets eleven fields. id, the sun and moon times, hum, uvIndex, pres, publicAt and updateAt
     * keep their defaults.
     */
    public ForecastWeather(String code, Date date, String condCodeDay, String condTxtDay,
                           int maxTemp, int minTemp, String condCodeNight, String condTxtNight,
                           String windDir, String windSC, String aqi) {
        this.code = code;
        this.date = date;
        this.condCodeDay = condCodeDay;
        this.condTxtDay = condTxtDay;
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
        this.condCodeNight = condCodeNight;
        this.condTxtNight = condTxtNight;
        this.windDir = windDir;
        this.windSC = windSC;
        this.aqi = aqi;
    }

    public String getAqi() {
        return aqi;
    }

    public String getCode() {
        return code;
    }

    public String getCondCodeDay() {
        return condCodeDay;
    }

    public String getCondCodeNight() {
        return condCodeNight;
    }

    public String getCondTxtDay() {
        return condTxtDay;
    }

    public String getCondTxtNight() {
        return condTxtNight;
    }

    public Date getDate() {
        return date;
    }

    public String getHum() {
        return hum;
    }

    public long getId() {
        return id;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public int getMinTemp() {
        return minTemp;
    }

    /**
     * Unlike sr and ss, mr and ms are returned untrimmed.
     */
    public String getMr() {
        return mr;
    }

    public String getMs() {
        return ms;
    }

    public String getPres() {
        return pres;
    }

    public Date getPublicAt() {
        return publicAt;
    }

    public String getSr() {
        // Keeps the first five characters whenever the length is at least 6. For example,
        // "06:12:00" becomes "06:12" and is stored back into the field, so later reads and
        // toString see the short form. A value of 5 or fewer characters, or null, is returned
        // unchanged.
        if (sr != null && sr.length() >= 6) {
            sr = sr.substring(0, 5);
        }
        return sr;
    }

    public String getSs() {
        // Same rule as getSr: "18:45:30" becomes "18:45" and replaces the stored value.
        if (ss != null && ss.length() >= 6) {
            ss = ss.substring(0, 5);
        }
        return ss;
    }

    public Date getUpdateAt() {
        return updateAt;
    }

    public String getUvIndex() {
        return uvIndex;
    }

    public String getWindDir() {
        return windDir;
    }

    public String getWindSC() {
        return windSC;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCondCodeDay(String condCodeDay) {
        this.condCodeDay = condCodeDay;
    }

    public void setCondCodeNight(String condCodeNight) {
        this.condCodeNight = condCodeNight;
    }

    public void setCondTxtDay(String condTxtDay) {
        this.condTxtDay = condTxtDay;
    }

    public void setCondTxtNight(String condTxtNight) {
        this.condTxtNight = condTxtNight;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setHum(String hum) {
        this.hum = hum;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    public void setMr(String mr) {
        this.mr = mr;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public void setPres(String pres) {
        this.pres = pres;
    }

    public void setPublicAt(Date publicAt) {
        this.publicAt = publicAt;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }

    public void setUvIndex(String uvIndex) {
        this.uvIndex = uvIndex;
    }

    public void setWindDir(String windDir) {
        this.windDir = windDir;
    }

    public void setWindSC(String windSC) {
        this.windSC = windSC;
    }

    @Override
    public String toString() {
        // Reads sr and ss directly, so they show their full length until getSr or getSs has
        // trimmed them.
        return "ForecastWeather{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", date=" + date +
                ", sr='" + sr + '\'' +
                ", ss='" + ss + '\'' +
                ", mr='" + mr + '\'' +
                ", ms='" + ms + '\'' +
                ", condCodeDay='" + condCodeDay + '\'' +
                ", condTxtDay='" + condTxtDay + '\'' +
                ", maxTemp=" + maxTemp +
                ", minTemp=" + minTemp +
                ", condCodeNight='" + condCodeNight + '\'' +
                ", condTxtNight='" + condTxtNight + '\'' +
                ", windDir='" + windDir + '\'' +
                ", windSC='" + windSC + '\'' +
                ", aqi='" + aqi + '\'' +
                ", hum='" + hum + '\'' +
                ", uvIndex='" + uvIndex + '\'' +
                ", pres='" + pres + '\'' +
                ", publicAt=" + publicAt +
                ", updateAt=" + updateAt +
                '}';
    }
}
