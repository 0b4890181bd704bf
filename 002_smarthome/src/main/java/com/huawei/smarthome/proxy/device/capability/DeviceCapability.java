package com.huawei.smarthome.proxy.device.capability;

import com.huawei.smarthome.proxy.device.DeviceProperty;
import com.huawei.smarthome.proxy.util.json.JSONCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is base class of device capability.<br>
 *
 */
public abstract class DeviceCapability implements JSONCreator {

    private String name;
    private CapabilityType type;
    /**
     * Operations are kept in insertion order and may repeat, since addOperation does no duplicate
     * check.
     */
    private List<String> operations = new ArrayList<String>();
    /**
     * Properties are keyed by name, so adding a property with an existing name replaces the
     * earlier one.
     */
    private Map<String, DeviceProperty> properties = new HashMap<String, DeviceProperty>();

    /**
     * Constructor.
     */
    protected DeviceCapability() {
        super();
    }

    /**
     * Get the name of capability.
     *
     * @return capability's name
     */
    public String getName() {
        return name;
    }

    /**
     * Set the name of capability.
     *
     * @param name
     *            the name of capability
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get the type of capability.
     *
     * @return type of capability
     */
    public CapabilityType getType() {
        return type;
    }

    /**
     * Get the operation list of capability.
     *
     * @return unmodifiable operation list of capabilit
     */
    public List<String> getOperations() {
        return Collections.unmodifiableList(operations);
    }

    /**
     * Check if specified operation is supported.<br>
     *
     * @param operation
     *            the specified operation
     * @return true if operation is supported
     */
    public boolean checkOperation(String operation) {
        return operations.contains(operation);
    }

    /**
     * Get the property of capability by name.
     *
     * @param propertyName
     *            the name of specified property
     * @return DeviceProperty
     */
    public DeviceProperty getProperty(String propertyName) {
        // A null or empty name yields null, the same result as a property that is missing.
        if (propertyName == null || propertyName.isEmpty()) {
            return null;
        }
        return properties.get(propertyName);
    }

    /**
     * Get the value of specified property of capability.
     *
     * @param propertyName
     *            the name of specified property
     * @return the value of specified property
     */
    public String getPropertyValue(String propertyName) {
        if (propertyName == null || propertyName.isEmpty()) {
            return null;
        }
        DeviceProperty prop = properties.get(propertyName);
        if (prop == null) {
            return null;
        }
        // Returns null both when the property is absent and when its value is null; callers cannot
        // tell these apart.
        return prop.getValue();
    }

    /**
     * Get the properties of capability.
     *
     * @return unmodifiable properties of capabilit
     */
    public Map<String, DeviceProperty> getProperties() {
        return Collections.unmodifiableMap(properties);
    }

    /**
     * Set the property of capability.
     *
     * @param propertyName
     *            the name of specified property
     * @param propertyValue
     *            the value of specified property
     * @return true if property exist and set success, or add the property
     */
    public boolean setProperty(String propertyName, String propertyValue) {
        // An existing property keeps its metadata (range, writable) and only its value changes; an
        // unknown name adds a new bare property.
        if (propertyName == null) {
            return false;
        }

        DeviceProperty prop = properties.get(propertyName);
        if (prop != null) {
            prop.setValue(propertyValue);
            return true;
        }
        return setProperty(new DeviceProperty(propertyName, propertyValue));
    }

    /**
     * Set the property of capability.
     *
     * @param peoperty
     *            the device property will be set
     * @return true if set successful
     */
    public boolean setProperty(DeviceProperty peoperty) {
        if (peoperty == null) {
            return false;
        }
        // Inserts or replaces the property under its own name.
        properties.put(peoperty.getName(), peoperty);
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if ((obj == null)
                || (!(obj instanceof DeviceCapability))) {
            return false;
        } else {
            DeviceCapability c2 = (DeviceCapability) obj;
            // Equality here depends only on type identity, and the types are singletons.
            // Subclasses narrow it by key properties.
            return c2.getType().equals(getType());
        }
    }

    @Override
    public int hashCode() {
        // Hashes only the name, which the subclasses set to their simple class name. This stays
        // consistent with equality by type because each type maps to one class.
        return getName().hashCode();
    }

    /**
     * Set the type of capability.
     *
     * @param type
     *            capability type
     */
    protected void setType(CapabilityType type) {
        this.type = type;
    }

    /**
     * Add operation to capability.
     *
     * @param operation
     *            the operation will be add
     */
    public void addOperation(String operation) {
        // Null and empty operations are silently ignored.
        if (operation == null || operation.isEmpty()) {
            return;
        }

        operations.add(operation);
    }

    /**
     * Remove operation from capability.
     *
     * @param operation
     *            the operation will be remove
     */
    public void removeOperation(String operation) {
        if (operation == null) {
            return;
        }

        // Removes only the first occurrence if duplicates exist.
        operations.remove(operation);
    }

    /**
     * Add property to capability.
     *
     * @param peoperty
     *            the property will be add
     */
    public void addProperty(DeviceProperty peoperty) {
        if (peoperty == null) {
            return;
        }
        properties.put(peoperty.getName(), peoperty);
    }

    /**
     * Remove property from capability.
     *
     * @param name
     *            thr property will be remove
     */
    public void removeProperty(String name) {
        if (name == null) {
            return;
        }
        properties.remove(name);
    }

    /**
     * Put capability info into the given JSON object.
     *
     * @return the filled JSON object
     */
    @Override
    public JSONObject toJson(JSONObject json) {
        json.put("name", getName());
        // Throws NullPointerException if the type was never set.
        json.put("type", getType().toString());
        {
            JSONArray operationArray = new JSONArray();
            // The array is attached before it is filled; this works because the same array object
            // is mutated afterwards.
            json.put("operations", operationArray);
            for (String operation : operations) {
                operationArray.put(operation);
            }
        }
        {
            JSONArray propertiesArray = new JSONArray();
            json.put("properties", propertiesArray);
            // Property order in the output follows HashMap iteration and is not stable.
            for (DeviceProperty property : properties.values()) {
                propertiesArray.put(property.toJson(new JSONObject()));
            }
        }

        return json;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        toJson(json);
        return json.toString();
    }
}
