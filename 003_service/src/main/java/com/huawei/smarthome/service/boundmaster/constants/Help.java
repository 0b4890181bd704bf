/*
 * Holds the fixed help texts that go with error reports, grouped under comment headings by area:
 * network, device, user, gateway, setting, version, log upload, rule, camera and event. Every
 * member is implicitly public static final and built only from string literals, so each is a
 * compile-time constant copied into the classes that read it, and those classes must be rebuilt
 * after a text changes. Most texts span several lines through embedded \n. Some carry
 * String.format placeholders (%s, or %1$s and %2$s) that a caller must fill before display.
 * ZipFileUtil passes NULL as the help for its missing-logs report.
 */
package com.huawei.smarthome.service.boundmaster.constants;

/**
 * Help message after specific module failed
 */
public interface Help {
    /**
     * Fallback text for reports with no specific advice. DEFAULT below is defined as this constant
     * rather than as a copy, so the two names always hold the same string.
     */
    String NULL = "There is no more help info, if still have questions, please contact us, thank you!";

    // help network
    String DEFAULT = NULL;
    /**
     * One sentence with no line breaks, unlike the step lists that follow.
     */
    String INVALID_MQTT = "The MQTT info is invalid, please contact the IoT smarthome(NA) developer to check the return value";

    // device help network
    String DISCOVERY_DEVICE_TIMEOUT = "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, Please upload the log and contact the Agent(SDK) developer to check whether "
        + "command is success to send out \n"
        + "third. If above all management is valid, Please contact IoT smarthome(NA) developer to check the return "
        + "value";
    /**
     * Invalid-response texts like this one point straight at the server side. The timeout texts
     * around them instead walk through network, then log upload to the SDK side, then the server's
     * return value.
     */
    String DELETE_DEVICE_FAILED_FOR_INVALID_MQTT_INFO = "The response mqtt info for delete device is invalid, "
        + "Please contact IoT smarthome(NA) developer to check the return value";
    /**
     * Opens with a one-line cause ended by \n, followed by the three-step body also used by
     * DISCOVERY_DEVICE_TIMEOUT. The body is repeated literally in each constant rather than
     * shared, so a wording change has to be made in every copy.
     */
    String DELETE_DEVICE_FAILED_FOR_TIMEOUT = "There's no response for delete device.\n"
        + "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, Please upload the log and contact the Agent(SDK) developer to check whether "
        + "command is success to send out \n"
        + "third. If above all management is valid, Please contact IoT smarthome(NA) developer to check the return "
        + "value";
    /**
     * Every part ends in \n except the last, so this text shows as four lines: the cause, then
     * three steps.
     */
    String CHECK_DEVICE_FAILED_FOR_TIMEOUT = "There's no response for check device.\n"
        + "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, Please upload the log and contact the Agent(SDK) developer to check whether "
        + "command is success to send out\n"
        + "Third. If above all management is valid, Please contact IoT smarthome(NA) developer to check the return "
        + "value";
    /**
     * Identical to CHECK_DEVICE_FAILED_FOR_TIMEOUT and RENAME_DEVICE_FAILED_FOR_TIMEOUT except for
     * the operation named in the first line.
     */
    String NAME_DEVICE_FAILED_FOR_TIMEOUT = "There's no response for name device.\n"
        + "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, Please upload the log and contact the Agent(SDK) developer to check whether "
        + "command is success to send out\n"
        + "Third. If above all management is valid, Please contact IoT smarthome(NA) developer to check the return "
        + "value";
    String RENAME_DEVICE_FAILED_FOR_TIMEOUT = "There's no response for rename device.\n"
        + "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, Please upload the log and contact the Agent(SDK) developer to check whether "
        + "command is success to send out\n"
        + "Third. If above all management is valid, Please contact IoT smarthome(NA) developer to check the return "
        + "value";
    /**
     * Query results are split by outcome. A null response points at the platform (NSCL) side,
     * while an error response points at the NA side, and each text is two lines.
     */
    String QUERY_DEVICE_RSP_IS_NULL = "The response for query device is null.\n"
        + "If the result is unexpected, Please contact IoT plateform(NSCL) developer to check the return value";
    String QUERY_DEVICE_RSP_IS_ERR = "The response for query device is an error.\n"
        + "If the result is unexpected, Please contact IoT smarthome(NA) developer to check the return value";
    String RENAME_DEVICE_FAILED_FOR_INVALID_RSP = "The response for rename device is invalid.\n"
        + "Please contact IoT smarthome(NA) developer to check the return value";
    /**
     * Failing to parse and parsing to zero devices have separate constants, so a report can tell
     * an unreadable response from an empty one.
     */
    String PARSE_RESPONSE_TO_DEVICE_FAILED = "Can not parse the response to devices.\n"
        + "The platform response is invalid, Please contact IoT platform(NSCL) developer to check the return value";
    String PARSE_RESPONSE_TO_ZERO_DEVICE = "The response platform returned has no device info\n"
        + "If the result is unexpected, Please contact IoT platform(NSCL) to check the return value";
    /**
     * Both sensor-value texts direct the reader to the gateway developer rather than a server-side
     * one, and they share the same second line.
     */
    String DEVICE_BATTERY_RETURNED_IS_INVALID = "The sensor battery returned is invalid\n"
        + "If the result is unexpected, Please contact gateway developer to check the return value";

