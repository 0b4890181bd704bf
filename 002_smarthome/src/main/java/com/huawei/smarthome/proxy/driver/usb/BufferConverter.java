package com.huawei.smarthome.proxy.driver.usb;

import com.huawei.smarthome.proxy.util.CommonUtil;

/**
 * T类型存储buffer
 *
 * @param <T> buffer的类型, T是报文类型的代表，在SmartGateway中有两种报文信息，一种是传输态的byte[]，一种是字串描述形式的String，
 * 该类只是针对这两种类型的适配器而出现.
 */
public interface BufferConverter<T> {
    /**
     * 用于实现字符串转换16进制buffer的对象
     */
    BufferConverter<String> HEX_STRING_CONVERTER = new BufferConverter<String>() {
        // Hex text is turned into raw bytes for writing to the port, and received bytes are turned
        // back into hex text.
        @Override
        public byte[] convert(String hexString) {
            return CommonUtil.hexString2Bytes(hexString);
        }

        @Override
        public String convert(byte[] buffer) {
            return CommonUtil.bytes2HexString(buffer, 0, buffer.length);
        }
    };
    /**
     * 用于同类转换对象
     */
    BufferConverter<byte[]> BYTE_ARRAY_CONVERTER = new BufferConverter<byte[]>() {
        // Only the byte[]-to-byte[] direction is overridden, because for byte[] both abstract
        // methods erase to the same signature. The array is returned as is, not copied.
        @Override
        public byte[] convert(byte[] buffer) {
            return buffer;
        }
    };

    /**
     * 将目标对象转换成本地字节，该操作实现需无状态的，重入的
     *
     * @param buffer target
     * @return byte Array
     */
    byte[] convert(T buffer);

    /**
     * 将本地字节转换成目标对象T，该操作实现需无状态的，重入的
     *
     * @param buffer byte Array
     * @return target
     */
    T convert(byte[] buffer);
}
