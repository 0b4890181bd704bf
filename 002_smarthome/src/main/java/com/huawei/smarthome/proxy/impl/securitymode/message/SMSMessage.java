/*
 * Sends the alarm text message for a sensor event and reports numbers the message did not reach.
 * processSMSMesasgeAction, on its own thread, reads the phone numbers from the current security
 * mode. It builds the request with the template id and the three-part parameter string from
 * getParmLst, then passes it to NoteService.send. On a non-zero errCode, notifyEvent collects the
 * failed numbers with getErrPhoneLst and publishes them through sendFamilyMsg on the SmartHome.SMS
 * topic. Text pieces come from the shared ResourceManager, and the device name is looked up in the
 * cloud device list for every message.
 */
package com.huawei.smarthome.proxy.impl.securitymode.message;

import com.huawei.smarthome.proxy.device.Device;
import com.huawei.smarthome.proxy.impl.Activator;
import com.huawei.smarthome.proxy.impl.securitymode.SecurityModeImpl;
import com.huawei.smarthome.proxy.impl.securitymode.clouddevice.CloudDevice;
import com.huawei.smarthome.proxy.impl.securitymode.resource.ResourceManager;
import com.huawei.smarthome.proxy.impl.securitymode.utils.CheckValidityUtil;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;
import com.huawei.smarthome.proxy.service.NoteService;
import com.huawei.smarthome.proxy.service.ProxyService;
import com.huawei.smarthome.proxy.util.OsgiUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SMSMessage {
    private static final LogService logger = LogServiceFactory.getLogService(SMSMessage.class);

    /** SYMBLICNAME.*/
    private static final String SYMBLICNAME = "SymblicName";
    
    /** PHONENOLIST.*/
    private static final String PHONENOLIST = "phoneNoList";
    
    /** TEMPLATEID.*/
    private static final String TEMPLATEID = "TemplateID";
    
    /** PARAMETER_LIST.*/
    private static final String PARAMETER_LIST = "ParameterList";
    
    /** PHONE_NUM_LIST.*/
    private static final String PHONE_NUM_LIST = "phoneNumList";
    
    /** INIT_STR.*/
    private static final String INIT_STR = "undefined";
    
    /** TOPIC_SMS.*/
    private static final String TOPIC_SMS = "SmartHome.SMS";
    
    /** PHONE_NUM.*/
    private static final String PHONE_NUM = "phoneNum";
    
    /** PHONE_LIST.*/
    private static final String PHONE_LIST = "phoneList";
    
    /** SMSTYPE.*/
    private static final String SMSTYPE = "SMSTYPE";
    
    /** SMSTYPE_ERR.*/
    private static final String SMSTYPE_ERR = "SMSTYPE_ERR";
    
    /**
     * ResourceManager.
     */
    private final ResourceManager oRes = ResourceManager.getInstance();

    /**
     * SecurityModeImpl.
     */
    private SecurityModeImpl oSecurityModeImpl = Activator.getSecurityMode();

    /**
     * Process the eventMessage event.
     * 
     * @param parameters the member of parameters.
     * @param device The device.
     */
    public void processSMSMesasgeAction(final JSONObject parameters, final Device device) {
        // Runs on its own thread so the caller is not held up by the cloud lookup and the send;
        // all failures end in the catch and are only logged.
        new Thread(new Runnable() {
            public void run() {
                try {
                    /*get smartphone*/
                    String phoneNums = getPhoneNumList();

                    // No configured numbers means no SMS and no failure event.
                    if (!CheckValidityUtil.checkString(phoneNums)) {
                        logger.d("phone num list is empty");
                        return;
                    }

                    JSONObject shortMsgJson = new JSONObject();
                    shortMsgJson.put(SYMBLICNAME, "com.huawei.smarthome.proxy");
                    shortMsgJson.put(PHONENOLIST, phoneNums);
                    shortMsgJson.put(TEMPLATEID, oRes.getRes("TEMPLETID"));

                    /*Parameter need fill*/
                    shortMsgJson.put(PARAMETER_LIST, getParmLst(parameters, device));
                    
                    logger.d("processSMSMesasgeAction.shortMsgJson#{0}", shortMsgJson);
                    
                    String resultJson = NoteService.send(shortMsgJson);
                    logger.d("processSMSMesasgeAction.resultJson#{0}", resultJson);
                    
                    // The reply has to be JSON with an errCode field; errCode goes through
                    // toString, so a number 3 and a string "3" both parse to 3. A missing field or
                    // non-JSON reply throws into the catch and no failure event is sent.
                    JSONObject resultObj = new JSONObject(resultJson);
                    int iErrCode = Integer.valueOf(resultObj.get("errCode").toString());
                    
                    if (iErrCode != 0) {
                        logger.d("NoteService.send failed!->errCode.{0}", iErrCode);
                        
                        // Only the failure path publishes an event; a successful send produces no
                        // notification.
                        notifyEvent(device, resultObj);
                    }
                } catch (Exception e) {
                    logger.e("processSMSMesasgeAction Exception#", e);
                }
            }
        }, "processSMSMesasgeAction").start();
    }
    
    /**notifyEvent.
    * @param device The device.
    * @param resultObj The send result.
    */
    private void notifyEvent(Device device, JSONObject resultObj) {
        // The failure event carries SMSTYPE set to SMSTYPE_ERR, eventType alarm, and phoneList
        // holding the failed numbers after getJSONString.
        JSONObject smsParam = new JSONObject();
        
        smsParam.put(SMSTYPE, SMSTYPE_ERR);
        smsParam.put(PHONE_LIST, CheckValidityUtil.getJSONString(getErrPhoneLst(resultObj)));
        
        smsParam.put("eventType", "alarm");
        
        sendFamilyMsg(smsParam, device);
    }

    /**getErrPhoneLst.
    * @param resultObj The resultObj.
     * @return String
    */
    private String getErrPhoneLst(JSONObject resultObj) {
        StringBuilder phoneNums = new StringBuilder();
        
        try {
            // errList is read only when it is a JSON string; an array value leaves errList as the
            // empty array, so no numbers are reported. A missing errList throws, and the empty
            // string is returned.
            Object obj = resultObj.get("errList");
            logger.d("errList type.{0}->Value.{1}", obj.getClass(), obj);
            JSONArray errList = new JSONArray();
            if (obj instanceof String) {
                errList = new JSONArray((String) obj);
            }
            
            for (int i = 0; i < errList.length(); i++) {
                obj = errList.get(i);
                logger.d("err type.{0}->Value.{1}", obj.getClass(), obj);
                
                // Entries that are not objects are replaced by an empty object, whose phoneNum is
                // null, so they are skipped.
                JSONObject jsonObj = new JSONObject();
                if (obj instanceof JSONObject) {
                    jsonObj = (JSONObject) obj;
                }
                
                if (!jsonObj.isNull(PHONE_NUM)) {
                    Object sphone = jsonObj.get(PHONE_NUM);
                    logger.d("sphone type.{0}->Value.{1}", sphone.getClass(), sphone);
                    
                    // Each number is followed by a comma, trailing one included: errList
                    // "[{\"phoneNum\":\"138\"},{\"code\":1},{\"phoneNum\":\"139\"}]" yields
                    // "138,139,".
                    phoneNums.append(sphone + ",");
                }
            }
        } catch (Exception e) {
            logger.d(e.getMessage(), e);
        }
        
        return phoneNums.toString();
    }
    
    /**
    * sendFamilyMsg.
    *
    * @param device The device.
    * @param parameters The parameters.
    */
    public void sendFamilyMsg(JSONObject parameters, Device device) {
        // The ProxyService is looked up on every call rather than cached. When none is registered,
        // the event is only logged and dropped. The notifyEvent return code is logged but not
        // acted on.
        ProxyService eventService = OsgiUtil.getService(Activator.getContext(), ProxyService.class, null);
        if (null != eventService) {
            logger.i("SMSMessage parameters = " + parameters.toString());
            int result = eventService.notifyEvent(Activator.getContext(), TOPIC_SMS, parameters.toString());
            logger.d("SMSMessage eventService=" + eventService + ",notifyEvent()=" + result);
        } else {
            logger.d("SMSMessage eventService is null. notify(String topic {0}, Device device {1}, params)",
                TOPIC_SMS, device);
        }    
    }

    /**
     * getParmLst.
     *
     * @param device the device.
     * @param parameters The parameters.
     * @return String
     */
    public String getParmLst(JSONObject parameters, Device device) {
        logger.d("getParmLst#parameters#{0} ->device#{1}", parameters, device);

        // The result is three comma-separated parts in a fixed order: app name, sensor name, alarm
        // text, for example "<APPNAME>,Hall door,<CONTACT_OPEN>".
        StringBuilder strBld = new StringBuilder();

        /* smart home */
        strBld.append(oRes.getRes("APPNAME") + ",");

        /* sensor name */
        strBld.append(getCloudDeviceName(device) + ",");

        /* alarm content */
        strBld.append(alarmContent(parameters));

        logger.d("getParmLst#{0}", strBld.toString());
        return strBld.toString();
    }
    
    /**getCloudDeviceName.
    * @param device The device.
     * @return String
    */
    private String getCloudDeviceName(Device device) {
        String strSN = device.getSn();
        // Name priority: a cloud entry with the same serial wins over the device's own name, which
        // wins over "undefined". The loop has no break, so if several cloud entries share the
        // serial, the last one's name is used.
        String strDevName = INIT_STR;
        if (CheckValidityUtil.checkString(device.getName())) {
            strDevName = device.getName();
        }
        
        /**query from cloud SDK interface */
        List<CloudDevice> cloudDevLst = oSecurityModeImpl.getCloudDeviceManager().getCloudDevice();
        
        // Every message triggers a fresh cloud query; if it fails, the list is empty and the local
        // name is kept.
        for (CloudDevice cloudDev : cloudDevLst) {
            if (cloudDev.getSN().equals(strSN)) {
                strDevName = cloudDev.getName();
            }
        }
        
        logger.d("getCloudDeviceName.strDevName:{0}->.SN:{1}", strDevName, strSN);
        return strDevName;
    }

    /**
     * getPhone num from the current mode detail.
     *
     * @return String
     */
    private String getPhoneNumList() {
        String phoneNums = "";
        
        try {
            JSONObject modeDetail = oSecurityModeImpl.getCurrentModeDetail();

            // Without a mode detail no numbers are returned, so no SMS is sent.
            if (!CheckValidityUtil.checkJson(modeDetail)) {
                logger.d("processAlarmAction modeDetail is null");
                return phoneNums;
            }

            Object obj = modeDetail.get(PHONE_NUM_LIST);
            logger.d("PHONE_NUM_LIST type.{0}->Value.{1}", obj.getClass(), obj);

            // Only an array value is used; any other form leaves the result empty.
            if (obj instanceof JSONArray) {
                StringBuilder strBld = new StringBuilder();

                JSONArray phones = (JSONArray) obj;
                for (int i = 0; i < phones.length(); i++) {
                    obj = phones.get(i);
                    logger.d("phone type.{0}->Value.{1}", obj.getClass(), obj);

                    if (obj instanceof String) {
                        strBld.append((String) obj);
                    }

                    // A comma is added for every element, so non-string entries leave empty slots:
                    // ["130", 5, "131"] builds "130,,131," before getJSONString is applied.
                    strBld.append(",");
                }

                phoneNums = CheckValidityUtil.getJSONString(strBld.toString());
            }
            
            logger.d("getPhoneNumList.phoneNums#{0}", phoneNums);
        } catch (Exception e) {
            logger.d(e.getMessage(), e);
        }
        

        return phoneNums;
    }

    /**
     * alarmContent.
     *
     * @param parameters The parameters.
     * @return String
     */
    private String alarmContent(JSONObject parameters) {
        /* sensor type */
        String strCurType = "";

        /* alarm status */
        boolean bAlarm = false;
        
        try {
            // Capability has to be a JSON object; otherwise capabilities stays empty, get("name")
            // throws, and the result falls through to "undefined". A missing Capability key ends
            // the same way.
            JSONObject capabilities = new JSONObject();
            
            Object obj = parameters.get("Capability");
            logger.d("parameters type.{0}->Value.{1}", obj.getClass(), obj);
            if (obj instanceof JSONObject) {
                capabilities = (JSONObject) obj;
            }
            
            if (capabilities.get("name").equals("AlarmSensorCapability")) {
                JSONArray properties = (JSONArray) capabilities.get("properties");
                logger.d("alarmContent#properties.{0}", properties);
                
                // Type and AlarmState are both collected before mapping, so their order in the
                // array does not matter; an exception partway keeps the values already read.
                for (int i = 0; i < properties.length(); i++) {
                    JSONObject property = (JSONObject) properties.get(i);
                    if (property.get("name").equals("Type")) {
                        strCurType = property.get("value").toString();
                        logger.d("alarmContent#strCurType.{0}", strCurType);
                    } else if (property.get("name").equals("AlarmState")) {
                        // Only the exact value "Alarm" counts as alarming; any other value leaves
                        // bAlarm false.
                        if (property.get("value").equals("Alarm")) {
                            bAlarm = true;
                        }
                        logger.d("alarmContent#bAlarm.{0}", bAlarm);
                    }
                }
            }
        } catch (Exception e) {
            logger.d(e.getMessage(), e);
        }

        logger.d("alarmContent#bAlarm.{0}", bAlarm);

        /*Alarm content*/
        String strAlarmParm = INIT_STR;

        // Maps sensor type and alarm flag to a resource string. Type "Gas" with AlarmState "Alarm"
        // gives getRes("GAS"); any other state gives getRes("NORAML"). Contact is the only type
        // with two specific texts, open and closed. An unknown or missing type returns
        // "undefined".
        if (strCurType.equals("Smoke")) {
            /* smoke alarm */
            strAlarmParm = bAlarm ? oRes.getRes("SMOKE") : oRes.getRes("NORAML");
        } else if (strCurType.equals("Fall")) {
            /* fall sensor alarm */
            strAlarmParm = bAlarm ? oRes.getRes("FALL_BTN") : oRes.getRes("NORAML");
        } else if (strCurType.equals("Gas")) {
            /* GAS alarm */
            strAlarmParm = bAlarm ? oRes.getRes("GAS") : oRes.getRes("NORAML");
        } else if (strCurType.equals("Water")) {
            /* waterflood alarm */
            strAlarmParm = bAlarm ? oRes.getRes("WATER") : oRes.getRes("NORAML");
        } else if (strCurType.equals("Motion")) {
            /* infrared alarm */
            strAlarmParm = bAlarm ? oRes.getRes("MOTION") : oRes.getRes("NORAML");
        } else if (strCurType.equals("Contact")) {
            /* door switch alarm */
            strAlarmParm = bAlarm ? oRes.getRes("CONTACT_OPEN") : oRes.getRes("CONTACT_CLOSE");
        } else if (strCurType.equals("LowBattery")) {
            strAlarmParm = bAlarm ? oRes.getRes("LOW_BATTERY") : oRes.getRes("NORAML");
        } else if (strCurType.equals("Destruction")) {
            strAlarmParm = bAlarm ? oRes.getRes("DESTRUCTION") : oRes.getRes("NORAML");
        } else if (strCurType.equals("SOS")) {
            strAlarmParm = bAlarm ? oRes.getRes("SOS_BTN") : oRes.getRes("NORAML");
        }

        return strAlarmParm;
    }
}
