/*
 * Groups gateway-wide settings into one mutable object: a list of TURN server entries, a cloud
 * storage block, a uds auto-clean string, and video recording, video quality, SRTP and
 * call-for-help blocks, each in its own static nested class. The outer getters and setters pass
 * references straight through, so every nested object or list is shared with the caller and is
 * null until set. The one piece of logic is CloudInfo.getCoundAddrRandom, which picks an address
 * uniformly at random from cloudAddrs. When cloudAddrs is null it first builds a one-entry array
 * from cloudAddr, and it returns an empty string if anything throws.
 */
package com.huawei.smarthome.service.gateway.bean;

import com.huawei.smarthome.service.base.IUnconfusable;
import com.huawei.smarthome.service.base.utils.LogUtil;

import java.security.SecureRandom;

/**
 * gateway configuration info
 *
 */
public class GateWayConfigInfoEntity implements IUnconfusable {
    /**
     * A compile-time String constant, so other classes that read it get the value inlined when
     * compiled. Changing the value requires recompiling those readers too.
     */
    public static final String UDS_AUTO_CLEAN = "udsAutoClean";

    /**
     * turn info
     */
    private java.util.List<TurnInfo> turnInfo;

    /**
     * cloud info
     */
    private CloudInfo cloudInfo;

    /**
     * udsAutoCleanString
     */
    private String udsAutoCleanString;

    /**
     * video record info
     */
    private VideoRecordInfo videoRecordInfo;

    /**
     * video qos info
     */
    private java.util.List<VideoQosInfo> videoQosInfo;

    /**
     * video srtp info
     */
    private VideoSRTPInfo videoSRTPInfo;

    /**
     * CallForHelpInfo
     */
    private CallForHelpInfo callForHelpInfo;

    /**
     * Every nested block and list starts null. A caller must null-check a chain such as
     * getCloudInfo().getCoundAddrRandom() before using it.
     */
    public GateWayConfigInfoEntity() {}

    /**
     * Returns the stored list itself, not a copy. Adding or removing entries through the returned
     * list changes this object's configuration.
     */
    public java.util.List<TurnInfo> getTurnInfo() {
        return this.turnInfo;
    }

    public void setTurnInfo(java.util.List<TurnInfo> turnInfo) {
        this.turnInfo = turnInfo;
    }

    public CloudInfo getCloudInfo() {
        return this.cloudInfo;
    }

    public void setCloudInfo(CloudInfo cloudInfo) {
        this.cloudInfo = cloudInfo;
    }

    public VideoRecordInfo getVideoRecordInfo() {
        return videoRecordInfo;
    }

    public void setVideoRecordInfo(VideoRecordInfo videoRecordInfo) {
        this.videoRecordInfo = videoRecordInfo;
    }

    public java.util.List<VideoQosInfo> getVideoQosInfo() {
        return videoQosInfo;
    }

    public void setVideoQosInfo(java.util.List<VideoQosInfo> videoQosInfo) {
        this.videoQosInfo = videoQosInfo;
    }

    public VideoSRTPInfo getVideoSRTPInfo() {
        return videoSRTPInfo;
    }

    public void setVideoSRTPInfo(VideoSRTPInfo videoSRTPInfo) {
        this.videoSRTPInfo = videoSRTPInfo;
    }

    public CallForHelpInfo getCallForHelpInfo() {
        return callForHelpInfo;
    }

    public void setCallForHelpInfo(CallForHelpInfo callForHelpInfo) {
        this.callForHelpInfo = callForHelpInfo;
    }

    /**
     * getUdsAutoCleanString
     *
     * @return String
     */
    public String getUdsAutoCleanString() {
        // Returns the raw string as stored. No parsing to a boolean happens here, unlike
        // CloudInfo, which keeps its auto-clean flag as a primitive boolean.
        return udsAutoCleanString;
    }

    /**
     * setUdsAutoCleanString
     *
     * @param udsAutoCleanString udsAutoCleanString
     */
    public void setUdsAutoCleanString(String udsAutoCleanString) {
        this.udsAutoCleanString = udsAutoCleanString;
    }

    /**
     * TURN server configuration
     */
    public static class TurnInfo {
        /**
         * sequence number
         */
        int seq;

