/*
 * Lists three thread modes, each carrying a Chinese description string set through its
 * constructor.
 */
package com.kq.pmguide.thread;

public enum  ThreadMode {
    PostThread("当前线程"),
    MainThread("主线程"),
    BackgroundThread("其他线程");

     ThreadMode(String descriptInfo){
        this.descriptInfo=descriptInfo;
    }
     public String  descriptInfo;
}
