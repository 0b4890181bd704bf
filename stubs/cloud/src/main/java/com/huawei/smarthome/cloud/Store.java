// Stand-in for the home cloud: its JSON resource store, which keeps what it is sent by path.
package com.huawei.smarthome.cloud;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON values kept by path. A collection is a JSON array, or an object whose only member is an
 * array (a wrapper such as {"reportData":[...]}). An item of a collection is named by the path of
 * the collection plus its id: its "id" member or the member named after the collection
 * ("rooms" gives "roomId"). An id that is missing, null, 0 or "" counts as none.
 */
final class Store {
    /** A status and a JSON text (null: no body) or kept bytes, written while the store is locked. */
    static final class Reply {
        final int status;
        final String body;
        final byte[] bytes;

        Reply(int status, Object body) {
            this.status = status;
            this.bytes = body instanceof byte[] ? (byte[]) body : null;
            this.body = body == null || bytes != null ? null : JSONObject.valueToString(body);
        }
    }

    /** Where a path's value is: under its own key, or as item index of the array arr. */
    private static final class Loc {
        JSONArray arr;
        int index;
        Object value;
    }

    private static final Pattern VERSION = Pattern.compile("v\\d+(\\.\\d+)*");

    private final Map<String, Object> values = new LinkedHashMap<>();

