// Stand-in for the device cloud's HTTP API: its books (groups, schedules, shares) and the work each request does.
package com.gizwits.cloud;

import android.util.Log;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * In memory: groups (owned by a user, members by did), schedules (kept as the app sent them, plus
 * id, created_at and product_key; run at their UTC time on their repeat days) and shares (status 0
 * waiting, 1 accepted, 2 rejected, 3 cancelled). Users, tokens, devices and bindings are
 * GizWifiSDK's.
 */
final class CloudStore {
    private static final String TAG = "CloudStore";

    /**
     * Every group, schedule and share lives only in the maps of this one instance, so all of them
     * are lost when the process ends or reset() runs, whereas the real cloud service keeps its
     * data.
     */
    static final CloudStore books = new CloudStore();

    private final Map<String, Group> groups = new LinkedHashMap<>();        // id -> group
    private final Map<String, Schedule> schedules = new LinkedHashMap<>();  // id -> schedule
    private final Map<Integer, Share> shares = new LinkedHashMap<>();       // id -> share
    private int shareIds;

    private static class Group {
        final String id;
        final String owner;
        final String productKey;
        final String createdAt;
        String name;
        String updatedAt;
        final Set<String> dids = new LinkedHashSet<>();

        Group(String id, String owner, String name, String productKey) {
            this.id = id;
            this.owner = owner;
            this.name = name;
            this.productKey = productKey;
            this.createdAt = now();
            this.updatedAt = createdAt;
        }
    }

    private static class Schedule {
        final String owner;
        JsonObject item;      // what the app reads back

        Schedule(String owner, JsonObject item) {
            this.owner = owner;
            this.item = item;
        }
    }

    private static class Share {
        final int id;
        final String owner;
        final String guest;
        final String did;
        final String createdAt = now();
        int status;

        Share(int id, String owner, String guest, String did) {
            this.id = id;
            this.owner = owner;
            this.guest = guest;
            this.did = did;
        }
    }

    /** An answer: HTTP status and JSON body. */
    static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    /** A request the cloud refuses, answered with status and {error_code, error_message}. */
    static final class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private CloudStore() {
    }

    synchronized void reset() {
        groups.clear();
        schedules.clear();
        shares.clear();
    }

    /* ---------------- groups ---------------- */

    synchronized Reply groups(String uid) {
        JsonArray list = new JsonArray();
        for (Group group : groups.values()) {
            if (group.owner.equals(uid)) {
                list.add(groupJson(group));
            }
        }
        return new Reply(200, list);
    }

    synchronized Reply addGroup(String uid, JsonObject body) throws Failure {
        String name = text(body, "group_name");
        String productKey = text(body, "product_key");
        if (name == null || name.isEmpty() || productKey == null || productKey.isEmpty()) {
            throw new Failure(400, "group_name and product_key are required");
        }
        Group group = new Group(newId(), uid, name, productKey);
        groups.put(group.id, group);
        return new Reply(201, groupJson(group));
    }

    synchronized Reply renameGroup(String uid, String id, JsonObject body) throws Failure {
        Group group = group(uid, id);
        String name = text(body, "group_name");
        if (name == null || name.isEmpty()) {
            throw new Failure(400, "group_name is required");
        }
        group.name = name;
        group.updatedAt = now();
        return new Reply(200, groupJson(group));
    }

    synchronized Reply deleteGroup(String uid, String id) throws Failure {
        Group group = group(uid, id);
        groups.remove(group.id);
        for (Iterator<Schedule> it = schedules.values().iterator(); it.hasNext(); ) {
            if (group.id.equals(text(it.next().item, "group_id"))) {
                it.remove();
            }
        }
        return new Reply(200, new JsonObject());
    }

    synchronized Reply groupDevices(String uid, String id) throws Failure {
        Group group = group(uid, id);
        JsonArray list = new JsonArray();
        for (String did : group.dids) {
            JsonObject member = new JsonObject();
            member.addProperty("did", did);
            GizWifiDevice device = GizWifiSDK.sharedInstance().deviceOfDid(did);
            member.addProperty("product_key", device != null ? device.getProductKey() : group.productKey);
            member.addProperty("dev_alias", device != null ? device.getAlias() : "");
            list.add(member);
        }
        return new Reply(200, list);
    }