    String DEVICE_TEM_HUM_RETURNED_IS_INVALID = "The returned multi sensor temperature or humidity is invalid\n"
        + "If the result is unexpected, Please contact gateway developer to check the return value";
    // user help network
    String USER_REGISTER = "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, Please upload the log and contact the Agent(SDK) developer to check whether "
        + "command is success to send out \n"
        + "third. If above all management is valid, Please contact IoT smarthome(NA) to check the return value";
    /**
     * From here the user texts are mostly one or two sentences, with no placeholders.
     */
    String USER_REGISTER_MESSAGE_ERROR = "On the basis of ensuring that the APP sends the request to the URL "
        + "correctly, the reasons are suggested from the NA analysis";
    String USER_VERTIFY_ERROR = "Check the verify code you input is right";
    /**
     * Two steps joined by a single \n.
     */
    String USER_LOG_OUT = "First. Check the network, may be the network is invalid \n"
        + "Second. NA analysis if there is no return message";
    String FORGET_PASSWORD_SEND_MES = "Recommendation from the platform to analyze whether platform received"
        + " message and send text messages";
    /**
     * Forget-password texts come in three cases: sending the message, the verify code, and no
     * response. The no-response text numbers its steps 1. to 3. instead of First/Second.
     */
    String FORGET_PASSWORD_VERIFY_CODE = "Reapply for verification";
    /**
     * Text for an email that is already registered to another account.
     */
    String ME_EDIT_OCCUPIED = "With another Email account registered";
    String ME_EDIT_ERROR_MESSAGE = "First. Check the network, may be the network is invalid \n"
        + "Second.If return the wrong reason,record the reason.Recommendations from the NA analysis";

    /**
     * A single text with no line breaks.
     */
    String FORCE_LOGOUT = "Because the MQTT message is not reported, the APP has no way to determine the cause, and "
        + "the first is ignored, such as the return message, then the message is recorded.";
    String FORGET_PASSWORD_NO_RESPONSE = "1.Check and verify that the code you inputis correct \n"
        + "2.Check the network, may be the network is invalid \n"
        + "3.Recommendation from the platform to analyze";

