package com.kq.pmguide.bo;

public enum ApplyStep {

    FIRST_APPLY(0, "申请权限第一步"),

    SECOND_APPLY(1, "申请权限第二步"),

    THIRD_APPLY(2, "申请权限第三步"),
    ;



    public final int value;
    public final String desc;

    ApplyStep(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public final String getDesc() {
        return desc;
    }

    public final int getValue() {
        return value;
    }
}
