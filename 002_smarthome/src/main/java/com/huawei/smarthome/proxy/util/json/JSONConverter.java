/*
 * Defines a conversion from a Java object to a value a JSON object or array accepts. DEFAULT is
 * the identity conversion for callers that need none.
 */
package com.huawei.smarthome.proxy.util.json;

/**
 * Turns an object into a value that can go into a JSON object or array.
 *
 * @param <T> the type converted
 */
public interface JSONConverter<T> {
    /** Leaves the object as it is (strings, numbers, booleans and JSON values go in unchanged). */
    JSONConverter<Object> DEFAULT = new JSONConverter<Object>() {
        @Override
        public Object toJson(Object object) {
            return object;
        }
    };

    /**
     * @param object the object to convert
     * @return its JSON value
     */
    Object toJson(T object);
}