    /**
     * Uses the same three-step body as the device timeouts but has no cause line, so it is three
     * lines.
     */
    String USER_REQUEST_VERIFY_CODE = "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, Please upload the log and contact the Agent(SDK) developer to check whether "
        + "command is success to send out \n"
        + "third. If above all management is valid, Please contact IoT smarthome(NA) developer to check the return "
        + "value";
    /**
     * Stops after the second step, so it is two lines and never points at the server's return
     * value.
     */
    String USER_LOGIN_NO_RESPONSE = "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, Please upload the log and contact the Agent(SDK) developer to check whether "
        + "command is success to send out";
    /**
     * A cause line plus the full three steps, four lines in all.
     */
    String USER_QUERY_INFO_FAILED = "The query user info response is error.\n"
        + "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, Please upload the log and contact the Agent(SDK) developer to check whether "
        + "command is success to send out\n"
        + "Third. If above all management is valid, Please contact IoT smarthome(NA) developer to check the return "
        + "value";
    String USER_ENDUSER = "The MQTT message is reported, Please check if the mqtt message is correct.";
    String GATEWAY_CREAT_CLOUD_ACCOUNT = "Recommendations from the UDS analysis";
    String GATEWAY_BIND_FAILED = "First. Check the network, may be the network is invalid \nSecond. If network is "
        + "valid, APP temporarily unable to give a hint, can only give the normal binding information, you can check "
        + "if the platform database is a successful binding gateway";
    /**
     * This text and the next differ only in whether the gateway value was empty. They send the
     * analysis to the app or to the IoT platform accordingly, so the caller chooses one by that
     * check.
     */
    String GATEWAY_QUERY_HOME_INFO_EMPTY = "In the determination of the non binding gateway, the app entered the home"
        + " page, but the value of Gateway is empty, it is recommended to start analysis from APP";
    String GATEWAY_QUERY_HOME_INFO = "In the determination of the non binding gateway, the app entered the home"
        + " page, and the value of Gateway is exist,it is recommended to start analysis from IOT platform";
    /**
     * Carries one %s on its own line after " \n", for the hub MAC. It must go through
     * String.format before display, or the literal %s is shown.
     */
    String SCAN_HUB_QR_CODE_SUCCESS = "If the hub bind failed ,first to check whether the following hub mac is valid"
        + " \n %s";
    String REGISTER_UDS_FAILED = "The uds register failed, please contact the IoT samrthome(NA) or"
        + " UDS developer to check it";
    String GATEWAY_GET_GATEWAY_INFO = "First. Check the network, may be the network is invalid \nSecond. "
        + "Recommendations from the NA analysis";
    /**
     * The %s after \n takes the dm config value, again via String.format.
     */
    String GATEWAY_DM_CONFIG_INFO = "If can not call live video, Please check whether the dm config is valid or not"
        + " \n%s";

    /**
     * Two lines: timeout advice first, then the other-case advice.
     */
    String GATEWAY_DM_CONFIG_INFO_FAILED = "Query gateway dm config failed, if timeout, please check the "
        + "network\nIn other case, Please contact IoT smarthome(NA) to check the return value";
    String SETTING_AVAILABLE_SPACE = "The UDS space query failed, Please contact IoT smarthome(NA) "
        + "developer to check the response";

    String SETTING_NOTIFICATION = "Recommendations from the NA analysis";
    String SETTING_QUERY_NOTIFICATION_SETTING = "APP output Returned results, if notifications setting "
        + "should not be all closed, but it is all closed, please analysis returned results from the NA. ";
    /**
     * The + sits at the end of the line here rather than at the start, which is still one constant
     * expression. The text keeps the same four-line timeout layout.
     */
    String SETTING_MODIFY_NOTIFICATION_SETTING ="There's no response for modify notifications setting\n" +
        "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, Please upload the log and contact the Agent(SDK) developer to check whether "
        + "command is success to send out\n"
        + "Third. If above all management is valid, Please contact IoT smarthome(NA) developer to check the return "
        + "value";
    /**
     * Two steps, the second checking the download URL returned by the platform.
     */
    String SETTING_DOWNLOAD_NEW_VERSION = "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, you can analysis whether the URL returned from IOT platform is right ";

    // update version help network
    String CHECK_NEW_VERSION="Successful query to a new version,but the value of response is null,please " +
        "contact to IoT smarthome(NA) developer to check the return value";
    /**
     * CHECK_NEW_VERSION covers a reply whose value is null. This text covers no reply at all and
     * uses the four-line timeout layout.
     */
    String CHECK_NEW_VERSION_FAILED = "There's no response for checking new version\n" +
        "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, Please upload the log and contact the Agent(SDK) developer to check whether "
        + "command is success to send out\n"
        + "Third. If above all management is valid, Please contact IoT smarthome(NA) developer to check the return "
        + "value";