    /** A did joins when the user is bound to its device and the product key is the group's. */
    synchronized Reply addGroupDevices(String uid, String id, JsonObject body) throws Failure {
        Group group = group(uid, id);
        JsonArray success = new JsonArray();
        JsonArray failed = new JsonArray();
        GizWifiSDK sdk = GizWifiSDK.sharedInstance();
        for (String did : dids(body)) {
            GizWifiDevice device = sdk.deviceOfDid(did);
            if (device != null && sdk.isBound(uid, device) && device.getProductKey().equals(group.productKey)) {
                group.dids.add(did);
                success.add(new JsonPrimitive(did));
            } else {
                failed.add(new JsonPrimitive(did));
            }
        }
        group.updatedAt = now();
        return new Reply(201, outcome(success, failed));
    }

    synchronized Reply removeGroupDevices(String uid, String id, JsonObject body) throws Failure {
        Group group = group(uid, id);
        JsonArray success = new JsonArray();
        JsonArray failed = new JsonArray();
        for (String did : dids(body)) {
            (group.dids.remove(did) ? success : failed).add(new JsonPrimitive(did));
        }
        group.updatedAt = now();
        // the body-carrying DELETE hands only a 200 to the app
        return new Reply(200, outcome(success, failed));
    }

    /** Writes attrs to every member, as a write to each device; offline members miss it. */
    Reply controlGroup(String uid, String id, JsonObject body) throws Failure {
        List<String> dids;
        synchronized (this) {
            dids = new ArrayList<>(group(uid, id).dids);
        }
        JsonElement attrs = body.get("attrs");
        if (attrs == null || !attrs.isJsonObject()) {
            throw new Failure(400, "attrs is required");
        }
        Map<String, Object> values = values(attrs.getAsJsonObject(), "base64".equals(text(body, "binary_coding")));
        write(dids, values);
        return new Reply(200, new JsonObject());
    }

    /* ---------------- schedules ---------------- */

    synchronized Reply schedules(String uid, String did, String groupId, String limit) throws Failure {
        if ((did == null) == (groupId == null)) {
            throw new Failure(400, "did or group_id is required");
        }
        int max = 20;
        if (limit != null) {
            try {
                max = Integer.parseInt(limit);
            } catch (NumberFormatException e) {
                throw new Failure(400, "limit is not a number");
            }
        }
        String key = did != null ? "did" : "group_id";
        String target = did != null ? did : groupId;
        JsonArray list = new JsonArray();
        for (Schedule schedule : schedules.values()) {
            if (list.size() < max && schedule.owner.equals(uid) && target.equals(text(schedule.item, key))) {
                list.add(schedule.item.deepCopy());
            }
        }
        return new Reply(200, list);
    }

    synchronized Reply addSchedule(String uid, JsonObject body) throws Failure {
        String id = newId();
        JsonObject item = scheduleItem(uid, body);
        item.addProperty("id", id);
        item.addProperty("created_at", now());
        schedules.put(id, new Schedule(uid, item));
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        return new Reply(201, answer);
    }

    /** The item becomes what the app sent, keeping its id and created_at. */
    synchronized Reply editSchedule(String uid, String id, JsonObject body) throws Failure {
        Schedule schedule = schedule(uid, id);
        JsonObject item = scheduleItem(uid, body);
        item.addProperty("id", id);
        item.add("created_at", schedule.item.get("created_at"));
        schedule.item = item;
        return new Reply(200, new JsonObject());
    }

    synchronized Reply deleteSchedule(String uid, String id) throws Failure {
        schedules.remove(schedule(uid, id).item.get("id").getAsString());
        return new Reply(200, new JsonObject());
    }

    /* ---------------- sharing ---------------- */

    /** sharing_type 0: the shares the user made (phone: the guest's account); 1: shares to the user (phone: the owner's). */
    synchronized Reply shares(String uid, String sharingType) throws Failure {
        if (!"0".equals(sharingType) && !"1".equals(sharingType)) {
            throw new Failure(400, "sharing_type must be 0 or 1");
        }
        boolean mine = "0".equals(sharingType);
        GizWifiSDK sdk = GizWifiSDK.sharedInstance();
        JsonArray objects = new JsonArray();
        for (Share share : shares.values()) {
            if (!(mine ? share.owner : share.guest).equals(uid)) {
                continue;
            }
            GizWifiDevice device = sdk.deviceOfDid(share.did);
            JsonObject object = new JsonObject();
            object.addProperty("id", share.id);
            object.addProperty("type", 0);
            object.addProperty("status", share.status);
            object.addProperty("phone", sdk.accountOfUid(mine ? share.guest : share.owner));
            object.addProperty("did", share.did);
            object.addProperty("dev_alias", device != null ? device.getAlias() : "");
            object.addProperty("created_at", share.createdAt);
            objects.add(object);
        }
        JsonObject answer = new JsonObject();
        answer.add("objects", objects);
        return new Reply(200, answer);
    }

