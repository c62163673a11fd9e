/*
 * Static string helpers that read and append URL query parameters, URL-encode values and maps,
 * convert to and from Base64, and parse numbers with fallbacks. They also test characters and
 * prefixes and format maps for logs. Most of them return an empty string, an empty collection or
 * the caller's default instead of throwing on null, empty or malformed input.
 */
package com.raltarel.core.android;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.raltarel.core.BLLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class BLStringUtil {
	/**
	 * '$' is a literal prefix here; up to three fraction digits are kept without trailing zeros,
	 * so 3.14159f gives "$3.142" and 2f gives "$2".
	 */
	static DecimalFormat floatFormat = new DecimalFormat("$#.###");
	/**
	 * Adds name=value unless the query already has that name. For example, "a/b" becomes
	 * "a/b?k=1", and "a/b?x=2" becomes "a/b?x=2&k=1".
	 */
	public static String appendParameter(String uri, String name, String value) {
        try {
            // getQueryParameter throws for opaque URIs such as "mailto:x"; the catch then returns
            // the input unchanged, since nothing was appended yet.
            Uri u = Uri.parse(uri);
            String ret = u.getQueryParameter(name);
            // An existing parameter leaves the URI untouched even when its value differs.
            if (ret != null) {
                return uri;
            }
            if (uri.contains("?")) {
                uri += "&";
            } else {
                uri += "?";
            }
            // Name and value are appended exactly as given, without encoding.
            uri += name + "=" + value;
        } catch (Exception e) {
            BLLog.e(e);
        }
        return uri;
    }

    /**
     * Null or empty input gives an empty array; malformed Base64 is not caught here.
     */
    public static byte[] base64ToBytes(String b64){
		if(TextUtils.isEmpty(b64)){
			return new byte[0];
		}
		return Base64.decode(b64, Base64.NO_WRAP);
	}

	/**
	 * Form-encodes the object's string form as UTF-8, so "a b&c" becomes "a+b%26c"; null gives "".
	 */
	public static String encode(Object object) {
	    if (object == null)  return "";
	    String ret = String.valueOf(object);

	    try {
			ret = URLEncoder.encode(ret, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static String formatFloat(float value){
		return floatFormat.format(value);
	}

	/**
	 * Serializes the map as a JSON object string, for example {"k":"v"}.
	 */
	public static String getExtraStr(HashMap<String, String> extra) {
		return new JSONObject(extra).toString();
	}

    /**
     * Returns the decoded value of key, or "" when the key is empty or missing or the URL cannot
     * be parsed.
     */
    public static String getParamFromUrl(String url, String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            Uri uri = Uri.parse(url);
            String ret = uri.getQueryParameter(key);
            return nonNull(ret);
        } catch (Throwable e) {
        }

        return "";
    }

    /**
     * Parses the query with java.net.URL, so a URL with an unknown protocol throws inside the try
     * and an empty map is returned.
     */
    public static HashMap<String, String> getParamMapFromUrl(String url) {
        HashMap<String, String> ret = new HashMap<String, String>();
        try {
            URL uri = new URL(url);
            String query = uri.getQuery();
            if (TextUtils.isEmpty(query)) {
                return ret;
            }
            String[] params = query.split("&");
            if (BLUtils.isEmpty(params)) {
                return ret;
            }
            for (String item: params) {
                if (item == null || !item.contains("=")) {
                    continue;
                }
                // split drops trailing empty parts, so "a=" yields one part and "a=b=c" three;
                // both are skipped.
                String[] tmp = item.split("=");
                if (tmp.length != 2) {
                    continue;
                }
                // Unlike getParamFromUrl, values stay percent-encoded; a repeated key keeps its
                // last value.
                ret.put(tmp[0], tmp[1]);
            }
        } catch (Throwable e) {
        }
        return ret;
    }

    public static String getString(Context context, int resId, Object... formatArgs) {
		return context.getResources().getString(resId, formatArgs);
	}
	
    /**
     * Random UUID string, falling back to current millis plus a random double when generation
     * fails or yields nothing.
     */
    public static String getUUID() {
    	String uuid = null;
    	
    	try {
    		uuid = UUID.randomUUID().toString();
    	} catch (Throwable e) {}
    	
    	if (TextUtils.isEmpty(uuid)) {
    		uuid = System.currentTimeMillis() + "_" + Math.random();
    	}
    	
    	return uuid;
    }
    
	/**
	 * True if any character lies in U+4E00–U+9FA5; for example, "ab中" is true and "abc" is false.
	 * Null input throws.
	 */
	public static boolean isContainsChinese(String str) {
	    Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
	    Matcher m = null;
	    
	    for (int i = 0;i < str.length(); i++) {
		    m = p.matcher(String.valueOf(str.charAt(i)));
		    if (m.find()) {
		        return true;
		    }
	    }
	    
	    return false;
	}
	
	/**
	 * Scans char by char, so a character outside the Basic Multilingual Plane is seen as its
	 * surrogate halves, which isEmoji counts.
	 */
	public static boolean isContainsEmoji(String str) {
	     int len = str.length();

	     for (int i = 0; i < len; i++) {
	         if (isEmoji(str.charAt(i))) {
	             return true;
	         }
	     }
	     
	     return false;
	}
	
	/**
	 * True for any char outside the listed ranges: control characters other than tab, LF and CR,
	 * surrogate halves 0xD800–0xDFFF, and 0xFFFE–0xFFFF. For example, the first half 0xD83D of "😀"
	 * returns true.
	 */
	public static boolean isEmoji(char c){
		return !(c == 0x0 ||
	            c == 0x9 ||
	            c == 0xA ||
	            c == 0xD ||
	            ((c >= 0x20) && (c <= 0xD7FF)) ||
	            ((c >= 0xE000) && (c <= 0xFFFD)) ||
	            ((c >= 0x10000) && (c <= 0x10FFFF)));
	}
	
	public static boolean isHttp(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		
		String tmp = url.toLowerCase();
		
		if (tmp.startsWith("http://") || tmp.startsWith("https://")) {
			return true;
		}
		return false;
	}
	
	/**
	 * ASCII digits only: "-1", "1.5" and "" are false, and a true result may still be too large
	 * for int.
	 */
	public static boolean isNumber(String text) {
		
		if (TextUtils.isEmpty(text)) {
			return false;
		}
		
		return text.matches("[0-9]+");
	}
	
	/**
	 * Null-safe equality in which two nulls are equal.
	 */
	public static boolean isSame(String one, String two) {
		
		if (one == null) {
			return two == null;
		}
		
		return one.equals(two);
	}
	
	public static boolean isSameIgnoreCase(String one, String two) {
		
		if (one == null) {
			return two == null;
		}
		
		return one.equalsIgnoreCase(two);
	}
	
	/**
	 * Log format: null map gives "null", an empty one "{empty}", otherwise "{k1:v1;k2:v2;}" in
	 * iteration order.
	 */
	public static String map2String(Map<?, ?> map) {

		if (map == null) {
			return "null";
		}

		if (map.isEmpty()) {
			return "{empty}";
		}

		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<?, ?> e : map.entrySet()) {
			if (e == null) {
				sb.append("null;");
			} else {
				sb.append(String.valueOf(e.getKey())).append(":").append(String.valueOf(e.getValue())).append(";");
			}
		}
		sb.append("}");
		return sb.toString();
	}

    /**
     * Encodes each key and value with encode, so {a:"1 2", b:"x"} gives "a=1+2&b=x"; a null or
     * empty map gives "".
     */
    public static String map2UrlEncodeString(final Map<?, ?> params) {
        if (BLUtils.isEmpty(params)) return "";
        StringBuilder fullString = new StringBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (entry == null) continue;
            fullString.append("&").append(encode(entry.getKey()))
                    .append("=").append(encode(entry.getValue()));
        }
        if (fullString.length() > 0) {
            // Each pair was prefixed with "&", so the first one is dropped.
            fullString.delete(0, 1);
        }
        return fullString.toString();
    }

	public static String nonNull(Object data) {
        if (data == null) {
            return "";
        }
        return String.valueOf(data);
    }

    /**
     * Reads until end of stream using the platform default charset; the stream is left open for
     * the caller to close.
     */
    public static String streamToString(final InputStream inputStream) throws IOException {
        final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        final StringBuilder buffer = new StringBuilder();
        BufferedReader reader = new BufferedReader(inputStreamReader);
        char[] bytes = new char[2048];
        int length = -1;
        while ((length = reader.read(bytes, 0, bytes.length)) > 0) {
            buffer.append(bytes, 0, length);
        }
        return buffer.toString();
    }

	/**
	 * Java-serializes the object and Base64-encodes the bytes; a non-serializable object or any
	 * other failure gives "".
	 */
	public static String toBase64String(Object data){
	    if (data == null) return "";
	    BufferedOutputStream bos = null;
	    ObjectOutputStream oos = null;
	    ByteArrayOutputStream os = null;
	    String ret;
	    try {
	        os = new ByteArrayOutputStream();
	        bos = new BufferedOutputStream(os);
	        oos = new ObjectOutputStream(bos);
	        oos.writeObject(data);
	        // The flush moves bytes buffered in the BufferedOutputStream into os; without it
	        // toByteArray could miss them.
	        oos.flush();
	        ret = Base64.encodeToString(os.toByteArray(), Base64.NO_WRAP);
	    } catch (Throwable e) {
	        e.printStackTrace();
	        return "";
	    } finally {
	        try {
	            oos.close();
	        } catch (Throwable e) {
	            e.printStackTrace();
	        }
	        try {
	            os.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
	        try {
	            bos.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
	    }
	    return ret;
	}

	/**
	 * Null or empty input gives "".
	 */
	public static String toBase64String(byte[] data){
		if(BLUtils.isEmpty(data)){
			return "";
		}
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static double toDouble(String data, double defaultValue) {

		if (TextUtils.isEmpty(data)) {
			return defaultValue;
		}

		try {
			return Double.valueOf(Double.parseDouble(data));
		} catch (Throwable e) {
		}

		return defaultValue;
	}

    /**
     * Overflow also counts as a failure: toInt("2147483648", 0) returns 0, and toInt("12a", 5)
     * returns 5.
     */
    public static int toInt(String data, int defaultValue) {

        if (TextUtils.isEmpty(data)) {
            return defaultValue;
        }

        try {
            return Integer.valueOf(Integer.parseInt(data));
        } catch (Throwable e) {
        }

        return defaultValue;
    }

    public static long toLong(String data, long defaultValue) {

        if (TextUtils.isEmpty(data)) {
            return defaultValue;
        }

        try {
            return Long.valueOf(Long.parseLong(data));
        } catch (Throwable e) {
        }

        return defaultValue;
    }

}
