/*
 * Collects the string names of request and response parameters, such as app, version, device,
 * network, location and token fields, together with a few fixed values: the success result code,
 * the encoding type codes and an empty string. Every member is a public static final String, so
 * these are compile-time constants inlined into each caller.
 */
package com.raltarel.feed.constant;

/**
 * Keys differ only in case in some places, e.g. SMSCONTENT is "smsContent" while MSMSCONTENT is
 * "smscontent", so callers must use exactly the spelling the other side reads.
 */
public class WkParams {
    /**
     * A string, not an int, so a result code has to be compared with equals rather than ==.
     */
    public static final String RESULT_OK = "0";
    /** 空字符串 */
    public static final String EMPTY = "";
    /**编码--aes128*/
    public static final String ENCRYPT_TYPE_AES = "a";
    /**编码--MD5*/
    public static final String ENCRYPT_TYPE_MD5 = "m";
    /**第三方SAPPID*/
    public static final String THIRD_APPID = "thirdAppId";
    /**第三方APPID*/
    public static final String APPID = "appId";
    /**运营商对应的短信端口号*/
    public static final String SERVICENO = "serviceno";
    /**国家代码:默认中国*/
    public static final String COUNTCODE = "86";
    /**国家代码*/
    public static final String COUNTRYCODE = "countryCode";
    /**短信内容*/
    public static final String SMSCONTENT = "smsContent";
    /**短信内容*/
    public static final String MSMSCONTENT = "smscontent";
    /**会话唯一标示*/
    public static final String SESSIONID = "sessionId";
    /**wifi的SSID**/
    public static final String CAPSSID = "capSsid";
    /**wifi的BSSID**/
    public static final String CAPBSSID = "capBssid";
    /**
     * A separate key from RETMSG, which holds the server's return message under "retMsg".
     */
    public static final String MSG = "msg";
    /**服务器端返回值 （字符串）*/
    public static final String RETCD = "retCd";
    /**服务器端返回消息 （字符串）*/
    public static final String RETMSG = "retMsg";
    /**接口版本号*/
    public static final String WKVER = "wkVer";
    /**系统版本号（只有数字）*/
    public static final String OSVERCODE = "osVerCode";
    /**系统版本*/
    public static final String OSVER = "osVer";
    /**APP版本名称*/
    public static final String VERNAME = "verName";
    /**APP版本代号*/
    public static final String VERCODE = "verCode";
    /**系统*/
    public static final String OS = "os";
    /**
     * Holds the platform name rather than a parameter name, unlike the keys around it.
     */
    public static final String ANDROID = "android";
    /**数据请求签名*/
    public static final String SIGN = "sign";
    /**通道ID*/
    public static final String CHANID = "chanId";
    /**测试版本标记*/
    public static final String ISTESTVERSION = "isTestVersion";
    /**手机IMEI号*/
    public static final String IMEI = "imei";
    /**MAC*/
    public static final String MAC = "mac";
    /**分辨率-长*/
    public static final String SCRL = "scrl";
    /**分辨率-宽*/
    public static final String SCRS = "scrs";
    /**misc json字符串*/
    public static final String MISC = "misc";
    /**设备型号*/
    public static final String MODEL = "model";
    /**用户令牌*/
    public static final String USERTOKEN = "userToken";
    /**访问令牌*/
    public static final String ACCESSTOKEN = "accessToken";
    /**客户端时间戳*/
    public static final String TS = "ts";
    /**手机卡种类*/
    public static final String SIM = "sim";
    /**手机卡序列号*/
    public static final String SIMSERIALNUMBER = "simserialnumber";
    /**android ID*/
    public static final String ANDROID_ID = "aid";
    /**当前语言*/
    public static final String LANG = "lang";
    /**接入点*/
    public static final String MAPSP = "mapSP";
    /**纬度*/
    public static final String LATI = "lati";
    /**经度*/
    public static final String LONGI = "longi";
    /**终端序列号*/
    public static final String DHID = "dhid";
    /**厂商*/
    public static final String MANUF = "manuf";
    /**服务商*/
    public static final String DCTYPE = "dcType";
    /**
     * NETMODEL, PID, ST and ET carry no description here; only their exact spelling matters to
     * code that reads them.
     */
    public static final String NETMODEL = "netModel";
    /**原始通道ID*/
    public static final String ORIGCHANID = "origChanId";
    /**拓展参数*/
    public static final String ED = "ed";
    /**统一用户Id*/
    public static final String UHID = "uhid";
    public static final String PID = "pid";
    public static final String ST = "st";
    /**网络运营商(格式：MCC+MNC)*/
    public static final String NET_OPERATOR = "netOperator";
    public static final String ET = "et";
    /**微信APPID*/
    public static final String WEIXIN_APPID = "YOUR_WEIXIN_APP_ID";
    /**消息送达广播 Action*/
    public static final String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
    /**匿名设备标识符**/
    public static final String OAID = "oaid";

}
