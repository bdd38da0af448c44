/*
 * Sends the app's REST requests to one cloud host: groups, group control, schedules, device
 * sharing and account removal. Each public builder puts an application-id header and the current
 * user's token into a header map, puts the request fields into a body map, and passes both to a
 * post, put, get or delete helper. The helpers turn the header map into XHeader entries and the
 * body into UTF-8 JSON with Gson, then submit through one static AsyncHttpClient. A DELETE that
 * carries a body instead runs on a new thread through HttpDeleteWithBody and a blocking
 * DefaultHttpClient. Results return through ResultCallback, which turns failures into Error
 * objects and parses successes into the callback's declared type argument.
 */
package com.example.jiebao.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.example.jiebao.JieBaoApp;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.GroupDevice;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.$Gson$Types;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.params.CoreConnectionPNames;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps no request state between calls apart from the static async client and the instance's
 * blocking client. Each request is built from scratch from the method arguments and the token read
 * at call time.
 */
public class HttpManage {

    /**
     * Static, so every HttpManage instance sends through this one client. The arguments are the
     * library's flag for its no-response workaround (off here), the plain HTTP port 80 and the TLS
     * port 443.
     */
    private static AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

    // HTTP 超时时间
    static {
        // Times are in milliseconds. setTimeout sets both connect and response timeouts to 10 s,
        // and the next line then lowers the connect timeout to 9 s. Calling setTimeout last would
        // undo that 9 s value.
        client.setTimeout(10 * 1000);
        client.setConnectTimeout(9 * 1000);
        client.setResponseTimeout(10 * 1000);
    }

    /**
     * Read once when the class loads and passed to every async call, so the library can group
     * these requests under this context.
     */
    private final static Context context = JieBaoApp.getInstance();

    /**
     * Created lazily by getInstance. Because the constructor is public, other instances can also
     * exist. They share the static client, but each one has its own httpClient field for
     * body-carrying DELETEs.
     */
    private static HttpManage instance;

    /**
     * Public, static and not final. Every URL below is built as host plus a path, so changing this
     * value redirects all requests built afterwards.
     */
    public static String host = "https://api.gizwits.com/app";

    /**
     * Path templates. Placeholders such as {id} are filled in with String.replace before host is
     * prepended.
     */
    public final String groupUrl = "/group";                                       // 设备版分组
    public final String groupDetileUrl = "/group/{id}/devices";                    // 查询分组详细
    public final String groupDeleteUrl = "/group/{id}";                            // 删除分组
    public final String groupControlUrl = "/group/{id}/control";                   // 分组控制

    public final String commonSchedulerUrl = "/common_scheduler";                       // 增加定时
    public final String commonSchedulerWithIDUrl = "/common_scheduler/{id}";            // 修改定时，删除定时
    /**
     * The query string fixes the page size at 200, so a device with more schedules than that gets
     * at most 200 back per call.
     */
    public final String commonSchedulerWithDIDUrl = "/common_scheduler?did={did}&limit=200";        //查询设备定时
    /**
     * The query starts with "?&", which adds an empty parameter before group_id. The same 200
     * limit applies.
     */
    public final String commonSchedulerWithGroupIDUrl = "/common_scheduler?&group_id={group_id}&limit=200"; //查询分组定时

    // 设备分享相关
    public final String deviceShareUrl = "/sharing";     // 设备分享
    /**
     * {sharing_type} is filled from an int by getSharingList.
     */
    public final String sharingUrl = "/sharing?sharing_type={sharing_type}";            // 分享列表
    public final String cancelSharingIdUrl = "/sharing/{id}";      //取消分享，恢复分享
    /**
     * Has two placeholders. acceptOrRejectShare replaces them in two separate passes.
     */
    public final String acceptOrRejectSharingIdUrl = "/sharing/{id}?status={status}";      //接受或拒绝分享

    // 用户
    public final String userUrl = "/users";                   // 账户有关

    /**
     * Public, so callers can bypass getInstance. Such an instance still uses the shared static
     * client and host.
     */
    public HttpManage() {
    }

    /**
     * 获取单例
     */
    public static HttpManage getInstance() {
        // The first call creates the instance and later calls return the stored one. The
        // check-and-assign is not guarded by a lock.
        if (instance == null) {
            instance = new HttpManage();
        }
        return instance;
    }

    /**
     * 新建分组
     */
    public void addGroup(String name, String productKey, final ResultCallback<Group> callback) {
        // Every builder repeats this pair of headers. The token is fetched now, so a request built
        // before login carries whatever UserManager returns at that moment.
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("product_key", productKey);
        paramsMap.put("group_name", name);
        // Body is {"product_key":..., "group_name":...}. The response is parsed into a Group
        // because the callback is typed ResultCallback<Group>.
        post(host + groupUrl, header, paramsMap, callback);
    }

