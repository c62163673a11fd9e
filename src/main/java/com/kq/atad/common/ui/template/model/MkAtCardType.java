/*
 * Fixed catalogue of card kinds. Each constant carries display text (a name, a button label, a
 * description and two toast phrases), a drawable id, a priority and a click-source tag.
 * MkAtCardEntity.compareTo reads getPriority to order cards, so these numbers decide the display
 * order. The getters expose the values. The setters change the single shared constant, so every
 * card of that type sees the change.
 */
package com.kq.atad.common.ui.template.model;

import com.kq.atad.R;

import java.io.Serializable;

public enum MkAtCardType implements Serializable {
    /**
     * Arguments run name, button label, description, toast phrase 1, toast phrase 2, drawable id,
     * priority, click-source tag. The constructor maps them in this order, which differs from the
     * order the fields are declared in.
     */
    SCAN("全盘应用扫描卡片", "立即扫描", "全方位保障手机安全，防止隐私泄露", "应用全片扫描中", "已扫描89%应用", R.drawable.mk_icon_card_scan, 5, "app_scan_card"),

    /**
     * 卸载
     */
    UNINSTALL("卸载卡片（无激励视频）", "立即卸载", "建议立即卸载", "", "", R.drawable.mk_icon_card_uninstall, 8, "install_card"),
    /**
     * 杀应用
     */
    BACKGROUND_PROCESS("后台进程查杀卡片", "查杀应用", "清理后台应用，提高运行速度", "正在检测后台进行", "进行查杀中", R.drawable.mk_icon_card_background_process, 2, "kill_app_card"),
    /**
     * wifi风险
     */
    WIFI_RISK("wifi风险建议卡片（无激励视频）", "立即切换", "建议切换其他WiFi", "", "", R.drawable.mk_icon_card_wifi_risk, 6, "wifi_advise_card"),
    /**
     * wifi风险检测
     */
    WIFI_CHECK("WiFi检测卡片", "立即检测", "网络安全防护，防止恶意篡改", "网络安全扫描中", "网络安全验证中", R.drawable.mk_icon_card_wifi_check, 7, "wifi_scan_card"),
    /**
     * AVL病毒库升级
     */
    AVL("AVL病毒库升级卡片", "立即检测", "提升检测样本数，增强防护能力", "病毒库获取中", "病毒库已下载95%", R.drawable.mk_icon_card_avl, 9, "virus_card"),
    /**
     * 清理剪贴板
     */
    CLIPBOARD_CLEAN("清理剪贴板卡片", "清理剪贴板", "防止攻击劫持行为，请谨慎访问", "异常URL获取中", "正在清理剪贴板", R.drawable.mk_icon_card_clipboard_clean, 10, "clipboard_clean_card"),
    /**
     * 剪贴板检测
     */
    CLIPBOARD_CHECK("剪贴板检测卡片", "安全扫描", "防止攻击劫持行为，请进行安全扫描", "正扫描剪贴版", "扫描进度89%", R.drawable.mk_icon_card_clipboard_check, 11, "clipboard_scan_card"),
    /**
     * 卸载残留
     */
    UNINSTALL_RUBBISH("卸载残留卡片", "清理缓存", "清理应用缓存，释放内存", "残留扫描中", "正在清理残留垃圾", R.drawable.mk_icon_card_uninstall_rubbish, 3, "install_remain_card"),
    /**
     * 缓存清理
     */
    CACHE_CLEAN("缓存清理卡片", "一键加速", "释放手机内存，解决卡顿", "缓存垃圾扫描中", "正在清理缓存垃圾", R.drawable.mk_icon_card_cache_clean, 1, "cache_clean_card"),
    /**
     * 仅一键调节亮度
     */
    BRIGHTNESS("一键调节亮度卡片", "一键调整", "当前亮度不适宜视力保护，建议调整", "正在匹配合适亮度", "正在调节.....", R.drawable.mk_icon_card_brightness, 12, "brightness_clean_card"),
    /**
     * 仅一键调节声音
     */
    VOLUME("听力调节卡片", "一键调整", "防止听力损伤，建议调整音量", "正在匹配合适音量", "正在调节.....", R.drawable.mk_icon_card_volume, 13, "volume_clean_card"),
    /**
     * 系统垃圾清理
     */
    SYSTEM_RUBBISH("系统垃圾清理卡片（实际清理日志）", "立即清理", "存储性能预警", "正在扫描系统垃圾", "系统垃圾已清理93%", R.drawable.mk_icon_card_system_rubbish, 4, "system_clean_card"),

    /**
     * Ad placeholder with no text, no icon (0) and priority 999. That is the largest value, so ad
     * cards sort after every task card, whose priorities run from 1 to 13.
     */
    AD("信息流广告", "", "", "", "", 0, 999, ""),
    ;

    /**
     * 卡片名称
     */
    private String name;
    /**
     * The two toast phrases are empty for UNINSTALL, WIFI_RISK and AD.
     */
    private String toastContent1;//toast中语段
    private String toastContent2;//toast中语段
    /**
     * 卡片按钮名称
     */
    private String btnName;
    /**
     * 卡片描述
     */
    private String desc;
    /**
     * 卡片icon
     */
    private int iconRes;
    /**
     * 优先级，越低越优先
     */
    private int priority;

    /**
     * 点击来源标识
     */
    private String clickSource;

    /**
     * Runs once per constant when the class loads. Every field keeps the value from the arguments
     * above until a setter changes it.
     */
    MkAtCardType(String name, String btnName, String desc, String toastContent1, String toastContent2, int iconRes, int priority, String clickSource) {
        this.name = name;
        this.btnName = btnName;
        this.desc = desc;
        this.toastContent1 = toastContent1;
        this.toastContent2 = toastContent2;
        this.iconRes = iconRes;
        this.priority = priority;
        this.clickSource = clickSource;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getClickSource() {
        return clickSource;
    }

    public String getDesc() {
        return desc;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    /**
     * Read by MkAtCardEntity.compareTo, where lower values sort first. For example, CACHE_CLEAN at
     * 1 leads, and VOLUME at 13 is last among the task cards.
     */
    public int getPriority() {
        return priority;
    }

    public String getToastContent1() {
        return toastContent1;
    }

    public String getToastContent2() {
        return toastContent2;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public void setClickSource(String clickSource) {
        this.clickSource = clickSource;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Changes the shared constant, so it reorders every existing and future card of this type. The
     * new value is lost across serialization because enums serialize by name only.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setToastContent1(String toastContent1) {
        this.toastContent1 = toastContent1;
    }

    public void setToastContent2(String toastContent2) {
        this.toastContent2 = toastContent2;
    }
}
