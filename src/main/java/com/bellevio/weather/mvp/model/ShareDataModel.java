package com.bellevio.weather.mvp.model;

import java.io.Serializable;

/**
 * What a share screen gets in its "trans_model" extra: the share type, the title, the tips line,
 * the analytics page name and the data of that type.
 */
public class ShareDataModel<T extends Serializable> implements Serializable {
    /**
     * type says which kind of data is carried. Nothing here checks that type and data agree.
     */
    private int type;
    private String title;
    private String tips;
    private String bury;
    /**
     * Bound to Serializable so the whole model can go in an intent extra. Generics are erased, so
     * a reader must cast the result.
     */
    private T data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getBury() {
        return bury;
    }

    public void setBury(String bury) {
        this.bury = bury;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