    // upload feedback log help network
    String UPLOAD_LOG_FAILED_FOR_RETURN_ERROR = "Upload failed because of IoT smarthome(NA) return an error code, "
        + "please check the error code and contact us or NA developer";
    /**
     * Log upload failures are split by cause: an error code returned, no response, and a missing
     * log file.
     */
    String UPLOAD_LOG_FAILED_FOR_POOL_NETWORK = "Upload failed for no response under a pool network, please check the"
        + " network and try again";
    String UPLOAD_LOG_FAILED_FOR_FILE_NO_EXIST = "Upload failed for there's no log file, please check whether log "
        + "files has been deleted or not, and try again by restart app";

    // rule help network
    String CREATE_RULE_FAILED = "There's no response for create rule\n"
        + "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, Please upload the log and contact the Agent(SDK) developer to check whether "
        + "command is success to send out\n"
        + "Third. If above all management is valid, Please contact IoT smarthome(NA) developer to check the return "
        + "value";
    /**
     * Rule texts share the four-line timeout layout. Create, delete and update report no response,
     * while the active and inactive ones report that the action failed.
     */
    String DELETE_RULE_FAILED = "There's no response for delete rule\n"
        + "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, Please upload the log and contact the Agent(SDK) developer to check whether "
        + "command is success to send out\n"
        + "Third. If above all management is valid, Please contact IoT smarthome(NA) developer to check the return "
        + "value";
    String UPDATE_RULE_FAILED = "There's no response for update rule\n" +
        "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, Please upload the log and contact the Agent(SDK) developer to check whether "
        + "command is success to send out\n"
        + "Third. If above all management is valid, Please contact IoT smarthome(NA) developer to check the return "
        + "value";
    String ACTIVE_RULE_FAILED = "Active rule failed\n"
        + "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, Please upload the log and contact the Agent(SDK) developer to check whether "
        + "command is success to send out\n"
        + "Third. If above all management is valid, Please contact IoT smarthome(NA) developer to check the return "
        + "value";
    String INACTIVE_RULE_FAILED = "Inactive rule failed\n"
        + "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, Please upload the log and contact the Agent(SDK) developer to check whether "
        + "command is success to send out\n"
        + "Third. If above all management is valid, Please contact IoT smarthome(NA) developer to check the return "
        + "value";

    /**
     * The all-rules cases have their own constants, separate from the single-rule ones, so bulk
     * actions can be reported distinctly.
     */
    String ACTIVE_ALL_RULE_FAILED = "Active all rules failed\n"
        + "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, Please upload the log and contact the Agent(SDK) developer to check whether "
        + "command is success to send out\n"
        + "third. If above all management is valid, Please contact IoT smarthome(NA) developer to check the return "
        + "value";
    String INACTIVE_ALL_RULE_FAILED = "Inactive all rules failed\n"
        + "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, Please upload the log and contact the Agent(SDK) developer to check whether "
        + "command is success to send out\n"
        + "Third. If above all management is valid, Please contact IoT smarthome(NA) developer to check the return "
        + "value";
    // camera help network
    String LIVE_VIDEO_ERROR = "Sdk return error during calling live video\n"
        + "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, Please upload the log and contact the Agent(SDK) developer to check whether "
        + "command is success to send out";
    /**
     * Two lines with no placeholder. The next constant is the same text with values appended.
     */
    String LIVE_VIDEO_RECORD_ERROR = "Some error returned during video record\n Please contact the "
        + "Agent(SDK) and gateway developer to check the log";
    /**
     * Takes two positional arguments: %1$s for the session ID and %2$s for the event object. For
     * example, String.format with "s1" and "e" ends the text with "mSessionID = s1, EventObject =
     * e". Extra arguments are ignored, and too few throw MissingFormatArgumentException.
     */
    String LIVE_VIDEO_RECORD_ERROR_WITH_RESULT = "Some error returned during video record\n Please contact the "
        + "Agent(SDK) and gateway developer to check the log, mSessionID = %1$s, EventObject = %2$s";
    String STOP_LIVE_VIDEO_RECORD_ERROR = "Some error returned during stop video record\n Please contact the "
        + "Agent(SDK) and gateway developer to check the log";
    String PLAY_RECORD_VIDEO_FAILED = "Some error occurred during playing recorded video\n Please contact the APP and "
        + "gateway developer to check whether the recorded video is invalid";
    /**
     * The format-specific playback text points only at the gateway developer, while the general
     * one also names the app side.
     */
    String PLAY_RECORD_VIDEO_FAILED_FORMAT = "Some error occurred during playing recorded video\n May be the recorded"
        + " video format is invalid,Please contact the gateway developer to check whether the recorded video is invalid";
    /**
     * The %s after the last \n takes the URL of the video that was not found.
     */
    String CHECK_VIDEO_FILE_NOT_EXIST = "Some error occurred during playing recorded video\n The video you want"
        + " to play is not exist, \n The video url is %s";
    /**
     * The check-video response text ends in a %s for that response.
     */
    String CHECK_VIDEO_FILE_RESPONSE_INFORMATION = "Check video file response some information,\n The response is %s";
    /**
     * This text and the three after it are one line each, ending in a %s for an exception message.
     */
    String CHECK_VIDEO_FILE_OCCURRED_EXCEPTION = "Check video file occurred exception, Exception message is %s";
    String SET_VIDEO_SCALING_OCCURRED_EXCEPTION = "Set video scaling occurred exception, Exception message is %s";
    String PLAY_VIDEO_FILE_OCCURRED_EXCEPTION = "Play video file occurred exception, Exception message is %s";
    String DOWNLOAD_VIDEO_FILE_OCCURRED_EXCEPTION = "Download video file occurred exception, Exception message is %s";
    /**
     * Same text as PLAY_RECORD_VIDEO_FAILED but a separate constant, so changing one leaves the
     * other as it is.
     */
    String INVALID_RECORD_VIDEO = "Some error occurred during playing recorded video\n Please contact the APP and "
        + "gateway developer to check whether the recorded video is invalid";
    /**
     * The three URL texts end in a %s on its own line, for a URL to open in a browser. For
     * example, String.format(CHECK_IMAGE_URL, url) makes url the last line.
     */
    String CHECK_FIRST_FRAME_URL = "If the first frame of recorded video is null \n Please open the following url in "
        + "a browser , if can not open it , please contact gateway developer to check it\n %s";
    String CHECK_IMAGE_URL = "If the camera has no image \n Please open the following url in "
        + "a browser , if can not open it , please contact gateway developer to check it\n %s";
    String CAMERA_IMAGE_LOAD_FAILED = "Load camera image failed \n Please open the following url "
        + "in a browser , if can not open it , please contact gateway developer to check it \n %s";