        /**
         * TURN server address
         */
        String turnAddr;

        /**
         * port
         */
        int turnPort;

        /**
         * turnUser
         */
        String turnUser;

        /**
         * turnPwd
         */
        String turnPwd;

        /**
         * A byte array held by reference. Its getter and setter hand over the same array object,
         * so a later change to the array's contents by either side is seen by the other.
         */
        byte[] ivKey;

        public TurnInfo() {}

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public String getTurnAddr() {
            return turnAddr;
        }

        public void setTurnAddr(String turnAddr) {
            this.turnAddr = turnAddr;
        }

        /**
         * A primitive int with no range check, so any value is accepted, and an entry whose port
         * was never set reports 0.
         */
        public int getTurnPort() {
            return turnPort;
        }

        public void setTurnPort(int turnPort) {
            this.turnPort = turnPort;
        }

        public String getTurnUser() {
            return turnUser;
        }

        public void setTurnUser(String turnUser) {
            this.turnUser = turnUser;
        }

        public String getTurnPwd() {
            return turnPwd;
        }

        public void setTurnPwd(String turnPwd) {
            this.turnPwd = turnPwd;
        }

        public byte[] getIvKey() {
            return ivKey;
        }

        public void setIvKey(byte[] ivKey) {
            this.ivKey = ivKey;
        }
    }

    /**
     * cloud storage configuration
     */
    public static class CloudInfo {
        /**
         * A single address that getCoundAddrRandom falls back on only while cloudAddrs is null.
         */
        String cloudAddr;

        /**
         * The candidate addresses for random selection. It may be set directly or created lazily
         * by getCoundAddrRandom from cloudAddr.
         */
        String[] cloudAddrs;

        int cloudPort;

        String cloudUser;

        String cloudPwd;

        String cloudBucketId;

        long cloudStorageQuota;

        int cloudStorageAlarmValve;

        /**
         * A primitive flag that defaults to false when never set.
         */
        boolean cloudAutoClean;

        byte[] ivKey;

        public CloudInfo() {}

        /**
         * is cloudAutoClean
         *
         * @return boolean
         */
        public boolean isCloudAutoClean() {
            return cloudAutoClean;
        }

        /**
         * setCloudAutoClean
         *
         * @param cloudAutoClean cloudAutoClean
         */
        public void setCloudAutoClean(boolean cloudAutoClean) {
            this.cloudAutoClean = cloudAutoClean;
        }