    /**
     * 编辑分组
     */
    public void editGroup(String id, String name, final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("group_name", name);
        // Builds host + "/group/" + id. For example, id "g7" gives ".../group/g7". The body holds
        // only the new group_name and is sent with PUT.
        put(host + groupUrl + "/{id}".replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 删除分组
     */
    public void deleteGroup(String id, final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());
        // A DELETE without a body, so it goes through the async client rather than the
        // worker-thread path.
        delete(host + groupUrl + "/{id}".replace("{id}", id), header, callback);
    }

    /**
     * 分组控制
     */
    public void controlGroup(String id, boolean isOpenLight, final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        JsonObject object = new JsonObject();
        // Sends {"attrs":{"switch":true}} (or false) to the group's control endpoint.
        object.addProperty("switch", isOpenLight);
        paramsMap.put("attrs", object);
        post(host + groupControlUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 分组控制
     */
    public void controlGroup2(String id, boolean isOpenLight, final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        JsonObject object = new JsonObject();
        // Same request as controlGroup(String, boolean, ...) except that the attribute key is
        // "SwitchON".
        object.addProperty("SwitchON", isOpenLight);
        paramsMap.put("attrs", object);
        post(host + groupControlUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 分组控制
     */
    public void controlGroup(String id, String name, int value, final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        JsonObject object = new JsonObject();
        // Sends a single integer attribute whose key is chosen by the caller, for example name
        // "mode" and value 3 give {"attrs":{"mode":3}}.
        object.addProperty(name, value);
        paramsMap.put("attrs", object);
        post(host + groupControlUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 分组控制
     */
    public void controlGroup(String id, String name, boolean value, final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        JsonObject object = new JsonObject();
        // Boolean counterpart of the single-attribute overload above. Java picks between the two
        // from the static type of value.
        object.addProperty(name, value);
        paramsMap.put("attrs", object);
        post(host + groupControlUrl.replace("{id}", id), header, paramsMap, callback);
    }


    /**
     * 分组控制
     */
    public void controlGroup(String id, String name1, boolean value1,
                             String name2, int value2,
                             String name3, boolean value3,
                             String name4, int value4,
                             final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        JsonObject object = new JsonObject();
        // Keys go into one JsonObject. If two names are equal, the later addProperty overwrites
        // the earlier value, so the request carries fewer attributes.
        object.addProperty(name1, value1);

        object.addProperty(name2, value2);

        object.addProperty(name3, value3);

        object.addProperty(name4, value4);
        paramsMap.put("attrs", object);
        post(host + groupControlUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 分组控制
     */
    public void controlGroup(String id, String name1, int value1,
                             String name2, boolean value2,
                             String name3, boolean value3,
                             String name4, int value4,
                             final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        JsonObject object = new JsonObject();
        // Differs from the previous overload only in the order of int and boolean parameters. The
        // compiler picks the overload from the argument types, so the caller's value types must
        // follow this exact order.
        object.addProperty(name1, value1);

        object.addProperty(name2, value2);

        object.addProperty(name3, value3);

        object.addProperty(name4, value4);
        paramsMap.put("attrs", object);
        post(host + groupControlUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 分组控制
     */
    public void controlGroup(String id, String name1, int value1,
                             String name2, boolean value2,
                             String name3, int value3,
                             String name4, int value4,
                             String name5, int value5,
                             String name6, boolean value6,
                             final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        JsonObject object = new JsonObject();
        // Six-attribute variant with the type order int, boolean, int, int, int, boolean.
        object.addProperty(name1, value1);

        object.addProperty(name2, value2);

        object.addProperty(name3, value3);

        object.addProperty(name4, value4);
        object.addProperty(name5, value5);

        object.addProperty(name6, value6);
        paramsMap.put("attrs", object);
        post(host + groupControlUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 分组控制
     */
    public void controlGroup(String id, String name1, int value1,
                             String name2, boolean value2,
                             String name3, int value3,
                             String name4, boolean value4,
                             String name5, int value5,
                             String name6, int value6,
                             String name7, boolean value7,
                             final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        JsonObject object = new JsonObject();
        // Seven-attribute variant with the type order int, boolean, int, boolean, int, int,
        // boolean. The overload at the later seven-attribute signature differs only in positions 3
        // and 4.
        object.addProperty(name1, value1);

        object.addProperty(name2, value2);

        object.addProperty(name3, value3);

        object.addProperty(name4, value4);
        object.addProperty(name5, value5);

        object.addProperty(name6, value6);
        object.addProperty(name7, value7);
        paramsMap.put("attrs", object);
        post(host + groupControlUrl.replace("{id}", id), header, paramsMap, callback);
    }


    /**
     * 分组控制
     */
    public void controlGroup(String id, String name1, int value1,
                             String name2, int value2,
                             String name3, boolean value3,
                             String name4, boolean value4,
                             String name5, int value5,
                             String name6, int value6,
                             String name7, boolean value7,
                             final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        JsonObject object = new JsonObject();
        // Seven-attribute variant that starts with two ints followed by two booleans.
        object.addProperty(name1, value1);

        object.addProperty(name2, value2);

        object.addProperty(name3, value3);

        object.addProperty(name4, value4);
        object.addProperty(name5, value5);

        object.addProperty(name6, value6);
        object.addProperty(name7, value7);
        paramsMap.put("attrs", object);
        post(host + groupControlUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 分组控制
     */
    public void controlGroup(String id, ConcurrentHashMap<String, Object> map,
                             final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, String> paramsWith = new HashMap<>();

        Map<String, Object> paramsMap = new HashMap<>();
        JsonObject object = new JsonObject();

        // Copies only Boolean and Integer values. Any other type (Long, String, byte[]) is skipped
        // silently. For example, {"mode":3,"on":true,"tag":"x"} becomes attrs
        // {"mode":3,"on":true}.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() instanceof Boolean) {
                object.addProperty(entry.getKey(), (Boolean) entry.getValue());
            } else if (entry.getValue() instanceof Integer) {
                object.addProperty(entry.getKey(), (Integer) entry.getValue());
            }
        }

        paramsMap.put("attrs", object);
        // Sends the base64 marker even though this overload puts only booleans and integers into
        // attrs.
        paramsMap.put("binary_coding", "base64");
        post(host + groupControlUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 分组灯控制定时
     */
    public void controlGroupTimer(String id, ConcurrentHashMap<String, Object> map,
                             final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, String> paramsWith = new HashMap<>();

        Map<String, Object> paramsMap = new HashMap<>();
        JsonObject object = new JsonObject();

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Each map value is cast to byte[]. A value of any other type throws
            // ClassCastException on the calling thread before anything is sent. DEFAULT flags let
            // the encoder add line terminators, so a 3-byte value encodes as four characters
            // followed by a newline.
            object.addProperty(entry.getKey(), android.util.Base64.encodeToString((byte[]) entry.getValue(), android.util.Base64.DEFAULT));
        }

        paramsMap.put("attrs", object);
        // Tells the server that the attribute values in attrs are base64 text rather than raw
        // numbers.
        paramsMap.put("binary_coding", "base64");
        post(host + groupControlUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 分组控制
     */
    public void controlGroup(String id, String name1, int value1,
                             String name2, boolean value2,
                             String name3, boolean value3,
                             String name4, int value4,
                             String name5, int value5,
                             String name6, int value6,
                             String name7, boolean value7,
                             final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        JsonObject object = new JsonObject();
        // Seven-attribute variant with the type order int, boolean, boolean, int, int, int,
        // boolean.
        object.addProperty(name1, value1);

        object.addProperty(name2, value2);

        object.addProperty(name3, value3);

        object.addProperty(name4, value4);
        object.addProperty(name5, value5);

        object.addProperty(name6, value6);
        object.addProperty(name7, value7);
        paramsMap.put("attrs", object);
        post(host + groupControlUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 灯分组切换灯控制模式
     */
    public void controlLightModel(String id, int mode,
                                  final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        JsonObject object = new JsonObject();
        object.addProperty("mode", mode);
        // Only mode 6 sets Timer to 1. For example, mode 2 sends {"mode":2,"Timer":0} and mode 6
        // sends {"mode":6,"Timer":1}.
        if (mode == 6)
            object.addProperty("Timer", 1);
        else
            object.addProperty("Timer", 0);
        paramsMap.put("attrs", object);
        post(host + groupControlUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 分组灯控制
     */
    public void controlGroupLightTimer(String id,
                                       byte[] Clock00, byte[] Clock01, byte[] Clock02, byte[] Clock03,
                                       byte[] Clock04, byte[] Clock05, byte[] Clock06, byte[] Clock07,
                                       byte[] Clock08, byte[] Clock09, byte[] Clock10, byte[] Clock11,
                                       byte[] Clock12, byte[] Clock13, byte[] Clock14, byte[] Clock15,
                                       byte[] Clock16, byte[] Clock17, byte[] Clock18, byte[] Clock19,
                                       byte[] Clock20, byte[] Clock21, byte[] Clock22, byte[] Clock23,
                                       final ResultCallback<String> callback) {
        // Same header setup as the other builders. The body combines 24 base64 attributes with the
        // base64 marker.
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        JsonObject object = new JsonObject();

        // Each of the 24 arrays is encoded under its own key Clock00 to Clock23. A null array
        // makes encodeToString throw NullPointerException before the request is sent.
        object.addProperty("Clock00", android.util.Base64.encodeToString(Clock00, android.util.Base64.DEFAULT));
        object.addProperty("Clock01", android.util.Base64.encodeToString(Clock01, android.util.Base64.DEFAULT));
        object.addProperty("Clock02", android.util.Base64.encodeToString(Clock02, android.util.Base64.DEFAULT));
        object.addProperty("Clock03", android.util.Base64.encodeToString(Clock03, android.util.Base64.DEFAULT));
        object.addProperty("Clock04", android.util.Base64.encodeToString(Clock04, android.util.Base64.DEFAULT));
        object.addProperty("Clock05", android.util.Base64.encodeToString(Clock05, android.util.Base64.DEFAULT));
        object.addProperty("Clock06", android.util.Base64.encodeToString(Clock06, android.util.Base64.DEFAULT));
        object.addProperty("Clock07", android.util.Base64.encodeToString(Clock07, android.util.Base64.DEFAULT));
        object.addProperty("Clock08", android.util.Base64.encodeToString(Clock08, android.util.Base64.DEFAULT));
        object.addProperty("Clock09", android.util.Base64.encodeToString(Clock09, android.util.Base64.DEFAULT));
        object.addProperty("Clock10", android.util.Base64.encodeToString(Clock10, android.util.Base64.DEFAULT));
        object.addProperty("Clock11", android.util.Base64.encodeToString(Clock11, android.util.Base64.DEFAULT));
        object.addProperty("Clock12", android.util.Base64.encodeToString(Clock12, android.util.Base64.DEFAULT));
        object.addProperty("Clock13", android.util.Base64.encodeToString(Clock13, android.util.Base64.DEFAULT));
        object.addProperty("Clock14", android.util.Base64.encodeToString(Clock14, android.util.Base64.DEFAULT));
        object.addProperty("Clock15", android.util.Base64.encodeToString(Clock15, android.util.Base64.DEFAULT));
        object.addProperty("Clock16", android.util.Base64.encodeToString(Clock16, android.util.Base64.DEFAULT));
        object.addProperty("Clock17", android.util.Base64.encodeToString(Clock17, android.util.Base64.DEFAULT));
        object.addProperty("Clock18", android.util.Base64.encodeToString(Clock18, android.util.Base64.DEFAULT));
        object.addProperty("Clock19", android.util.Base64.encodeToString(Clock19, android.util.Base64.DEFAULT));
        object.addProperty("Clock20", android.util.Base64.encodeToString(Clock20, android.util.Base64.DEFAULT));
        object.addProperty("Clock21", android.util.Base64.encodeToString(Clock21, android.util.Base64.DEFAULT));
        object.addProperty("Clock22", android.util.Base64.encodeToString(Clock22, android.util.Base64.DEFAULT));
        object.addProperty("Clock23", android.util.Base64.encodeToString(Clock23, android.util.Base64.DEFAULT));

        paramsMap.put("attrs", object);
        // Needed because every Clock value in attrs is base64 text.
        paramsMap.put("binary_coding", "base64");
        post(host + groupControlUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 分组控制
     */
    public void controlGroup(String id, String name0, int value0,
                             String name1, int value1,
                             final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        JsonObject object = new JsonObject();
        // Two-integer variant. If name0 equals name1, only value1 remains in the body.
        object.addProperty(name0, value0);
        object.addProperty(name1, value1);

        paramsMap.put("attrs", object);
        post(host + groupControlUrl.replace("{id}", id), header, paramsMap, callback);
    }


    /**
     * 分组控制
     */
    public void controlGroup(String id, String name1, int value1,
                             String name2, int value2,
                             String name3, int value3,
                             final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        JsonObject object = new JsonObject();
        object.addProperty(name1, value1);

        object.addProperty(name2, value2);

        // Three-integer variant of the group control request.
        object.addProperty(name3, value3);
        paramsMap.put("attrs", object);
        post(host + groupControlUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 分组控制
     */
    public void controlGroup(String id, String name1, int value1,
                             String name2, int value2,
                             String name3, int value3,
                             String name4, int value4,
                             final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        JsonObject object = new JsonObject();
        object.addProperty(name1, value1);

        object.addProperty(name2, value2);

        object.addProperty(name3, value3);

        // Four-integer variant of the group control request.
        object.addProperty(name4, value4);
        paramsMap.put("attrs", object);
        post(host + groupControlUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 灯控制模式定时之前先设置参数
     */
    public void lightTimerBeforeControl(String id, int color_blue1, int color_blue2,
                                        int color_green, int color_red, int color_white, int volor_violet,
                                        final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        JsonObject object = new JsonObject();
        // Puts mode 6 and Timer 1 in the same request as the colour values, which matches what
        // controlLightModel(id, 6) sends. The last key is sent exactly as spelled here.
        object.addProperty("mode", 6);
        object.addProperty("Timer", 1);
        object.addProperty("color_blue1", color_blue1);
        object.addProperty("color_blue2", color_blue2);
        object.addProperty("color_green", color_green);
        object.addProperty("color_red", color_red);
        object.addProperty("color_white", color_white);
        object.addProperty("volor_violet", volor_violet);

        paramsMap.put("attrs", object);
        post(host + groupControlUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 灯控制模式定时之前先设置参数
     */
    public void lightTimerBeforeControl(String id,
                                        final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        JsonObject object = new JsonObject();
        // Sends only mode 6 and Timer 1, leaving the colour attributes untouched.
        object.addProperty("mode", 6);
        object.addProperty("Timer", 1);

        paramsMap.put("attrs", object);
        post(host + groupControlUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 增加设备到分组中
     */
    public void addDeviceToGroup(String id, List<String> list,
                                 final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        // Gson writes the list as a JSON array, for example {"dids":["d1","d2"]}, and the request
        // is sent with POST to the group's devices path.
        paramsMap.put("dids", list);
        post(host + groupDetileUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 从分组中删除设备
     */
    public void removeDeviceFromGroup(String id, List<String> list,
                                      final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        // Uses the same dids body as addDeviceToGroup, but sends it with DELETE.
        paramsMap.put("dids", list);
        // Goes through the body-carrying DELETE, so the callback runs on a worker thread.
        delete(host + groupDetileUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 查询设备版分组
     */
    public void queryGroup(final ResultCallback<List<Group>> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        // The callback is typed List<Group>, so ResultCallback parses the response as a JSON array
        // of groups.
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());
        get(host + groupUrl, header, callback);
    }

    /**
     * 查询设备版分组详细
     */
    public void queryGroupDetile(String groupId, final ResultCallback<List<GroupDevice>> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        // groupId fills the {id} of the devices path. The response is parsed as a list of
        // GroupDevice.
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());
        get(host + groupDetileUrl.replace("{id}", groupId), header, callback);
    }

    /**
     * 增加设备定时
     */
    public void addDeviceSchedule(String did, String remark, Object attrs, String time, String repeat, boolean enabled, final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());
        // attrs is an Object, and Gson serializes it by its runtime type. time and repeat are
        // passed through unchanged as strings.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("did", did);
        paramsMap.put("attrs", attrs);
        paramsMap.put("time", time);
        paramsMap.put("repeat", repeat);
        paramsMap.put("enabled", enabled);
        paramsMap.put("remark", remark);
        post(host + commonSchedulerUrl, header, paramsMap, callback);
    }

    /**
     * 增加分组定时
     */
    public void addGroupSchedule(String groupId, String remark, Object attrs, String time, String repeat, boolean enabled, final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());
        Map<String, Object> paramsMap = new HashMap<>();
        // Same endpoint and fields as addDeviceSchedule, except that the target is group_id
        // instead of did.
        paramsMap.put("group_id", groupId);
        paramsMap.put("attrs", attrs);
        paramsMap.put("time", time);
        paramsMap.put("repeat", repeat);
        paramsMap.put("enabled", enabled);
        paramsMap.put("remark", remark);
        post(host + commonSchedulerUrl, header, paramsMap, callback);
    }

    /**
     * 编辑设备定时
     */
    public void editDeviceSchedule(String id, String did, String remark, Object attrs, String time, String repeat, boolean enabled, final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("did", did);
        paramsMap.put("attrs", attrs);
        paramsMap.put("time", time);
        paramsMap.put("repeat", repeat);
        paramsMap.put("enabled", enabled);
        paramsMap.put("remark", remark);
        // id selects the existing schedule in the path. The full set of fields is sent again with
        // PUT.
        put(host + commonSchedulerWithIDUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 编辑分组定时
     */
    public void editGroupSchedule(String id, String groupId, String remark, Object attrs, String time, String repeat, boolean enabled, final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("group_id", groupId);
        paramsMap.put("attrs", attrs);
        paramsMap.put("time", time);
        paramsMap.put("repeat", repeat);
        paramsMap.put("enabled", enabled);
        paramsMap.put("remark", remark);
        // Group form of the schedule edit. The same id path is used, with group_id in the body.
        put(host + commonSchedulerWithIDUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 删除设备定时
     */
    public void deleteDeviceSchedule(String id, String did, final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("did", did);
        // Sends {"did":...} as a DELETE body, so this call uses the worker-thread path and its
        // callback does not come through the async client.
        delete(host + commonSchedulerWithIDUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 删除分组定时
     */
    public void deleteGroupSchedule(String id, String groupId, final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("group_id", groupId);
        // Same as deleteDeviceSchedule but with group_id in the body. Its callback also runs on
        // the worker thread.
        delete(host + commonSchedulerWithIDUrl.replace("{id}", id), header, paramsMap, callback);
    }

    /**
     * 查询设备定时
     */
    public void getDeviceSchedule(String did, final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        // The response stays as raw text, because a ResultCallback<String> skips Gson parsing.
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());
        get(host + commonSchedulerWithDIDUrl.replace("{did}", did), header, callback);
    }

    /**
     * 查询分组定时
     */
    public void getGroupSchedule(String groupId, final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        // Fills {group_id} in a query that already carries limit=200.
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());
        get(host + commonSchedulerWithGroupIDUrl.replace("{group_id}", groupId), header, callback);
    }

    /**
     * 分享设备
     */
    public void shareDevice(String did, String phone, final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());

        Map<String, Object> paramsMap = new HashMap<>();
        // type is fixed at 0, and the recipient is identified by phone.
        paramsMap.put("type", 0);
        paramsMap.put("did", did);
        paramsMap.put("phone", phone);
        post(host + deviceShareUrl, header, paramsMap, callback);
    }

    /**
     * 获取分享历史
     */
    public void getSharingList(int sharingType, final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        // The int is turned into text with "" + value, for example 1 becomes "sharing_type=1".
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());
        get(host + sharingUrl.replace("{sharing_type}", "" + sharingType), header, callback);
    }

    /**
     * 取消分享
     */
    public void cancelOrRecoverShare(int id, final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());
        // No body, so this DELETE goes through the async client. The same call is used both to
        // cancel and to restore a share.
        delete(host + cancelSharingIdUrl.replace("{id}", "" + id), header, callback);
    }

    /**
     * 注销账号
     */
    public void deleteAccount(final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());
        // DELETE on /users with only the token header, so the account is identified by the token
        // alone.
        delete(host + userUrl, header, callback);
    }

    /**
     * 接受或者拒绝分享
     */
    public void acceptOrRejectShare(int id, int status, final ResultCallback<String> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID");
        header.put("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());
        // Left empty on purpose. Gson turns it into "{}" as the PUT body, because the data travels
        // in the URL.
        Map<String, Object> paramsMap = new HashMap<>();
        String tmp = host + acceptOrRejectSharingIdUrl.replace("{id}", "" + id);
        // Placeholders are filled in two passes. For example, id 12 and status 1 give host +
        // "/sharing/12?status=1".
        put(tmp.replace("{status}", "" + status), header, paramsMap, callback);
    }

    /**
     * 发送post请求（body）
     */
    public AsyncHttpClient post(String url, Map<String, String> params,
                                final ResultCallback callback) {
        // Sends the map as a JSON body without any headers. The return value is null whether or
        // not the request was queued.
        StringEntity entity = null;
        try {
            Gson gson = new Gson();
            entity = new StringEntity(gson.toJson(params), "UTF-8");
            client.post(context, url, entity, "application/json", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发送post请求（params）
     */
    public AsyncHttpClient post(String url, RequestParams params,
                                final ResultCallback callback) {
        // Sends RequestParams through the library's default encoding without headers. Any
        // exception is printed and null is returned.
        try {
            client.post(context, url, params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发送post请求（header）
     */
    public AsyncHttpClient post(String url, Map<String, String> headerMap, RequestParams params,
                                final ResultCallback callback) {
        // A null header map gives null headers. The content type is declared as application/json
        // while the body comes from RequestParams.
        Header[] headers = map2Header(headerMap);
        client.post(context, url, headers, params, "application/json", callback);
        // Returns the shared static client, which is the same object every caller gets.
        return client;
    }

    /**
     * 发送get请求
     */
    public AsyncHttpClient get(final String url, Map<String, String> map, RequestParams params,
                               final ResultCallback callback) {
        // Same as the private get except that the caller supplies RequestParams, which the library
        // appends to the URL as a query.
        Header[] headers = map2Header(map);
        client.get(context, url, headers, params, callback);

        return client;
    }

    private void get(final String url, Map<String, String> map, final ResultCallback callback) {
        // The array size comes from map.size(), and the loop fills it in key-iteration order.
        // Header order therefore follows HashMap order.
        Header[] headers = new Header[map.size()];
        int i = 0;
        for (String key : map.keySet()) {
            headers[i] = new XHeader(key, map.get(key));
            i++;
        }
        // Passes null params, so the only query is the one already written into url.
        client.get(context, url, headers, null, callback);
    }

    private void delete(final String url, Map<String, String> map, final ResultCallback callback) {
        Header[] headers = new Header[map.size()];
        int i = 0;
        for (String key : map.keySet()) {
            headers[i] = new XHeader(key, map.get(key));
            i++;
        }
        // Bodyless DELETE through the async client. The callback is delivered by the library like
        // any other async request.
        client.delete(context, url, headers, null, callback);
    }

    /**
     * An instance field rather than static. It serves only the body-carrying DELETEs issued by
     * this instance, and it is also the lock those DELETEs use.
     */
    HttpClient httpClient = new DefaultHttpClient();

    private void delete(final String url, Map<String, String> headerMap, Map<String, Object> params, final ResultCallback callback) {
        StringEntity entity = null;
        // If the body cannot be serialized, entity stays null and the request still goes out, with
        // no body.
        final HttpDeleteWithBody httpDelete = new HttpDeleteWithBody(url);
        try {
            entity = new StringEntity(new Gson().toJson(params), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fixed headers are set first. The caller's application-id and token headers are added
        // after them with addHeader.
        httpDelete.setHeader("Content-Type", "application/json; charset=UTF-8");
        httpDelete.setHeader("X-Requested-With", "XMLHttpRequest");
        for (String key : headerMap.keySet()) {
            httpDelete.addHeader(new XHeader(key, headerMap.get(key)));
        }

        httpDelete.setEntity(entity);
        // Both the connection timeout and the socket read timeout are 20 s, twice the async
        // client's 10 s. They apply only to this request.
        httpDelete.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20 * 1000);
        httpDelete.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20 * 1000);

        try {
            // Starts a new thread for each call. The thread is not pooled and cannot be cancelled
            // through the async client.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Holding the shared client's lock means only one body-carrying DELETE
                        // from this instance runs at a time. A stalled one can delay the others by
                        // up to the 20 s socket timeout.
                        synchronized (httpClient) {
                        HttpResponse httpResponse = httpClient.execute(httpDelete);
                        // A 200 reaches onSuccess. Other statuses and IOExceptions reach onError.
                        // The callback runs on this worker thread.
                        if (httpResponse.getStatusLine().getStatusCode() == 200) {
                            // The body is read only for exactly 200. Any other status, including
                            // 204, goes to onError with the number as text, for example msg "204".
                            String strResult = EntityUtils.toString(httpResponse.getEntity());
                            callback.onSuccess(httpResponse.getStatusLine().getStatusCode(), strResult);
                        } else {
                            // Releases the unread body so the shared DefaultHttpClient can reuse
                            // its connection for the next execute.
                            EntityUtils.consume(httpResponse.getEntity());
                            Error error = new Error();
                            // code stays 0 here, so callers tell this case apart from transport
                            // failures by code 201 versus a numeric msg.
                            error.setMsg("" + httpResponse.getStatusLine().getStatusCode());
                            callback.onError(null, error);
                        }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Error error = new Error();
                        // 201 is the code that also marks a no-response failure in
                        // ResultCallback.onFailure, so callers can treat both the same way.
                        error.setCode(201);
                        callback.onError(null, error);
                    }
                }
            }).start();

        } catch (Exception e) {
            // Reached only if creating or starting the thread fails. The callback then gets a null
            // error, not an Error object.
            callback.onError(null, null);
            e.printStackTrace();
        }
    }

    /**
     * 发送post请求
     */
    public AsyncHttpClient post(String url, Map<String, String> headerMap, Map<String, Object> params,
                                final ResultCallback callback) {
        // If serialization fails, the method returns before sending anything and the callback is
        // never called.
        StringEntity entity;
        try {
            Gson gson = new Gson();
            entity = new StringEntity(gson.toJson(params), "UTF-8");
            // Logs the full JSON body at verbose level under the tag "hello", serializing it a
            // second time.
            Log.v("hello", "post entity:" + gson.toJson(params));
        } catch (Exception e) {
            e.printStackTrace();
            return client;
        }

        // Builds the same header array as map2Header does, but does not accept a null map:
        // headerMap.size() would throw.
        Header[] headers = new Header[headerMap.size()];
        int i = 0;
        for (String key : headerMap.keySet()) {
            headers[i] = new XHeader(key, headerMap.get(key));
            i++;
        }
        // Returns the shared client after queuing. The response arrives later through callback.
        client.post(context, url, headers, entity, "application/json", callback);
        return client;
    }

    /**
     * PUT counterpart of the map-based post, without logging. If serialization fails, it returns
     * silently and the callback never fires.
     */
    private void put(String url, Map<String, String> headerMap, Map<String, Object> params,
                     final ResultCallback callback) {
        StringEntity entity;
        try {
            Gson gson = new Gson();
            entity = new StringEntity(gson.toJson(params), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Header[] headers = new Header[headerMap.size()];
        int i = 0;
        for (String key : headerMap.keySet()) {
            headers[i] = new XHeader(key, headerMap.get(key));
            i++;
        }
        // The body is sent as application/json.
        client.put(context, url, headers, entity, "application/json", callback);
    }

    /**
     * 将map对象转换成header对象
     */
    private Header[] map2Header(Map<String, String> params) {
        // A null map gives null instead of an empty array, and that null is passed to the client
        // as the headers argument.
        if (params == null) {
            return null;
        }
        Header[] headers = new Header[params.size()];
        int i = 0;
        for (String key : params.keySet()) {
            headers[i] = new XHeader(key, params.get(key));
            i++;
        }
        return headers;
    }

    /**
     * Wrapper used inside onFailure to build an Error before handing it to onError.
     */
    public static class ErrorEntity {
        public Error error;
    }

    /**
     * Carries a numeric code and a message. An unset code reads as 0 and an unset msg as null. For
     * example, code 201 with no msg means no response was received.
     */
    public static class Error {
        private int code;
        private String msg;

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * Used for logging. The message is printed between single quotes, for example
         * Error{code=201, msg='null'}.
         */
        @Override
        public String toString() {
            return "Error{" +
                    "code=" + code +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }

    /**
     * Must be subclassed with a concrete type argument, usually as an anonymous class such as new
     * ResultCallback<Group>(){...}. A raw subclass fails in the constructor with
     * ClassCastException.
     */
    public static abstract class ResultCallback<T> extends TextHttpResponseHandler {

        /**
         * Captured once in the constructor and used for every success on this callback.
         */
        Type mType;

        /**
         * Successful bodies are parsed with the Gson returned by Public.getGsonDetTime rather than
         * with a default Gson.
         */
        private Gson mGson = Public.getGsonDetTime();

        public ResultCallback() {
            // getClass() is the concrete anonymous subclass, so its generic superclass exposes the
            // type argument given by the caller.
            mType = getSuperclassTypeParameter(getClass());
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            try {
                // A non-empty error body with a real status goes to the first branch. For example,
                // 404 with body "not found" gives msg "404not found" and code 0.
                if (statusCode > 0 && !TextUtils.isEmpty(responseString)) {
                    HttpManage.ErrorEntity errorEntity = new HttpManage.ErrorEntity();
                    errorEntity.error = new Error();
                    errorEntity.error.setMsg(statusCode + responseString);
                    onError(headers, errorEntity.error);
                } else {
                    HttpManage.ErrorEntity errorEntity = new ErrorEntity();
                    errorEntity.error = new Error();
                    if (null != throwable) {
                        // With no response, statusCode is 0 and responseString is null, so the
                        // message becomes "0null". Without a throwable, msg stays null.
                        errorEntity.error.setMsg(statusCode + responseString);
                    }
                    // 201 marks a failure in which no usable response arrived. The worker-thread
                    // DELETE uses the same code for IOException.
                    errorEntity.error.setCode(201);
                    onError(headers, errorEntity.error);
                }
            } catch (Exception exx) {
                // If building the error throws, onError gets a fixed server-error message with
                // code 0.
                HttpManage.ErrorEntity errorEntity = new HttpManage.ErrorEntity();
                errorEntity.error = new HttpManage.Error();
                errorEntity.error.setMsg("服务器异常");
                onError(headers, errorEntity.error);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // Identity comparison works here because canonicalize returns plain Class objects
            // unchanged. For ResultCallback<String>, the text is passed through without parsing.
            if (mType == String.class) {
                onSuccess(statusCode, (T) responseString);
            } else {
                // For other types the body is parsed into mType, for example a JSON array becomes
                // List<Group>. A malformed body makes fromJson throw inside this handler.
                onSuccess(statusCode, mGson.fromJson(responseString, mType));
            }
        }

        static Type getSuperclassTypeParameter(Class<?> subclass) {
            // Reads only the immediate superclass. A subclass of a subclass therefore works only
            // if its direct parent is written with a concrete type argument.
            Type superclass = subclass.getGenericSuperclass();
            // Prints the superclass to standard output. The following check only prints it again
            // and changes nothing.
            System.out.println(superclass);
            if (superclass instanceof Class) {
                System.out.println(superclass);
            }
            // A raw subclass has a plain Class as its superclass, and this cast throws
            // ClassCastException.
            ParameterizedType parameterized = (ParameterizedType) superclass;
            // Takes the first type argument, for example List<GroupDevice>, and turns it into
            // Gson's canonical Type so it can be passed to fromJson.
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        /**
         * Receives either the raw text or the parsed object. For the body-carrying DELETE, it
         * receives the body text cast to T without Gson parsing.
         */
        public abstract void onSuccess(int code, T response);

        /**
         * headers is null whenever the error comes from the worker-thread DELETE. error can be
         * null if that thread could not be started.
         */
        public abstract void onError(Header[] headers, HttpManage.Error error);
    }
}
