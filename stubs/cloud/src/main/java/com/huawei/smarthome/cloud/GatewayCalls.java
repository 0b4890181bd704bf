// Stand-in for the home cloud: the gateway bundle's calls under /rest/smartgateway/1.0/.
package com.huawei.smarthome.cloud;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The gateway POSTs a JSON body (its query string repeats it but for the token and client id) and
 * reads a JSON answer whose errCode is a string: "0" done, "1" empty or malformed body or a member
 * missing, "2" nothing kept or (SMS) some numbers not sent. What they keep lies in the store, where
 * GET shows it.
 */
final class GatewayCalls {
    static final String BASE = "/rest/smartgateway/1.0/";

    private final Store store;

    GatewayCalls(Store store) {
        this.store = store;
    }

    boolean handles(String path) {
        switch (path.substring(BASE.length())) {
            case "sms/send":
            case "plugindata/update":
            case "plugindata/query":
            case "smartdevice/query":
            case "speedup/use":
            case "speedup/query_service":
                return true;
            default:
                return false;
        }
    }

    private static JSONObject answer(String errCode) {
        return new JSONObject().put("errCode", errCode);
    }

    private static String decoded(JSONObject in, String name) {
        return URLDecoder.decode(in.optString(name), StandardCharsets.UTF_8);
    }

    private static JSONObject kept(Store.Reply reply) {
        return reply.body != null && CloudServer.parse(reply.body) instanceof JSONObject
                ? new JSONObject(reply.body) : null;
    }

    JSONObject call(String path, String text) {
        Object body = CloudServer.parse(text);
        if (!(body instanceof JSONObject)) {
            return answer("1").put("errMsg", "empty or malformed body");
        }
        JSONObject in = (JSONObject) body;
        switch (path.substring(BASE.length())) {
            case "sms/send":
                return sms(in);
            case "plugindata/update":
                if (in.optString("type").isEmpty() || in.optString("key").isEmpty() || !in.has("data")) {
                    return answer("1").put("errMsg", "type, key and data are needed");
                }
                store.put(BASE + "plugindata/" + in.getString("type") + "/" + in.getString("key"),
                        new JSONObject().put("type", in.get("type")).put("key", in.get("key")).put("data", in.get("data")));
                return answer("0");
            case "plugindata/query":
                JSONObject data = kept(store.get(BASE + "plugindata/" + in.optString("type") + "/" + in.optString("key"),
                        Collections.emptyMap()));
                return data == null ? answer("2").put("errMsg", "nothing kept") : answer("0").put("data", data.optString("data"));
            case "smartdevice/query":
                String devices = store.get(BASE + "smartdevice", Collections.emptyMap()).body;
                JSONArray list = devices == null ? null : Store.items(CloudServer.parse(devices));
                JSONArray families = new JSONArray();
                if (list != null && list.length() > 0) {
                    families.put(new JSONObject().put("deviceInfo", list));
                }
                return answer("0").put("familyDeviceInfoList", families.toString());
            case "speedup/use":
                return speedup(in);
            default:
                JSONArray found = new JSONArray();
                String codes = decoded(in, "serviceCodeList");
                Object parsed = CloudServer.parse(codes);
                for (Object code : parsed instanceof JSONArray ? (JSONArray) parsed : new JSONArray(codes.split("[,;]"))) {
                    JSONObject service = kept(store.get(BASE + "speedup/" + String.valueOf(code).trim(), Collections.emptyMap()));
                    if (service != null) {
                        found.put(service);
                    }
                }
                return answer("0").put("data", found);
        }
    }

    /** Keeps the message (params decoded) and names each number that is no phone number in errList. */
    private JSONObject sms(JSONObject in) {
        String numbers = in.optString("phoneNums");
        if (numbers.trim().isEmpty() || in.optString("smsTempNo").isEmpty()) {
            return answer("1").put("errMsg", "phoneNums and smsTempNo are needed");
        }
        JSONArray errList = new JSONArray();
        for (String number : numbers.split("[,;]")) {
            if (!number.trim().matches("\\+?\\d{3,20}")) {
                errList.put(new JSONObject().put("phoneNum", number.trim()));
            }
        }
        JSONObject message = new JSONObject(in.toMap());
        message.remove("token");
        message.put("params", decoded(in, "params"));
        store.post(BASE + "sms/send", message);
        return errList.length() == 0 ? answer("0") : answer("2").put("errList", errList.toString());
    }

    /** oper_type "0" starts and "1" stops the service named by servicecode; kept under speedup/{servicecode}. */
    private JSONObject speedup(JSONObject in) {
        String code = decoded(in, "servicecode");
        String type = in.optString("oper_type");
        if (code.isEmpty() || !("0".equals(type) || "1".equals(type))) {
            return answer("1").put("errMsg", "servicecode and oper_type 0 or 1 are needed");
        }
        String path = BASE + "speedup/" + code;
        if ("1".equals(type) && kept(store.get(path, Collections.emptyMap())) == null) {
            return answer("2").put("errMsg", "not started");
        }
        store.put(path, new JSONObject().put("servicecode", code).put("oper_type", type)
                .put("speed", decoded(in, "speed")).put("desc", decoded(in, "desc"))
                .put("session_timeout", in.opt("session_timeout")));
        return answer("0");
    }
}
