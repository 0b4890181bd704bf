/*
 * Tagged hook that may claim an image URI and supply its file name.
 */
package com.huawei.smarthome.service.base.frame.image;

public interface FileNameGeneratorListener {
    boolean interceptGenerate(String uri);

    String generate(String uri);

    String getTag();
}