    /** The user shares a device bound to them (not one shared to them) with another account. */
    synchronized Reply addShare(String uid, JsonObject body) throws Failure {
        GizWifiSDK sdk = GizWifiSDK.sharedInstance();
        String did = text(body, "did");
        String account = text(body, "phone");
        GizWifiDevice device = sdk.deviceOfDid(did);
        if (device == null || !sdk.isBound(uid, device)) {
            throw new Failure(400, "device " + did + " is not bound to the user");
        }
        String guest = sdk.uidOfAccount(account);
        if (guest == null) {
            throw new Failure(400, "no account " + account);
        }
        if (guest.equals(uid)) {
            throw new Failure(400, "cannot share with oneself");
        }
        if (sdk.isBound(guest, device)) {
            throw new Failure(400, account + " is bound to the device already");
        }
        for (Share share : shares.values()) {
            if (share.did.equals(did) && share.status == 1 && share.guest.equals(uid)) {
                throw new Failure(403, "a device shared to the user cannot be shared on");
            }
            if (share.did.equals(did) && share.status == 0 && share.guest.equals(guest)) {
                throw new Failure(400, "the invitation waits for an answer already");
            }
        }
        Share share = new Share(++shareIds, uid, guest, did);
        shares.put(share.id, share);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", share.id);
        return new Reply(201, answer);
    }

    /** The guest answers a waiting share: status 1 accepts (the device is bound to them), 2 rejects. */
    synchronized Reply answerShare(String uid, String id, String status) throws Failure {
        Share share = share(id);
        if (!share.guest.equals(uid)) {
            throw new Failure(404, "no share " + id + " to the user");
        }
        if (share.status != 0) {
            throw new Failure(400, "share " + id + " is answered already");
        }
        if ("1".equals(status)) {
            GizWifiDevice device = GizWifiSDK.sharedInstance().deviceOfDid(share.did);
            if (device == null) {
                throw new Failure(400, "device " + share.did + " is gone");
            }
            GizWifiSDK.sharedInstance().setBound(uid, device, true);
            share.status = 1;
        } else if ("2".equals(status)) {
            share.status = 2;
        } else {
            throw new Failure(400, "status must be 1 or 2");
        }
        return new Reply(200, new JsonObject());
    }

    /** The owner cancels a share; a guest who accepted it loses the device. */
    synchronized Reply cancelShare(String uid, String id) throws Failure {
        Share share = share(id);
        if (!share.owner.equals(uid)) {
            throw new Failure(404, "no share " + id + " by the user");
        }
        if (share.status == 3) {
            throw new Failure(400, "share " + id + " is cancelled already");
        }
        unshare(share);
        return new Reply(200, new JsonObject());
    }

    /* ---------------- users ---------------- */

    /** Deletes the account with its groups, schedules and shares. */
    synchronized Reply deleteUser(String uid) {
        for (Iterator<Share> it = shares.values().iterator(); it.hasNext(); ) {
            Share share = it.next();
            if (share.owner.equals(uid) || share.guest.equals(uid)) {
                if (share.owner.equals(uid)) {
                    unshare(share);
                }
                it.remove();
            }
        }
        for (Iterator<Group> it = groups.values().iterator(); it.hasNext(); ) {
            if (it.next().owner.equals(uid)) {
                it.remove();
            }
        }
        for (Iterator<Schedule> it = schedules.values().iterator(); it.hasNext(); ) {
            if (it.next().owner.equals(uid)) {
                it.remove();
            }
        }
        GizWifiSDK.sharedInstance().deleteAccount(uid);
        return new Reply(200, new JsonObject());
    }

    /* ---------------- helpers ---------------- */

    private void unshare(Share share) {
        if (share.status == 1) {
            GizWifiDevice device = GizWifiSDK.sharedInstance().deviceOfDid(share.did);
            if (device != null) {
                GizWifiSDK.sharedInstance().setBound(share.guest, device, false);
            }
        }
        share.status = 3;
    }

    private Group group(String uid, String id) throws Failure {
        Group group = groups.get(id);
        if (group == null || !group.owner.equals(uid)) {
            throw new Failure(404, "no group " + id);
        }
        return group;
    }