    // event and record help network
    String QUERY_EVERYTHING_EVENT_NULL = "The response of query everything event is null, if the result is unexpected,"
        + " please contact the IoT samrthome(NA) developer to check the return value";
    /**
     * The query-null texts differ only in which query they name.
     */
    String QUERY_RULE_EVENT_NULL = "The response of query rule event is null, if the result is unexpected,"
        + " please contact the IoT samrthome(NA) developer to check the return value";
    String QUERY_DEVICE_EVENT_NULL = "The response of query device event is null, if the result is unexpected,"
        + " please contact the IoT samrthome(NA) developer to check the return value";
    String QUERY_RECORD_EVENT_NULL = "The response of query record event is null, if the result is unexpected,"
        + " please contact the IoT samrthome(NA) developer to check the return value";
    /**
     * Split into three literals, but the joined text has the same form as the query-null texts
     * above.
     */
    String QUERY_PUSH_SETTINGS_NULL = "The response of query push settings is null,"
        + " if the result is unexpected," + " please contact the IoT samrthome(NA) developer to check the return value";

    /**
     * Deleting one event and deleting selected events each have their own constant, both in the
     * four-line timeout layout.
     */
    String EVENT_DELETE_EVENT = "There's no response for delete event\n"
        + "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, Please upload the log and contact the Agent(SDK) developer to check whether "
        + "command is success to send out\n"
        + "Third. If above all management is valid, Please contact IoT smarthome(NA) developer to check the return "
        + "value";

    /**
     * Same body as EVENT_DELETE_EVENT. Only the first line differs, naming the selected-events
     * case.
     */
    String EVENT_DELETE_SELECTED_EVENT = "There's no response for delete selected events\n"
        + "First. Check the network, may be the network is invalid \n"
        + "Second. If network is valid, Please upload the log and contact the Agent(SDK) developer to check whether "
        + "command is success to send out\n"
        + "Third. If above all management is valid, Please contact IoT smarthome(NA) developer to check the return "
        + "value";
}
