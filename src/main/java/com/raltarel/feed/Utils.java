/*
 * Static helpers for a news feed UI. They clean Wi-Fi SSID and BSSID strings, measure and set
 * title text, and turn URLs into launchable intents. They also score how alike two Chinese texts
 * are, format comment counts and ages, report the network type and parse color strings. No state
 * is shared; a few methods chain: checkSSID runs stripQuotes then isInvalidSsid, isSimilar builds
 * on getSimilarity (which uses isHanZi and getGB2312Id), setText picks between plain text and
 * fromHtml via isHtml, and parseColor expands short values with repeat. Resource strings are
 * looked up through the application context from MsgApplication.
 */
package com.raltarel.feed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLPlatform;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.msg.MsgApplication;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Utils {

    private static boolean isInvalidSsid(String ssid) {
        if (TextUtils.isEmpty(ssid) //
                || ssid.startsWith("") //
                || ssid.startsWith("") //
                || ssid.equalsIgnoreCase("<unknown ssid>") //
                || ssid.equalsIgnoreCase("null")) {
            return true;
        }

        return false;
    }

    /**
     * 去掉输入字符串外的双引号
     *
     * @param input
     * @return 返回去除输入参数中的双引号的字符串
     */
    private static String stripQuotes(String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }

        String result = input;
        int length = input.length();
        // Both ends must be quotes and the length above one, so a lone quote character comes back
        // unchanged; a six-character input of a quote, home and a quote yields home.
        if ((length > 1) && (input.charAt(0) == '\"') && (input.charAt(length - 1) == '\"')) {
            result = input.substring(1, length - 1);
        }

        return result;
    }

    /**
     * 检测SSID是否为有效的SSID，Android的SSID是双引号的，需要把双引号去掉，如果ssid为空或者是一个无效的ssid，返回空字符串
     *
     * @param ssid 输入的ssid
     * @return 如果输入的ssid为空或者是一个无效的ssid，就返回一个空字符串给ssid, 否则返回去除双引号后的ssid
     */
    public static String checkSSID(String ssid) {
        // Quotes are stripped before the validity check, so the check sees the inner text rather
        // than the quoted form.
        String realSsid = stripQuotes(ssid);
        if (isInvalidSsid(realSsid)) {
            realSsid = "";
        } else {
            realSsid = realSsid.replaceAll("", "");
        }
        return realSsid;
    }

    public static String checkBSSID(String bssid) {
        return ("".equals(bssid) || "".equals(bssid)) ? "" : bssid;
    }

    /**
     * Empty or null titles are rejected; titles containing Chinese characters or emoji are
     * accepted; a title failing every check is rejected.
     */
    public static boolean isValidateTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return false;
        }

        if (BLStringUtil.isContainsChinese(title)) {
            return true;
        }

        if (title.matches("")) {
            return true;
        }

        if (BLStringUtil.isContainsEmoji(title)) {
            return true;
        }

        return false;
    }

    /**
     * Measures how many lines the title wraps to at the given pixel width, using a default paint
     * at textSize with single line spacing and no font padding; the float width is truncated to an
     * int, and an empty title returns 0 without building a layout.
     */
    public static int getLineCount(String title, float textSize, float maxWidth) {
        if (TextUtils.isEmpty(title)) {
            return 0;
        }
        TextPaint tp = new TextPaint();
        tp.setTextSize(textSize);
        StaticLayout staticLayout = new StaticLayout(title, tp, (int) maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.f, 0.0f, false);
        return staticLayout.getLineCount();
    }

    /**
     * A new array is built on every call, so a caller that changes it does not affect later calls.
     */
    public static String[] getCommonScheme() {
        String[] commonScheme = {"http", "https", "file", "", "about", "javascript"};
        return commonScheme;
    }

    public static Intent getHandleIntent(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Intent intent = null;

        try {
            // URI_INTENT_SCHEME lets the URI carry action, extras and component; a malformed URI
            // is logged and leaves intent null, which returns null below.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            BLLog.e("" + url + "" + e.getMessage());
        }

        if (intent == null) {
            return null;
        }
        // Clearing the selector here and the component after resolving means the returned intent
        // is matched by its action, data and categories, not by a target named in the URI.
        intent.setSelector(null);

        PackageManager packageManager = context.getPackageManager();
        // A null result means no activity can handle the intent, so the caller gets null instead
        // of an intent that would fail to start.
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        if (resolveInfo == null) {
            return null;
        }

        intent.setComponent(null);

        // The browsable category limits matches to activities that accept links, and NEW_TASK lets
        // the intent start from a non-Activity context.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static boolean isCommonScheme(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }

        // The scheme is lowercased so mixed-case input matches, and each entry is tested as a
        // prefix rather than for equality.
        String ss = scheme.toLowerCase(Locale.getDefault());
        String[] commonScheme = getCommonScheme();
        for (String cs : commonScheme) {
            if (ss.startsWith(cs)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isHanZi(char ch) {
        // Tests the CJK Unified Ideographs range U+4E00 to U+9FA5; getSimilarity ignores
        // characters outside it.
        return ch >= 0x4E00 && ch <= 0x9FA5;
    }

    /**
     * 根据区位码获取汉字的内码
     *
     * @param ch 汉字
     * @return 区位码
     */
    public static short getGB2312Id(char ch) {
        try {
            String str = Character.toString(ch);
            byte[] bytes = str.getBytes("");
            // Only two-byte encodings are mapped; any other length returns -1, which getSimilarity
            // skips.
            if (bytes.length != 2) {
                return -1;
            }
            int a = (short) (bytes[0] & 0xff);
            int b = (bytes[1] & 0xff);
            // Each byte is offset by 0xA1 to give a zero-based row and column over 94 columns;
            // bytes 0xB0 and 0xA1 give row 15, column 0 and id 15*94+0 = 1410.
            a -= 0xA1;
            b -= 0xA1;
            return (short) (a * 94 + b);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static double getSimilarity(String doc1, String doc2) {
        double score = 0;

        if (doc1 != null && doc1.trim().length() > 0 && doc2 != null && doc2.trim().length() > 0) {
            // Maps a character id to a two-slot counter: slot 0 counts occurrences in doc1 and
            // slot 1 counts them in doc2.
            Map<Integer, int[]> al = new HashMap<Integer, int[]>();

            // 将两个字符串中的中文字符以及出现的总数封装到，
            // al的map中
            for (int i = 0; i < doc1.length(); i++) {
                char d1 = doc1.charAt(i);
                if (isHanZi(d1)) {
                    short d = getGB2312Id(d1);
                    if (d != -1) {
                        int[] fq = al.get((int) d);
                        // A new id starts at 1 for doc1 and 0 for doc2; the second loop mirrors
                        // this with the slots swapped.
                        if (fq != null && fq.length == 2) {
                            fq[0]++;

                        } else {
                            fq = new int[2];
                            fq[0] = 1;
                            fq[1] = 0;
                            al.put(Integer.valueOf(d), fq);
                        }
                    }
                }
            }

            for (int i = 0; i < doc2.length(); i++) {
                char d2 = doc2.charAt(i);
                if (isHanZi(d2)) {
                    short d = getGB2312Id(d2);
                    if (d != -1) {
                        int[] fq = al.get((int) d);
                        if (fq != null && fq.length == 2) {
                            fq[1]++;

                        } else {
                            fq = new int[2];
                            fq[0] = 0;
                            fq[1] = 1;
                            al.put(Integer.valueOf(d), fq);
                        }
                    }
                }
            }

            double sqdoc1 = 0;
            double sqdoc2 = 0;
            double denominator = 0;
            // Accumulates the dot product of the two count vectors and each vector's squared
            // length.
            for (Integer key : al.keySet()) {
                int[] c = al.get(key);
                denominator += c[0] * c[1];
                sqdoc1 += c[0] * c[0];
                sqdoc2 += c[1] * c[1];
            }

            // Cosine similarity of the counts, from 0 to 1: ids with counts (2,1) and (1,0) give
            // 2/sqrt(5*1) ≈ 0.894. If either text has no countable Hanzi the division is 0/0 and
            // the score is NaN.
            score = denominator / Math.sqrt(sqdoc1 * sqdoc2);

        }
        // The score stays 0 when either input is null or blank.
        return score;
    }

    public static boolean isSimilar(String doc1, String doc2) {
        double score = getSimilarity(doc1, doc2);
        BLLog.d("similar " + score);

        // A NaN score fails this comparison, so texts without countable Hanzi are never judged
        // similar.
        if (score >= 0.8) {
            return true;
        }

        return false;
    }

    public static String getLang() {
        // Returns empty when the locale or its language is missing; otherwise returns the
        // language, joined with the country when one is set.
        Locale locale = BLPlatform.getDefaultLocale();
        if (locale != null) {
            String locLang = locale.getLanguage();
            if (TextUtils.isEmpty(locLang)) {
                return "";
            }
            String country = locale.getCountry();
            if (!TextUtils.isEmpty(country)) {
                return locLang + "" + country;
            }
            return locLang;
        }
        BLLog.d("locale is null");
        return "";
    }

    public static void setText(TextView tv, String str) {
        if (TextUtils.isEmpty(str) || tv == null) {
            return;
        }

        // Text judged to be HTML is rendered as spans; other text is set verbatim.
        if (isHtml(str)) {
            Spanned spanned = fromHtml(str);
            tv.setText(spanned, TextView.BufferType.SPANNABLE);
        } else {
            tv.setText(str);
        }
    }

    public static Spanned fromHtml(String title) {
        try {
            return Html.fromHtml(title);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new SpannableString(title);
    }

    /**
     * Check whether the html is html
     *
     * @param html html
     * @return { @code true}: yes<br>
     * { @code false}: no
     */
    public static boolean isHtml(String html) {
        return !TextUtils.isEmpty(html) && html.contains("");
    }

    public static void startActivity(Context context, String pkg) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // getLaunchIntentForPackage gives no intent for a package without a launcher entry;
            // the failure that follows, like any other exception here, is logged and swallowed.
            Intent intent = packageManager.getLaunchIntentForPackage(pkg);
            context.startActivity(intent);
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public static String convertCommentCount(int n) {
        // Counts below 10000 are shown as plain digits.
        if (n < 10000) {
            return "" + n;
        } else if (n % 10000 < 1000) {
            return MsgApplication.getAppContext().getResources().getString(com.raltarel.feed.core.R.string.appara_feed_comment_count_format1, n / 10000);
        } else {
            return MsgApplication.getAppContext().getResources().getString(com.raltarel.feed.core.R.string.appara_feed_comment_count_format2, n / 10000.0f);

        }
    }

    public static String convertCommentTime(long time) {
        long now = System.currentTimeMillis();
        // A time in the future gives a negative offset, which lands in the first branch with min
        // below 1.
        long offset = now - time;

        long min = offset / 60000L;
        // Under one hour shows minutes, or the first string when under one minute; under 24 hours
        // shows whole hours, so an offset of 7200000 ms gives 2.
        if (offset / 3600000L < 1L) {
            if (min < 1) {
                return MsgApplication.getAppContext().getResources().getString(com.raltarel.feed.core.R.string.appara_feed_time1);
            } else {
                return min + MsgApplication.getAppContext().getResources().getString(com.raltarel.feed.core.R.string.appara_feed_time2);
            }
        } else if (offset / 3600000L < 24L) {
            return offset / 3600000L + MsgApplication.getAppContext().getResources().getString(com.raltarel.feed.core.R.string.appara_feed_time3);
        } else {
            // 31449600000 ms is 364 days; older times use a format that includes the year.
            if (offset / 31449600000L < 1L) {
                return new SimpleDateFormat("").format(new Date(time));
            } else {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
            }
        }
    }

    public static String getNetworkType(Context context) {
        NetworkInfo ni = null;
        try {
            // Any failure getting the service is logged and handled as if no network were active.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ni = cm.getActiveNetworkInfo();
        } catch (Throwable e) {
            BLLog.e(e);
        }
        if (ni != null) {
            if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "";

            } else if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                return "";
            }
        }
        // Reached when there is no active network or its type is neither mobile nor Wi-Fi.
        return "";
    }

    public static String getNetworkTag(String tab) {
        if ("".equals(tab)) {
            return "";
        } else if ("".equals(tab)) {
            return "";
        } else if ("".equals(tab)) {
            return "";
        } else if ("".equals(tab)) {
            return "";
        } else if ("".equals(tab)) {
            return "";
        } else if ("".equals(tab)) {
            return "";
        } else if ("".equals(tab)) {
            return "";
        } else if ("".equals(tab)) {
            return "";
        } else if ("".equals(tab)) {
            return "";
        } else if ("".equals(tab)) {
            return "";
        } else if ("".equals(tab)) {
            return "list";
        } else if ("".equals(tab)) {
            return "channel";
        } else if ("".equals(tab)) {
            return "photo";
        } else if ("".equals(tab)) {
            return "relateNews";
        } else if ("".equals(tab)) {
            return "relateNewsAd";
        } else if ("".equals(tab)) {
            return "relateVideo";
        } else if ("".equals(tab)) {
            return "nativeNews";
        }

        // A tab that matches none of the branches is returned unchanged.
        return tab;
    }

    public static String repeat(char c, int count) {
        if (count <= 0) {
            return "";
        }
        char[] buf = new char[count];
        for (int i = buf.length - 1; i >= 0; i--) {
            buf[i] = c;
        }

        return new String(buf);
    }

    public static String repeat(String str, int count) {
        if (str == null) {
            return null;
        }

        if (count <= 0) {
            return "";
        }

        int len = str.length();
        // A single copy or an empty string needs no new buffer.
        if (count == 1 || len == 0) {
            return str;
        }

        // A single character up to 8192 copies uses the char-array fill; larger counts reach case
        // 1, which does the same.
        if (len == 1 && count <= 8192) {
            return repeat(str.charAt(0), count);
        }

        // For a two-char string the loop walks i down by twos from 2*count-2, so "ab" with count 3
        // fills slots 4, 2 and 0, giving "ababab".
        int total = len * count;
        switch (len) {
            case 1:
                return repeat(str.charAt(0), count);

            case 2:
                char ch0 = str.charAt(0);
                char ch1 = str.charAt(1);
                char[] chars2 = new char[total];
                for (int i = count * 2 - 2; i >= 0; i--, i--) {
                    chars2[i] = ch0;
                    chars2[i + 1] = ch1;
                }
                return new String(chars2);

            default:
                // Longer strings are appended count times into a builder presized to the final
                // length.
                StringBuilder sb = new StringBuilder(total);
                for (int i = 0; i < count; i++) {
                    sb.append(str);
                }
                return sb.toString();
        }
    }

    /**
     * 解析颜色字符串，只接受长度为4、7或9的颜色值，长度为4的会先扩展为完整格式；
     * <p/>
     * 校验或解析失败时返回默认值。
     *
     * @param color 颜色字符串
     */
    public static int parseColor(String color) {
        // -1 as an ARGB int is opaque white, which is returned when validation or parsing fails.
        return parseColor(color, -1);
    }

    public static int parseColor(String color, int color2) {
        try {
            if (!TextUtils.isEmpty(color) && color.startsWith("")
                    && (color.length() == 4 || color.length() == 7 || color.length() == 9)) {
                // 兼容3位16进制格式的颜色值
                if (color.length() == 4) {
                    // A four-character value is expanded by doubling each of its last three
                    // digits, so f0a becomes ff00aa before parsing.
                    String r = color.substring(1, 2);
                    String g = color.substring(2, 3);
                    String b = color.substring(3);
                    color = "" + repeat(r, 2) + repeat(g, 2) + repeat(b, 2);
                }
                // Color.parseColor throws IllegalArgumentException for an unknown format; that is
                // caught below and the method returns color2.
                return Color.parseColor(color);
            }
        } catch (Exception e) {
            BLLog.e(e);
        }

        return color2;
    }

    public static void setViewVisibale(View view, int visibility) {
        // Null views are ignored, and visibility is set only when it actually changes.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
