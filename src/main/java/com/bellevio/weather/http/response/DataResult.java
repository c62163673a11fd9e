/*
 * Serializable result wrapper carrying a payload, a return code and an optional error message.
 * Results are handed back through the nested Result callback, and isSuccess compares the code with
 * RET_CD_SUCCESS.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataResult<T> implements Serializable {

    public DataResult() {
    }

    public DataResult(T t, int retCd) {
        this.mT = t;
        this.retCd = retCd;
    }

    /**
     * Callback that receives a finished result, whether it succeeded or failed.
     */
    public interface Result<T> {
        void onResult(DataResult<T> dataResult);
    }

    public static final int RET_CD_SUCCESS = 0;
    public static final int RET_CD_NETWORK_FAIL = -1;

    @SerializedName("data")
    private T mT;

    /**
     * Not annotated, so Gson maps it to a "retCd" key. It starts at 0, which equals
     * RET_CD_SUCCESS, so an instance whose code is never set reports isSuccess true.
     */
    private int retCd;

    private String errorMessage;

    public T getT() {
        return mT;
    }

    public int getRetCd() {
        return retCd;
    }

    public void setRetCd(int retCd){
        this.retCd = retCd;
    }

    /**
     * Returns the same field as getT.
     */
    public T getResult() {
        return mT;
    }

    public void setT(T t) {
        this.mT = t;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return retCd == RET_CD_SUCCESS;
    }
}
