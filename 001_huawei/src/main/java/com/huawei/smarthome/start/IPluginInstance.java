package com.huawei.smarthome.start;

/**
 * IPluginInstance plug-in instance controller.
 *
 */
public interface IPluginInstance {
    /**
     * Obtain the instance object according to the class name.
     *
     * @param className class name
     * @param <T> instance type
     * @return instance object
     */
    <T> T getInstance(String className);

    /**
     * Check whether the instance of a class name is an instance of a class.
     *
     * @param className class name
     * @param cls class to check against
     * @return true or false
     */
    boolean isInstance(String className, Class<?> cls);

    /**
     * Check whether a class exists.
     *
     * @param className class name
     * @return true or false
     */
    boolean isClassExist(String className);
}
