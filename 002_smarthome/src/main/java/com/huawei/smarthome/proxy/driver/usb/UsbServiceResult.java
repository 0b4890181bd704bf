/*
 * Wraps the JSON reply string returned by a USB service call: the constructor rejects a null
 * reply, logs it with the operation name and the calling thread, then keeps both the raw text and
 * its parsed JSONObject. Callers read success and individual fields from the parsed object, or get
 * back the unchanged text.
 */
package com.huawei.smarthome.proxy.driver.usb;

import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;
import com.huawei.smarthome.proxy.util.CommonUtil;

import org.json.JSONObject;

public class UsbServiceResult {

    private static final LogService logger = LogServiceFactory
            .getLogService(UsbServiceResult.class);

    public static final String RESULT_PARAM = "Result";

    public static final Integer SUCCESS = 0;

    public static final String FAIL_REASON_PARAM = "FailReason";

    public static final String HANDLE_PARAM = "Handle";

    public static final String AVAILABLE_PARAM = "Available";

    public static final int AVAILABLE_NO = 0;

    public static final int AVAILABLE_YES = 1;

    public static final String LEN_PARAM = "Len";

    private final JSONObject json;

    private final String result;

    public UsbServiceResult(String result, String operateName) {
        CommonUtil.ensureNotNull(result, "result");

        logger.d("[Thread-{2}] Usb service operation [{0}] result=[{1}]",
                operateName, result, Thread.currentThread().getName());
        this.result = result;
        this.json = new JSONObject(result);
    }

    public boolean isSuccess() {
        // SUCCESS is the boxed Integer 0, so this is true only when Result parses as an integer 0;
        // a missing Result key makes JSONObject.get throw a JSONException.
        return SUCCESS.equals(this.json.get(RESULT_PARAM));
    }

    public int getInt(String key) {
        // getInt throws when the key is missing or not numeric, while getString uses optString and
        // returns a default instead of throwing.
        return this.json.getInt(key);
    }

    public String getString(String key) {
        return this.json.optString(key);
    }

    public String getResult() {
        return this.result;
    }
}