    /** The key of a path: its non-empty segments less the API version ones (v1.1.0, v1.3.0). */
    static String key(String path) {
        StringBuilder key = new StringBuilder();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty() && !VERSION.matcher(segment).matches()) {
                key.append('/').append(segment);
            }
        }
        return key.length() == 0 ? "/" : key.toString();
    }

    /** The array of a collection value, or null when the value is no collection. */
    static JSONArray items(Object value) {
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof JSONObject && ((JSONObject) value).length() == 1) {
            Object member = ((JSONObject) value).opt(((JSONObject) value).keys().next());
            return member instanceof JSONArray ? (JSONArray) member : null;
        }
        return null;
    }

    private static String last(String key) {
        return key.substring(key.lastIndexOf('/') + 1);
    }

    private static String parent(String key) {
        int slash = key.lastIndexOf('/');
        return slash > 0 ? key.substring(0, slash) : null;
    }

    /** The id member named after a collection: "rooms" gives "roomId". */
    private static String idKey(String collectionKey) {
        String name = last(collectionKey);
        return (name.endsWith("s") ? name.substring(0, name.length() - 1) : name) + "Id";
    }

    private static boolean blank(Object id) {
        return id == null || JSONObject.NULL.equals(id) || "".equals(id)
                || (id instanceof Number && ((Number) id).doubleValue() == 0);
    }

    private static Object idOf(Object item, String idKey) {
        if (!(item instanceof JSONObject)) {
            return null;
        }
        Object id = ((JSONObject) item).opt("id");
        if (blank(id)) {
            id = ((JSONObject) item).opt(idKey);
        }
        return blank(id) ? null : id;
    }

    /** True when the item's id member, or the member named after its collection, is the id. */
    private static boolean named(Object item, String idKey, String id) {
        for (String name : new String[] {"id", idKey}) {
            Object itemId = item instanceof JSONObject ? ((JSONObject) item).opt(name) : null;
            if (!blank(itemId) && String.valueOf(itemId).equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static int indexOf(JSONArray arr, String idKey, String id) {
        for (int i = 0; i < arr.length(); i++) {
            if (named(arr.opt(i), idKey, id)) {
                return i;
            }
        }
        return -1;
    }

    private Loc find(String key) {
        Loc loc = new Loc();
        if (values.containsKey(key)) {
            loc.value = values.get(key);
            return loc;
        }
        String parent = parent(key);
        JSONArray arr = parent == null ? null : items(values.get(parent));
        if (arr != null) {
            loc.index = indexOf(arr, idKey(parent), last(key));
            if (loc.index >= 0) {
                loc.arr = arr;
                loc.value = arr.get(loc.index);
                return loc;
            }
        }
        return null;
    }

    /** The elements a body carries: an array's, a wrapper's, or the body itself. */
    private static List<Object> elements(Object body) {
        JSONArray arr = items(body);
        List<Object> list = new ArrayList<>();
        if (arr == null) {
            list.add(body);
        } else {
            arr.forEach(list::add);
        }
        return list;
    }

    /** A copy of a collection value holding only the given items, in the same wrapper. */
    private static Object sameShape(Object collection, JSONArray items) {
        if (collection instanceof JSONArray) {
            return items;
        }
        return new JSONObject().put(((JSONObject) collection).keys().next(), items);
    }

    /** The old object's members overlaid by the new one's, keeping the old id when the new has none. */
    private static JSONObject merge(JSONObject old, JSONObject body) {
        JSONObject merged = new JSONObject(old.toMap());
        for (String name : body.keySet()) {
            if (!"id".equals(name) || !blank(body.get(name))) {
                merged.put(name, body.get(name));
            }
        }
        return merged;
    }

    /** True when every member of the element (an object), or the id (a scalar), matches the item. */
    private static boolean matches(Object item, Object element, String idKey) {
        if (!(element instanceof JSONObject)) {
            return named(item, idKey, String.valueOf(element));
        }
        if (!(item instanceof JSONObject)) {
            return false;
        }
        JSONObject el = (JSONObject) element;
        for (String name : el.keySet()) {
            Object value = ((JSONObject) item).opt(name);
            if (value == null || !String.valueOf(value).equals(String.valueOf(el.get(name)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * GET: the value the path names; 404 where nothing is. On a collection, each query parameter
     * drops the items that have a member of its name with another value, and pageno/pagesize
     * (0-based) cut out one page.
     */
    synchronized Reply get(String path, Map<String, String> query) {
        Loc loc = find(key(path));
        if (loc == null) {
            return new Reply(404, null);
        }
        JSONArray arr = items(loc.value);
        if (arr == null || query.isEmpty()) {
            return new Reply(200, loc.value);
        }
        int pageNo = -1;
        int pageSize = -1;
        JSONArray kept = new JSONArray();
        for (Object item : arr) {
            boolean keep = true;
            for (Map.Entry<String, String> param : query.entrySet()) {
                Object value = item instanceof JSONObject ? ((JSONObject) item).opt(param.getKey()) : null;
                keep &= value == null || String.valueOf(value).equals(param.getValue());
            }
            if (keep) {
                kept.put(item);
            }
        }
        for (Map.Entry<String, String> param : query.entrySet()) {
            try {
                if ("pageno".equalsIgnoreCase(param.getKey())) {
                    pageNo = Integer.parseInt(param.getValue());
                } else if ("pagesize".equalsIgnoreCase(param.getKey())) {
                    pageSize = Integer.parseInt(param.getValue());
                }
            } catch (NumberFormatException e) {
                // not a number: no paging
            }
        }
        if (pageNo >= 0 && pageSize > 0) {
            JSONArray page = new JSONArray();
            for (int i = pageNo * pageSize; i < kept.length() && i < (pageNo + 1) * pageSize; i++) {
                page.put(kept.get(i));
            }
            kept = page;
        }
        return new Reply(200, sameShape(loc.value, kept));
    }

    /**
     * POST. With no body it reads: the value the path names, or an empty list. On a path that
     * names a value that is no collection it is a query or an action on that value: the answer is
     * that value. Otherwise it adds to the collection at the path (made where none is) the body,
     * or each element of a body that is an array or a wrapper; an element without an id gets "id"
     * and the member named after the collection ("roomId") one above the highest numeric id there,
     * and one with the id of a kept item replaces it.
     * The answer is the body with the ids given.
     */
    synchronized Reply post(String path, Object body) {
        String key = key(path);
        Loc loc = find(key);
        if (body == null) {
            return new Reply(200, loc == null ? new JSONArray() : loc.value);
        }
        if (loc != null && items(loc.value) == null) {
            return new Reply(200, loc.value);
        }
        Object collection = loc != null ? loc.value : new JSONArray();
        if (loc == null && body instanceof JSONObject && items(body) != null) {
            collection = new JSONObject().put(((JSONObject) body).keys().next(), new JSONArray());
        }
        if (loc == null) {
            values.put(key, collection);
        }
        JSONArray arr = items(collection);
        String idKey = idKey(key);
        for (Object element : elements(body)) {
            Object id = idOf(element, idKey);
            int at = id == null ? -1 : indexOf(arr, idKey, String.valueOf(id));
            if (id == null && element instanceof JSONObject) {
                long max = 0;
                for (Object item : arr) {
                    Object itemId = idOf(item, idKey);
                    if (itemId instanceof Number) {
                        max = Math.max(max, ((Number) itemId).longValue());
                    }
                }
                ((JSONObject) element).put("id", max + 1).put(idKey, max + 1);
            }
            if (at >= 0) {
                arr.put(at, element);
            } else {
                arr.put(element);
            }
        }
        return new Reply(201, body);
    }

    /**
     * PUT. Without a body it changes nothing. On a path that names nothing, a body whose only
     * member is an array of objects that each carry the id member of the parent collection
     * ("sceneId" for PUT .../scenes/status) is a batch: each named item takes
     * the object's other members, and the answer says which were found:
     * {"result":{"resultCode":"OK"|"Partial OK"|"ERROR"},"responses":[{idMember:id
     * [,"response":{"errorCode":"404","errorDesc":"not found"}]}]}. On an item of a collection the
     * body's members are merged into the item, and the answer is the item. Elsewhere the body is
     * kept as the path's value (merged into a kept object), and the answer is empty; a body that is
     * no JSON comes as its bytes, which GET answers as they came.
     */
    synchronized Reply put(String path, Object body) {
        String key = key(path);
        Loc loc = find(key);
        String parent = parent(key);
        JSONArray batch = loc == null && parent != null && body instanceof JSONObject ? items(body) : null;
        if (batch != null && batch.length() > 0) {
            String idKey = idKey(parent);
            boolean named = true;
            for (Object element : batch) {
                named &= element instanceof JSONObject && ((JSONObject) element).has(idKey);
            }
            if (named) {
                return batch(parent, idKey, batch);
            }
        }
        if (body == null) {
            return new Reply(200, null);
        }
        Object value = body;
        if (loc != null && loc.value instanceof JSONObject && body instanceof JSONObject) {
            value = merge((JSONObject) loc.value, (JSONObject) body);
        }
        if (loc != null && loc.arr != null) {
            loc.arr.put(loc.index, value);
            return new Reply(200, value);
        }
        values.put(key, value);
        return new Reply(200, null);
    }

    private Reply batch(String parent, String idKey, JSONArray batch) {
        JSONArray arr = items(values.get(parent));
        JSONArray responses = new JSONArray();
        int found = 0;
        for (Object element : batch) {
            JSONObject request = (JSONObject) element;
            String id = String.valueOf(request.get(idKey));
            int at = arr == null ? -1 : indexOf(arr, idKey, id);
            JSONObject response = new JSONObject().put(idKey, request.get(idKey));
            if (at >= 0 && arr.get(at) instanceof JSONObject) {
                JSONObject changes = new JSONObject(request.toMap());
                changes.remove(idKey);
                arr.put(at, merge(arr.getJSONObject(at), changes));
                found++;
            } else {
                response.put("response", new JSONObject().put("errorCode", "404").put("errorDesc", "not found"));
            }
            responses.put(response);
        }
        String code = found == batch.length() ? "OK" : found > 0 ? "Partial OK" : "ERROR";
        return new Reply(200, new JSONObject().put("result", new JSONObject().put("resultCode", code))
                .put("responses", responses));
    }

    /**
     * DELETE. With a body, on a collection: removes the items that an element of the body matches
     * (an id, or an object whose members all equal the item's). Otherwise removes what the path
     * names and everything kept under it. 404 where nothing is, but .../allEvents where nothing is
     * empties the collection .../events, if any, and answers 200.
     */
    synchronized Reply delete(String path, Object body) {
        String key = key(path);
        Loc loc = find(key);
        String name = last(key);
        if (loc == null && name.matches("all[A-Z].*")) {
            Loc all = find(parent(key) + "/" + Character.toLowerCase(name.charAt(3)) + name.substring(4));
            JSONArray arr = all == null ? null : items(all.value);
            for (int i = arr == null ? 0 : arr.length(); i > 0; i--) {
                arr.remove(i - 1);
            }
            return new Reply(200, null);
        }
        if (loc == null) {
            return new Reply(404, null);
        }
        JSONArray arr = items(loc.value);
        if (body != null && arr != null) {
            String idKey = idKey(key);
            List<Object> elements = elements(body);
            for (int i = arr.length() - 1; i >= 0; i--) {
                for (Object element : elements) {
                    if (matches(arr.get(i), element, idKey)) {
                        arr.remove(i);
                        break;
                    }
                }
            }
            return new Reply(200, null);
        }
        if (loc.arr != null) {
            loc.arr.remove(loc.index);
        }
        values.remove(key);
        for (Iterator<String> it = values.keySet().iterator(); it.hasNext();) {
            if (it.next().startsWith(key + "/")) {
                it.remove();
            }
        }
        return new Reply(200, null);
    }
}
