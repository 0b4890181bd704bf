package com.huawei.smarthome.driver.ota;

import java.net.URL;
import java.util.Set;

/**
 * One firmware image inside a firmware package. FILE_NAME_PROPERTY is a key to pass to
 * getProperty, not a file name.
 */
public interface IFirmware {

    /**
     * The file name, relative path in the firmware package, is to access the
     * firmware, type: String type
     */
    String FILE_NAME_PROPERTY = "fileName";

    /**
     * The communication protocol of the firmware
     *
     * @return Communication protocols, such as Bluetooth_LE
     */
    String getProtocol();


    /**
     * Suppliers
     *
     * @return Manufacturer of the firmware
     */
    String getManufacturer();

    /**
     * brand
     *
     * @return Brand of the firmware
     */
    String getBrand();


    /**
     * In the firmware package, the version number of the firmware
     *
     * @return Firmware version number
     */
    String getVersion();


    /**
     * Models currently supported by the firmware
     *
     * @return Model list
     */
    Set<String> getProducts();


    /**
     * A property of the firmware package
     *
     * @param key property name
     * @return property value
     */
    String getProperty(String key);

    /**
     * Access the firmware package stream
     *
     * @return {@link URL}
     */
    URL getURL();

}