    private Schedule schedule(String uid, String id) throws Failure {
        Schedule schedule = schedules.get(id);
        if (schedule == null || !schedule.owner.equals(uid)) {
            throw new Failure(404, "no schedule " + id);
        }
        return schedule;
    }

    private Share share(String id) throws Failure {
        Share share = null;
        try {
            share = shares.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            // not found below
        }
        if (share == null) {
            throw new Failure(404, "no share " + id);
        }
        return share;
    }

    /** A copy of what the app sent for a schedule of a did bound to the user or a group of theirs, with the product key. */
    private JsonObject scheduleItem(String uid, JsonObject body) throws Failure {
        String did = text(body, "did");
        String groupId = text(body, "group_id");
        String productKey;
        if (did != null && groupId == null) {
            GizWifiDevice device = GizWifiSDK.sharedInstance().deviceOfDid(did);
            if (device == null || !GizWifiSDK.sharedInstance().isBound(uid, device)) {
                throw new Failure(400, "device " + did + " is not bound to the user");
            }
            productKey = device.getProductKey();
        } else if (groupId != null && did == null) {
            productKey = group(uid, groupId).productKey;
        } else {
            throw new Failure(400, "did or group_id is required");
        }
        JsonElement attrs = body.get("attrs");
        if (attrs == null || !attrs.isJsonObject()) {
            throw new Failure(400, "attrs is required");
        }
        if (!isTime(text(body, "time"))) {
            throw new Failure(400, "time must be HH:mm");
        }
        JsonObject item = body.deepCopy();
        item.addProperty("product_key", productKey);
        return item;
    }

    private static void write(List<String> dids, Map<String, Object> values) {
        for (String did : dids) {
            GizWifiDevice device = GizWifiSDK.sharedInstance().deviceOfDid(did);
            if (device == null || !device.cloudWrite(values)) {
                Log.w(TAG, "device " + did + " is offline, not written");
            }
        }
    }

    /** Data point values: true/false, whole numbers as Integer, text (base64 or hex) and number arrays as bytes. */
    private static Map<String, Object> values(JsonObject attrs, boolean base64) throws Failure {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : attrs.entrySet()) {
            JsonElement value = entry.getValue();
            try {
                if (value.isJsonArray()) {
                    JsonArray array = value.getAsJsonArray();
                    byte[] bytes = new byte[array.size()];
                    for (int i = 0; i < bytes.length; i++) {
                        bytes[i] = (byte) array.get(i).getAsInt();
                    }
                    values.put(entry.getKey(), bytes);
                } else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
                    values.put(entry.getKey(), value.getAsBoolean());
                } else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                    double number = value.getAsDouble();
                    if (number != Math.rint(number)) {
                        throw new Failure(400, entry.getKey() + " is not a whole number");
                    }
                    values.put(entry.getKey(), (int) number);
                } else if (value.isJsonPrimitive()) {
                    String text = value.getAsString();
                    values.put(entry.getKey(), base64 ? Base64.getMimeDecoder().decode(text) : hex(text));
                } else {
                    throw new Failure(400, entry.getKey() + " has no data point value");
                }
            } catch (IllegalArgumentException e) {
                throw new Failure(400, entry.getKey() + ": " + e.getMessage());
            }
        }
        return values;
    }

    private static byte[] hex(String text) {
        if (text.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static List<String> dids(JsonObject body) throws Failure {
        JsonElement dids = body.get("dids");
        if (dids == null || !dids.isJsonArray()) {
            throw new Failure(400, "dids is required");
        }
        List<String> list = new ArrayList<>();
        for (JsonElement did : dids.getAsJsonArray()) {
            list.add(did.getAsString());
        }
        return list;
    }

    private static JsonObject outcome(JsonArray success, JsonArray failed) {
        JsonObject answer = new JsonObject();
        answer.add("success", success);
        answer.add("failed", failed);
        return answer;
    }

    private static JsonObject groupJson(Group group) {
        JsonObject json = new JsonObject();
        json.addProperty("id", group.id);
        json.addProperty("group_name", group.name);
        json.addProperty("product_key", group.productKey);
        json.addProperty("created_at", group.createdAt);
        json.addProperty("updated_at", group.updatedAt);
        return json;
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    private static boolean isTime(String time) {
        return time != null && time.matches("([01]?\\d|2[0-3]):[0-5]\\d");
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
