/*
 * Holds video and audio quality figures read from a UspMessage. initFromUspmessage fills every
 * field from a fixed numeric key, passing 0 as the second argument to each getUint call. A null
 * message is logged and leaves all fields as they were. Getters and setters expose each figure one
 * by one, so values can also be filled or adjusted without a message; any later non-null call
 * overwrites them all.
 */
package com.huawei.smarthome.service.sdkadapter.bean;

import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.usp.UspMessage;

public class QosData {

    /**
     * Uses the fully qualified class name as the log tag.
     */
    private static final String TAG = QosData.class.getName();

    private int vqosDelay;
    private int vqosJitter;
    private int vqosLostRatio;
    private int vqosRecvBitrate;
    private int vqosSendBitrate;
    private int vqosRecvFramrate;
    private int vqosSendFramrate;
    private int vqosWidth;
    private int vqosHeight;

    private int aqosDelay;
    private int aqosJitter;
    private int aqosLostRatio;
    private int aqosRecvBitrate;
    private int aqosSendBitrate;


    /**
     * Every field starts at 0 until initFromUspmessage or a setter runs.
     */
    public QosData() {
    }

    public void initFromUspmessage(UspMessage uspMsg) {

        // Returning early keeps values from an earlier call or from setters instead of zeroing
        // them.
        if (null == uspMsg) {
            LogUtil.d(TAG, "usp message is null.");
            return;
        }

        vqosDelay = uspMsg.getUint(35, 0);               //延迟
        vqosJitter = uspMsg.getUint(36, 0);              //抖动
        vqosLostRatio = uspMsg.getUint(37, 0);          //丢失率
        // The video keys do not follow field order: receive bitrate reads 41 and send 40, receive
        // frame rate 39 and send 38. Swapping them here would silently mix up the directions.
        vqosRecvBitrate = uspMsg.getUint(41, 0);
        vqosSendBitrate = uspMsg.getUint(40, 0);
        vqosRecvFramrate = uspMsg.getUint(39, 0);
        vqosSendFramrate = uspMsg.getUint(38, 0);
        vqosWidth = uspMsg.getUint(42, 0);
        vqosHeight = uspMsg.getUint(43, 0);

        // Audio keys run from 30 to 34, below the video keys; send bitrate takes 33 and receive
        // takes 34, the same order as in the video block.
        aqosDelay = uspMsg.getUint(30, 0);               //延迟
        aqosJitter = uspMsg.getUint(31, 0);              //抖动
        aqosLostRatio = uspMsg.getUint(32, 0);          //丢失率
        aqosRecvBitrate = uspMsg.getUint(34, 0);
        aqosSendBitrate = uspMsg.getUint(33, 0);


    }


    /**
     * The accessors do no checking or conversion; a value set here lasts only until the next
     * initFromUspmessage with a non-null message.
     */
    public int getVqosDelay() {
        return vqosDelay;
    }

    public void setVqosDelay(int vqosDelay) {
        this.vqosDelay = vqosDelay;
    }

    public int getVqosJitter() {
        return vqosJitter;
    }

    public void setVqosJitter(int vqosJitter) {
        this.vqosJitter = vqosJitter;
    }

    public int getVqosLostRatio() {
        return vqosLostRatio;
    }

    public void setVqosLostRatio(int vqosLostRatio) {
        this.vqosLostRatio = vqosLostRatio;
    }

    public int getVqosRecvBitrate() {
        return vqosRecvBitrate;
    }

    public void setVqosRecvBitrate(int vqosRecvBitrate) {
        this.vqosRecvBitrate = vqosRecvBitrate;
    }

    public int getVqosSendBitrate() {
        return vqosSendBitrate;
    }

    public void setVqosSendBitrate(int vqosSendBitrate) {
        this.vqosSendBitrate = vqosSendBitrate;
    }

    public int getVqosRecvFramrate() {
        return vqosRecvFramrate;
    }

    public void setVqosRecvFramrate(int vqosRecvFramrate) {
        this.vqosRecvFramrate = vqosRecvFramrate;
    }

    public int getVqosSendFramrate() {
        return vqosSendFramrate;
    }

    public void setVqosSendFramrate(int vqosSendFramrate) {
        this.vqosSendFramrate = vqosSendFramrate;
    }

    public int getVqosWidth() {
        return vqosWidth;
    }

    public void setVqosWidth(int vqosWidth) {
        this.vqosWidth = vqosWidth;
    }

    public int getVqosHeight() {
        return vqosHeight;
    }

    public void setVqosHeight(int vqosHeight) {
        this.vqosHeight = vqosHeight;
    }

    public int getAqosDelay() {
        return aqosDelay;
    }

    public void setAqosDelay(int aqosDelay) {
        this.aqosDelay = aqosDelay;
    }

    public int getAqosJitter() {
        return aqosJitter;
    }

    public void setAqosJitter(int aqosJitter) {
        this.aqosJitter = aqosJitter;
    }

    public int getAqosLostRatio() {
        return aqosLostRatio;
    }

    public void setAqosLostRatio(int aqosLostRatio) {
        this.aqosLostRatio = aqosLostRatio;
    }

    public int getAqosRecvBitrate() {
        return aqosRecvBitrate;
    }

    public void setAqosRecvBitrate(int aqosRecvBitrate) {
        this.aqosRecvBitrate = aqosRecvBitrate;
    }

    public int getAqosSendBitrate() {
        return aqosSendBitrate;
    }

    public void setAqosSendBitrate(int aqosSendBitrate) {
        this.aqosSendBitrate = aqosSendBitrate;
    }
}
