/*
 * Plain mutable record for one trash entry, as returned in the lists from TrashNativeUtil's kio,
 * dea, lil and gpt. It holds an id, app name, package name, path, a long size and a description,
 * and has only getters, setters and a toString.
 */
package com.cyroza.engine.trash.jni;

public class TrashCell {

    private String id;
    private String appName;
    private String packageName;
    private String path;
    private long size;
    private String desc;

    public String getAppName() {
        return appName;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "TC{" +
                "I='" + id + '\'' +
                ", A='" + appName + '\'' +
                ", PN='" + packageName + '\'' +
                ", P='" + path + '\'' +
                ", S=" + size +
                ", D='" + desc + '\'' +
                '}';
    }
}