        /**
         * Picks one entry of cloudAddrs at random and logs the draw. The try/catch turns any
         * failure into an empty-string result instead of an exception.
         */
        public String getCoundAddrRandom() {
            try {
                // The array built here is stored in the field, so the fallback happens only once.
                // After it runs, a later setCloudAddr no longer affects the pick, because
                // cloudAddrs is now non-null.
                if (cloudAddrs == null) {
                    cloudAddrs = new String[1];
                    cloudAddrs[0] = cloudAddr;
                }

                int num = cloudAddrs.length;
                // The bound is 100 * num, an exact multiple of num, so each index receives exactly
                // 100 of the possible draws. For example, num = 3 gives a bound of 300, and rd =
                // 151 yields index 151 % 3 = 1. An empty array makes num 0, and nextInt(0) throws
                // IllegalArgumentException, which the catch turns into "".
                int rd = new SecureRandom().nextInt(50 * num * 2);
                int index = rd % num;
                LogUtil.d("CloudInfo",
                        "[Multy UDS] parseUrl[random clound address]: num "
                                + num
                                + ", rd "
                                + rd
                                + ", index "
                                + index);

                // If the chosen entry is null, for example when both cloudAddrs and cloudAddr were
                // null, this returns null rather than the empty string.
                return cloudAddrs[index];
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        public String getCloudAddr() {
            return cloudAddr;
        }

        public void setCloudAddr(String cloudAddr) {
            this.cloudAddr = cloudAddr;
        }

        /**
         * Returns the array itself, which may be the one-entry array that getCoundAddrRandom
         * created.
         */
        public String[] getCloudAddrs() {
            return cloudAddrs;
        }

        public void setCloudAddrs(String[] cloudAddrs) {
            this.cloudAddrs = cloudAddrs;
        }

        /**
         * An overload that overwrites only slot 0 of the existing array. It requires cloudAddrs to
         * be non-null and non-empty, otherwise it throws NullPointerException or
         * ArrayIndexOutOfBoundsException. Any other slots and the separate cloudAddr field stay
         * unchanged.
         */
        public void setCloudAddrs(String cloudAddr) {
            this.cloudAddrs[0] = cloudAddr;
        }

        public int getCloudPort() {
            return cloudPort;
        }

        public void setCloudPort(int cloudPort) {
            this.cloudPort = cloudPort;
        }

        public String getCloudUser() {
            return cloudUser;
        }

        public void setCloudUser(String cloudUser) {
            this.cloudUser = cloudUser;
        }

        public String getCloudPwd() {
            return cloudPwd;
        }

        public void setCloudPwd(String cloudPwd) {
            this.cloudPwd = cloudPwd;
        }

        public String getCloudBucketId() {
            return cloudBucketId;
        }

        public void setCloudBucketId(String cloudBucketId) {
            this.cloudBucketId = cloudBucketId;
        }

        public long getCloudStorageQuota() {
            return cloudStorageQuota;
        }

        public void setCloudStorageQuota(long cloudStorageQuota) {
            this.cloudStorageQuota = cloudStorageQuota;
        }

        public int getCloudStorageAlarmValve() {
            return cloudStorageAlarmValve;
        }

        public void setCloudStorageAlarmValve(int cloudStorageAlarmValve) {
            this.cloudStorageAlarmValve = cloudStorageAlarmValve;
        }

        public byte[] getIvKey() {
            return ivKey;
        }

        public void setIvKey(byte[] ivKey) {
            this.ivKey = ivKey;
        }
    }

    /**
     * Video recording property
     *
     */
    public static class VideoRecordInfo {
        /**
         * Maximum duration of manual video recording
         */
        int maxManualRecordingDuration;

        /**
         * Video rule recording durations
         */
        String ruleRecordingDurations;

        /**
         * default constructor
         */
        public VideoRecordInfo() {}

        /**
         * getMaxManualRecordingDuration
         *
         * @return int
         */
        public int getMaxManualRecordingDuration() {
            return maxManualRecordingDuration;
        }

        /**
         * setMaxManualRecordingDuration
         *
         * @param maxManualRecordingDuration
         *            maxManualRecordingDuration
         */
        public void setMaxManualRecordingDuration(int maxManualRecordingDuration) {
            this.maxManualRecordingDuration = maxManualRecordingDuration;
        }

        /**
         * getRuleRecordingDurations
         *
         * @return ruleRecordingDurations
         */
        public String getRuleRecordingDurations() {
            return ruleRecordingDurations;
        }

        /**
         * setRuleRecordingDurations
         *
         * @param ruleRecordingDurations
         *            ruleRecordingDurations
         */
        public void setRuleRecordingDurations(String ruleRecordingDurations) {
            this.ruleRecordingDurations = ruleRecordingDurations;
        }
    }

    /**
     * Holds per-level video quality settings in a mix of primitive ints, which default to 0, and
     * Boolean wrappers, which stay null until set.
     */
    public static class VideoQosInfo {
        int videoQulityLevel;

        /**
         * A Boolean wrapper, so null means not set. Unboxing it directly, as in if
         * (getDefaultVideoQulity()), throws NullPointerException when it is null.
         */
        Boolean defaultVideoQulity;

        String videoResolution;

        int videoFrameRatio;

        int videoBitrate;

        Boolean twowayVoiceSwitch;

        public VideoQosInfo() {}

        /**
         * getVideoQulityLevel
         *
         * @return videoQulityLevel
         */
        public int getVideoQulityLevel() {
            return this.videoQulityLevel;
        }

        /**
         * setVideoQulityLevel
         *
         * @param videoQulityLevel videoQulityLevel
         */
        public void setVideoQulityLevel(int videoQulityLevel) {
            this.videoQulityLevel = videoQulityLevel;
        }

        /**
         * getDefaultVideoQulity
         *
         * @return defaultVideoQulity
         */
        public Boolean getDefaultVideoQulity() {
            // May return null. Boolean.TRUE.equals(getDefaultVideoQulity()) treats null as false
            // without throwing.
            return this.defaultVideoQulity;
        }

        /**
         * setDefaultVideoQulity
         *
         * @param defaultVideoQulity defaultVideoQulity
         */
        public void setDefaultVideoQulity(Boolean defaultVideoQulity) {
            this.defaultVideoQulity = defaultVideoQulity;
        }

        /**
         * getVideoResolution
         *
         * @return videoResolution
         */
        public String getVideoResolution() {
            return this.videoResolution;
        }

        /**
         * setVideoResolution
         *
         * @param videoResolution
         *            videoResolution
         */
        public void setVideoResolution(String videoResolution) {
            this.videoResolution = videoResolution;
        }

        /**
         * getVideoFrameRatio
         *
         * @return videoFrameRatio
         */
        public int getVideoFrameRatio() {
            return this.videoFrameRatio;
        }

        /**
         * setVideoFrameRatio
         *
         * @param videoFrameRatio
         *            videoFrameRatio
         */
        public void setVideoFrameRatio(int videoFrameRatio) {
            this.videoFrameRatio = videoFrameRatio;
        }

        /**
         * getVideoBitrate
         *
         * @return videoBitrate
         */
        public int getVideoBitrate() {
            return this.videoBitrate;
        }

        /**
         * setVideoBitrate
         *
         * @param videoBitrate
         *            videoBitrate
         */
        public void setVideoBitrate(int videoBitrate) {
            this.videoBitrate = videoBitrate;
        }

        /**
         * getTwowayVoiceSwitch
         *
         * @return twowayVoiceSwitch
         */
        public Boolean getTwowayVoiceSwitch() {
            // Same null rule as the other Boolean getters: the result must be null-checked before
            // it is unboxed.
            return this.twowayVoiceSwitch;
        }

        /**
         * setTwowayVoiceSwitch
         *
         * @param twowayVoiceSwitch
         *            twowayVoiceSwitch
         */
        public void setTwowayVoiceSwitch(Boolean twowayVoiceSwitch) {
            this.twowayVoiceSwitch = twowayVoiceSwitch;
        }
    }

    /**
     * video srtp info
     */
    public static class VideoSRTPInfo {
        /**
         * Whether video SRTP encryption is enabled.
         */
        Boolean videoSRTPEnable;

        /**
         * construct method
         */
        public VideoSRTPInfo() {}

        /**
         * getVideoSRTPEnable
         *
         * @return videoSRTPEnable
         */
        public Boolean getVideoSRTPEnable() {
            // Returns null when the SRTP flag was never set, so a caller has to decide how to
            // treat an unset flag, for example with Boolean.TRUE.equals.
            return videoSRTPEnable;
        }

        /**
         * setVideoSRTPEnable
         *
         * @param videoSRTPEnable videoSRTPEnable
         */
        public void setVideoSRTPEnable(Boolean videoSRTPEnable) {
            this.videoSRTPEnable = videoSRTPEnable;
        }
    }

    /**
     * Call for Help Information
     */
    public static class CallForHelpInfo {
        /**
         * Need Help Enable
         */
        Boolean callForHelpEnable;
        /**
         * A plain string with no format check, null until setCallForHelpNumber runs. Nothing here
         * ties it to callForHelpEnable.
         */
        String callForHelpNumber;

        /**
         * construct method
         */
        public CallForHelpInfo() {}

        /**
         * getCallForHelpEnable
         *
         * @return callForHelpEnable
         */
        public Boolean getCallForHelpEnable() {
            // May return null, and unboxing a null Boolean throws NullPointerException.
            return callForHelpEnable;
        }

        /**
         * setCallForHelpEnable
         *
         * @param callForHelpEnable
         *            callForHelpEnable
         */
        public void setCallForHelpEnable(Boolean callForHelpEnable) {
            this.callForHelpEnable = callForHelpEnable;
        }

        /**
         * getCallForHelpNumber
         *
         * @return callForHelpNumber
         */
        public String getCallForHelpNumber() {
            return callForHelpNumber;
        }

        /**
         * setCallForHelpNumber
         *
         * @param callForHelpNumber callForHelpNumber
         */
        public void setCallForHelpNumber(String callForHelpNumber) {
            this.callForHelpNumber = callForHelpNumber;
        }
    }
}
