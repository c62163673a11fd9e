/*
 * Static helpers send WeChat Open SDK requests for sharing, login, payment and customer-service
 * chat. getApi lazily builds one shared IWXAPI handle that callers then pass into the other
 * methods. Each mini-program share builds a page path with device id, user id and app-id query
 * parameters. It adds a title, a description and a PNG thumbnail from compressBitmap, then sends
 * the request to a chat session. It then gives the path to reportShare, which pulls page and
 * source parameters out of it and hands them to ShareReport. Image and webpage shares send their
 * request without that report.
 */
package app.share.wx;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.qq.e.R;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.model.WxOrder;
import com.bellevio.weather.http.report.ShareReport;
import com.bellevio.weather.manager.WeatherNativeManager;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.account.TokenManager;
import device.DeviceInfo;
import app.util.LogUtils2;
import util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.Random;

public class WeChatShareHelper {

    /**
     * Shared SDK handle, kept in a static field and returned by every getApi call after the first.
     */
    private static IWXAPI api;

    /**
     * Encodes the bitmap as PNG bytes for thumbData and returns null if the bitmap is already
     * recycled. With needRecycle true the bitmap is recycled right after encoding, so callers must
     * not use it again; the quality value 100 is ignored because PNG is lossless.
     */
    private static byte[] compressBitmap(Bitmap bmp, boolean needRecycle) {
        if (bmp.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        // The bytes are copied out before closing; closing a ByteArrayOutputStream has no effect
        // on its data, and the catch only satisfies the checked exception.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Request id is the type prefix followed by the current epoch milliseconds, e.g. "img" plus
     * the millisecond digits; a null type yields the digits alone, and two calls with the same
     * type in the same millisecond get equal ids.
     */
    private static String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static IWXAPI getApi(Context context) {

        // Only the first caller's context is used; later calls ignore theirs. The application
        // context is kept so the static field does not hold an Activity, and a null context is
        // passed through as null.
        if (api == null) {
            Context appContext = context != null ? context.getApplicationContext() : null;
            api = WXAPIFactory.createWXAPI(appContext, "YOUR_WX_APP_ID", true);
            // Registration happens once, right after creation, so every handle returned here is
            // already registered.
            api.registerApp("YOUR_WX_APP_ID");
        }

        return api;
    }

    /**
     * 唤醒专属客服
     */
    public static void openCustomerService(IWXAPI api) {
        // Sends the customer-service request only when the installed client reports an API level
        // at or above this threshold; otherwise nothing is sent and the caller is not told.
        if (api.getWXAppSupportAPI() >= 0x2800073A) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID";
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
            api.sendReq(req);
        }
    }

    /**
     * Copies each order field one to one into a PayReq and sends it; the sign is taken from the
     * order as given and nothing is recomputed here.
     */
    public static void sendPayRequest(IWXAPI mIwxapi, WxOrder orderInfo) {
        final PayReq request = new PayReq();
        request.appId = orderInfo.getAppid();
        request.partnerId = orderInfo.getPartnerid();
        request.prepayId = orderInfo.getPrepayid();
        request.packageValue = orderInfo.getPackageValue();
        request.nonceStr = orderInfo.getNoncestr();
        request.timeStamp = orderInfo.getTimestamp();
        request.sign = orderInfo.getSign();
        mIwxapi.sendReq(request);
    }

    /**
     * Asks for the user-info scope; the fixed state string is what the login response can be
     * matched against.
     */
    public static void sendLoginAuth(IWXAPI wxApi) {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "weather_login";
        wxApi.sendReq(req);
    }

    /**
     * @param mIwxapi     接口
     * @param bmp         图片bitmap
     * @param wxSceneType 分享类型 WXSceneSession：会话 WXSceneTimeline：朋友圈  WXSceneFavorite(添加到微信收藏)
     */
    public static void shareImage(IWXAPI mIwxapi, Bitmap bmp, int wxSceneType) {
        // A null or recycled bitmap shows the save-failed toast and sends nothing.
        if (bmp == null || bmp.isRecycled()) {
            Toast.makeText(WeatherApplication.getContext(), R.string.toast_saved_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // Thumbnail is 50x100. If the input already has that size it is encoded directly and,
        // since recycle is true, the caller's bitmap is recycled too; otherwise a scaled copy is
        // encoded and only that copy is recycled, leaving bmp intact.
        if (width == 50 && height == 100) {
            msg.thumbData = compressBitmap(bmp, true);
        } else {
            Bitmap temp = Bitmap.createScaledBitmap(bmp, 50, 100, true);
            msg.thumbData = compressBitmap(temp, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = wxSceneType;
        mIwxapi.sendReq(req);
    }


    /**
     * Parses the path as a URI and reads its query: pagePath falls back to pageName, sharePage
     * falls back to refer, patternType is reported as the foreign id. For example, a path from
     * shareMiniProgramHome with sharePage "home" reports sharePage "home" with null pagePath and
     * patternType. A null or empty uri reports nothing.
     */
    public static void reportShare(String uri) {
        if (StringUtils.isNotEmpty(uri)) {
            Uri shareUri = Uri.parse(uri);
            String pagePath = shareUri.getQueryParameter("pagePath");
            if (StringUtils.isEmpty(pagePath)) {
                pagePath = shareUri.getQueryParameter("pageName");
            }
            String foreignId = shareUri.getQueryParameter("patternType");
            String sharePage = shareUri.getQueryParameter("sharePage");
            if (StringUtils.isEmpty(sharePage)) {
                sharePage = shareUri.getQueryParameter("refer");
            }
            LogUtils2.logDebug("wxApi", "shareReport : " + uri + ", pagePath :" + pagePath + ", patternType:" + foreignId + ", sharePage:" + sharePage);
            ShareReport.requestShareReport(pagePath, foreignId, sharePage);
        }

    }


    /**
     * 分享小程序首页
     */
    public static void shareMiniProgramHome(Context context, IWXAPI mIwxapi, String name, String text, String sharePage) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // Web link used by clients that cannot open the mini program.
        miniProgramObj.webpageUrl = "https://static.app.example/web/download/guanwang.html";
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.withShareTicket = true;
        miniProgramObj.userName = WeatherNativeManager.getInstance().getEncryptByKey("WX_MINI_PRO_ID");     // 小程序原始id
        // Path always targets the main page and carries refer, device id, uid, app id and
        // sharePage; values are concatenated as text, so a null sharePage appears as the word
        // null.
        StringBuilder sb = new StringBuilder("/pages/main/main?");
        sb.append("refer=" + "android");
        sb.append("&dhid=" + DeviceInfo.getInstance().getDhid());
        sb.append("&shareUid=" + TokenManager.getInstance().getUid2());
        sb.append("&appId=" + WeatherNativeManager.getInstance().getEncryptByKey("WIFI_APP_ID"));
        sb.append("&sharePage=" + sharePage);
        miniProgramObj.path = sb.toString();            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

        msg.title = name;
        msg.description = text;
        // nextInt(4) yields 0..3, one index per entry of the four-image ids array; the decoded
        // bitmap belongs to this method and is recycled after encoding.
        Random rand = new Random();
        int index = rand.nextInt(4);
        Bitmap bmp;
        Resources resources = context.getResources();
        int[] ids = {R.drawable.img_wx_share_static1, R.drawable.img_wx_share_static2,
                R.drawable.img_wx_share_static3, R.drawable.img_wx_share_static4};
        bmp = BitmapFactory.decodeResource(resources, ids[index]);
        msg.thumbData = compressBitmap(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // (WXSceneSession = 0,微信朋友)
        // SendMessageToWX.Req.WXSceneFavorite 添加到微信收藏  SendMessageToWX.Req.WXSceneTimeline 发送到朋友圈
        mIwxapi.sendReq(req);
        // Reports the exact path sent, so sharePage comes from it while pagePath and patternType
        // are absent and reach the report as null.
        reportShare(sb.toString());
    }


    /**
     * @param mIwxapi       mIwxapi
     * @param userName      原始Id
     * @param path          用于跳转小程序的路径
     * @param name          标题
     * @param bmp           封面图
     * @param isNeedRecycle 封面图是否使用完毕再回收
     */
    public static void shareMiniProgram(Context context, IWXAPI mIwxapi, String userName, String path, String name, Bitmap bmp, boolean isNeedRecycle) {
        // Passes empty text and empty path pieces. A non-empty path is sent as given; an empty one
        // makes the callee build a path from an empty base, so it starts with "?".
        shareMiniProgramWithPath(context, mIwxapi, userName, path, name, "", bmp, isNeedRecycle, "", "", "", "");
    }


    /**
     * Shares a mini program using the given path, or a path assembled from shareBasePath and the
     * page fields when path is empty; a null or empty userName falls back to the default
     * mini-program id.
     */
    public static void shareMiniProgramWithPath(Context context, IWXAPI mIwxapi, String userName, String path, String name, String text, Bitmap bmp, boolean isNeedRecycle, String shareBasePath, String sharePage, String pageName, String patternType) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

        miniProgramObj.webpageUrl = "https://static.app.example/web/download/guanwang.html";
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.withShareTicket = true;
        miniProgramObj.userName = StringUtils.isEmpty(userName) ? WeatherNativeManager.getInstance().getEncryptByKey("WX_MINI_PRO_ID") : userName;     // 小程序原始id

        // Path is built only when none is given. Its pagePath and patternType are what reportShare
        // reads later, e.g. base /pages/a/a with pageName detail yields
        // /pages/a/a?refer=android&...&pagePath=detail&patternType=...
        if (StringUtils.isEmpty(path)) {
            StringBuilder sb = new StringBuilder(shareBasePath + "?");
            {
                sb.append("refer=" + "android");
                sb.append("&dhid=" + DeviceInfo.getInstance().getDhid());
                sb.append("&sharePage=" + sharePage);
                sb.append("&shareUid=" + TokenManager.getInstance().getUid2());
                sb.append("&appId=" + WeatherNativeManager.getInstance().getEncryptByKey("WIFI_APP_ID"));
                sb.append("&pagePath=" + pageName);
                sb.append("&patternType=" + patternType);

            }
            path = sb.toString();
        }
        // An empty title or text falls back to the app name only when a context exists; with a
        // null context they stay as passed.
        String title = StringUtils.isEmpty(name) && context != null ? context.getResources().getString(R.string.app_name) : name;
        String message = StringUtils.isEmpty(text) && context != null ? context.getResources().getString(R.string.app_name) : text;
        LogUtils2.logDebug("wxApi", "shareToMiniProgram :" + path);
        miniProgramObj.path = path;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

        msg.title = title;
        msg.description = message;

        // A missing cover is replaced by one of four bundled images only when a context exists;
        // that decoded image is recycled only if isNeedRecycle is true.
        if (bmp == null && context != null) {    //如果分享时封面图传 null
            //使用默认图替代
            Random rand = new Random();
            int index = rand.nextInt(4);
            Resources resources = context.getResources();
            int[] ids = {R.drawable.img_wx_share_static1, R.drawable.img_wx_share_static2,
                    R.drawable.img_wx_share_static3, R.drawable.img_wx_share_static4};
            bmp = BitmapFactory.decodeResource(resources, ids[index]);
        }
        // With isNeedRecycle true, a caller-supplied bitmap is recycled here and must not be
        // reused afterwards.
        msg.thumbData = compressBitmap(bmp, isNeedRecycle);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // (WXSceneSession = 0,微信朋友)
        // SendMessageToWX.Req.WXSceneFavorite 添加到微信收藏  SendMessageToWX.Req.WXSceneTimeline 发送到朋友圈
        mIwxapi.sendReq(req);

        // Reports the final path, whether it was passed in or built above.
        reportShare(path);

    }


    /**
     * @param mIwxapi       mIwxapi
     * @param url           页面链接
     * @param name          标题
     * @param text          内容
     * @param bmp           封面图
     * @param isNeedRecycle 封面图是否使用完毕再回收
     */
    public static void shareMiniProgramUrl(Context context, IWXAPI mIwxapi, String url, String name, String text, Bitmap bmp, boolean isNeedRecycle, String sharePage) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

        miniProgramObj.webpageUrl = "https://static.app.example/web/download/guanwang.html";
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.withShareTicket = true;
        miniProgramObj.userName = WeatherNativeManager.getInstance().getEncryptByKey("WX_MINI_PRO_ID");     // 小程序原始id
        // Main-page path with the fixed fields and the target url appended last as a raw string.
        StringBuilder sb = new StringBuilder("/pages/main/main?");

        {
            sb.append("refer=" + "android");
            sb.append("&dhid=" + DeviceInfo.getInstance().getDhid());
            sb.append("&sharePage=" + sharePage);
            sb.append("&shareUid=" + TokenManager.getInstance().getUid2());
            sb.append("&appId=" + WeatherNativeManager.getInstance().getEncryptByKey("WIFI_APP_ID"));
            sb.append("&url=" + url);
        }

        miniProgramObj.path = sb.toString();            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        String title = StringUtils.isEmpty(name) && context != null ? context.getResources().getString(R.string.app_name) : name;
        String message = StringUtils.isEmpty(text) && context != null ? context.getResources().getString(R.string.app_name) : text;
        msg.title = title;
        msg.description = message;

        // Same cover fallback as the other mini-program shares: a random bundled image, used only
        // with a context.
        if (bmp == null && context != null) {    //如果分享时封面图传 null
            //使用默认图替代
            Random rand = new Random();
            int index = rand.nextInt(4);
            Resources resources = context.getResources();
            int[] ids = {R.drawable.img_wx_share_static1, R.drawable.img_wx_share_static2,
                    R.drawable.img_wx_share_static3, R.drawable.img_wx_share_static4};
            bmp = BitmapFactory.decodeResource(resources, ids[index]);
        }
        msg.thumbData = compressBitmap(bmp, isNeedRecycle);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // (WXSceneSession = 0,微信朋友)
        // SendMessageToWX.Req.WXSceneFavorite 添加到微信收藏  SendMessageToWX.Req.WXSceneTimeline 发送到朋友圈
        mIwxapi.sendReq(req);
        // The reported path carries sharePage but no pagePath or patternType, so those reach
        // ShareReport as null.
        reportShare(sb.toString());

    }


    public static void shareMiniProgramWithParams(Context context, IWXAPI mIwxapi, String url, String name, String text, Bitmap bmp,
                                                  boolean isNeedRecycle, Map<String, String> params) {
        // Null or empty params end the call: nothing is shared or reported.
        if (params == null || params.size() == 0) {
            return;
        }
        WeatherNativeManager.getInstance().getEncryptByKey("WIFI_APP_ID");
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

        miniProgramObj.webpageUrl = "https://static.app.example/web/download/guanwang.html";
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.withShareTicket = true;
        miniProgramObj.userName = WeatherNativeManager.getInstance().getEncryptByKey("WX_MINI_PRO_ID");     // 小程序原始id
        StringBuilder sb = new StringBuilder("/pages/main/main?");
        {
            sb.append("refer=" + "android");
            sb.append("&dhid=" + DeviceInfo.getInstance().getDhid());
            sb.append("&shareUid=" + TokenManager.getInstance().getUid2());
            sb.append("&appId=" + WeatherNativeManager.getInstance().getEncryptByKey("WIFI_APP_ID"));
            sb.append("&url=" + url);
            // Each entry becomes &key=value after the fixed fields, in the map's iteration order.
            // reportShare picks up keys such as sharePage or pagePath from here, e.g. {sharePage:
            // city} reports "city" instead of the refer value. A key repeating a fixed one such as
            // refer is read only at its first occurrence.
            for (String key : params.keySet()) {
                String value = params.get(key);
                sb.append("&").append(key).append("=").append(value);
            }
        }
        miniProgramObj.path = sb.toString();            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        String title = StringUtils.isEmpty(name) && context != null ? context.getResources().getString(R.string.app_name) : name;
        String message = StringUtils.isEmpty(text) && context != null ? context.getResources().getString(R.string.app_name) : text;
        msg.title = title;
        msg.description = message;

        if (bmp == null && context != null) {    //如果分享时封面图传 null
            //使用默认图替代
            Random rand = new Random();
            int index = rand.nextInt(4);
            Resources resources = context.getResources();
            int[] ids = {R.drawable.img_wx_share_static1, R.drawable.img_wx_share_static2,
                    R.drawable.img_wx_share_static3, R.drawable.img_wx_share_static4};
            bmp = BitmapFactory.decodeResource(resources, ids[index]);
        }
        // Whether the cover is recycled follows isNeedRecycle, as in the other share methods.
        msg.thumbData = compressBitmap(bmp, isNeedRecycle);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // (WXSceneSession = 0,微信朋友)
        // SendMessageToWX.Req.WXSceneFavorite 添加到微信收藏  SendMessageToWX.Req.WXSceneTimeline 发送到朋友圈
        mIwxapi.sendReq(req);
        // Reports the path including the appended params.
        reportShare(sb.toString());
    }

    /**
     * @param mIwxapi       mIwxapi
     * @param wxSceneType   分享类型 WXSceneSession：会话 WXSceneTimeline：朋友圈  WXSceneFavorite(添加到微信收藏)
     * @param tartget_url   目标Url
     * @param title         标题
     * @param text          内容
     * @param bmp           封面图
     * @param isNeedRecycle 封面图是否使用完毕再回收
     */
    public static void shareWebpage(Context context, IWXAPI mIwxapi, int wxSceneType, String tartget_url, String title, String text, Bitmap bmp, boolean isNeedRecycle) {

        // Shares a plain link to the caller's chosen scene; no mini-program path is built and no
        // share report is made.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = tartget_url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        title = StringUtils.isEmpty(title) && context != null ? context.getResources().getString(R.string.app_name) : title;
        text = StringUtils.isEmpty(text) && context != null ? context.getResources().getString(R.string.app_name) : text;
        // A missing cover falls back to the single app icon drawable, and only when a context
        // exists.
        if (bmp == null && context != null) {    //如果分享时封面图传 null
            //使用默认图替代
            bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        }
        msg.title = title;
        msg.description = text;
        // A caller bitmap or the decoded icon is recycled here only if isNeedRecycle is true.
        msg.thumbData = compressBitmap(bmp, isNeedRecycle);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webPage");
        req.message = msg;
        req.scene = wxSceneType;   // (WXSceneSession = 0,微信朋友)
        mIwxapi.sendReq(req);

    }


}
