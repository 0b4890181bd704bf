package com.huawei.smarthome.service.base.frame.asyncoperate;

/**
 * 错误码定义<br>
 * 
 */
public interface ErrorCodeConst
{

    /*
     * http请求错误码.<br>
     * <br>
     * 0 : http连接超时，目标服务器不可达 <br>
     * -1 ：http连接超时SSL异常<br>
     * -2 ： IO异常<br>
     * 200 : Http返回状态码200 OK，请求成功<br>
     * 201 : Http返回状态码201 Accepted，接受请求<br>
     * 202 : Http返回状态码202 Accepted，接受请求<br>
     * 400 : Http返回状态码400 Bad Request，数据格式不正确<br>
     * 401 : Http返回状态码401 Unauthorized，未认证<br>
     * 402 : Http返回状态码402 Invalid Session，会话无效<br>
     * 403 : Http返回状态码403 Forbidden，拒绝请求<br>
     * 404 : Http返回状态码404 Not Found 找不到,不存在客户端请求的URL对应的资源对象有误<br>
     * 405 : Http返回状态码405 Not Allowed,不支持提交的HTTP方法<br>
     * 415 : Http返回状态码415 Unsupported Media Type，不支持所请求的媒体<br>
     * 500 : Http返回状态码 Internal Server Error，内部错误<br>
     * 501 : Http返回状态码501 Not Implemented，未实现<br>
     * 502 : Http返回状态码502 Bad Gateway,错误请求<br>
     * 503 : Http返回状态码503 Server Unavailable 不可用<br>
     */
    int ERROR_CODE_NOT_RESPONSE_BODY_PICKED = 0;

    /**
     * Shares the value 0 with ERROR_CODE_NOT_RESPONSE_BODY_PICKED, so a status code of 0 cannot
     * tell the two apart. Task reports network, offline and timeout failures with 0.
     */
    int HTTP_EXCEPTION = 0;

    /**
     * Negative values are local transport failures, not HTTP status codes.
     */
    int HTTP_SSLEXCEPTION = -1;

    int HTTP_IOEXCEPTION = -2;

    // 200 OK，请求成功
    int HTTP_200 = 200;

    // 201 Accepted，接受请求
    int HTTP_201 = 201;

    // 202 Accepted，接受请求
    int HTTP_202 = 202;

    // 400 Bad Request，数据格式不正确
    int HTTP_400 = 400;

    // 401 Unauthorized，未认证
    int HTTP_401 = 401;

    // 402 Invalid Session，会话无效
    int HTTP_402 = 402;

    // 403 Forbidden，拒绝请求
    int HTTP_403 = 403;

    // 404 Not Found 找不到不存在客户端请求的URL对应的资源对象有误
    int HTTP_404 = 404;

    // 405 Not Allowed,不支持提交的HTTP方法
    int HTTP_405 = 405;

    // 415 Unsupported Media Type，不支持所请求的媒体
    int HTTP_415 = 415;

    // 500 Internal Server Error，内部错误
    int HTTP_500 = 500;

    // 501 Not Implemented，未实现
    int HTTP_501 = 501;

    // 502 Bad Gateway,错误请求
    int HTTP_502 = 502;

    // 503 Server Unavailable 不可用
    int HTTP_503 = 503;
    

    //===========================App
    /**
     * app成功
     */
    int APP_COM_SUCCESS = 100000;

   /**
    * 云端返回无效数据
    */
   int  APP_USER_CLOUD_INVALID_RESPONSE = 103038;
   
   /**
    * 云端参数无效
    */
   int  APP_USER_CLOUD_INVALID_PARAMS = 103039;
   
   /**
    * 通知updateManager失败
    */
   int  APP_USER_CLOUD_SAPP_MESSAGE_FAILED = 103040;

   /**
    * 解析XML 失败
    */
   int  APP_USER_CLOUD_PARSER_XML_FAILED = 10304;
   /**
    * OSS鉴权秘钥不存在
    */
   int  APP_USER_CLOUD_OSS_CONFIGURE_NOT_EXIST = 103043;

    
    /**
     * // 未知业务异常
     */
    int APP_COM_UNKNOW_EXCEPTION = 108000;

    /**
     * // 为空
     */
    int APP_COM_IS_NULL = 108001;

    /**
     * // 请求无效
     */
    int APP_COM_REQUEST_INVALIED = 108002;

    /**
     * // 请求体为空
     */
    int APP_COM_REQUEST_IS_NULL = 108003;

    /**
     * usp 交互异常
     */
    int APP_COM_INTERACTIVE_ERROR = 109001;

    /**
     * APP_USER_UNKNOW_EXCEPTION 未知异常
     */
    int APP_USER_UNKNOW_EXCEPTION = 108100;

    /**
     * APP_USER_IS_NULL 为空
     */
    int APP_USER_IS_NULL = 108101;

    /**
     * APP_USER_REQUEST_INVALIED 参数无效
     */
    int APP_USER_REQUEST_INVALIED = 108102;

    /**
     * APP_USER_INVALIED 未登录
     */
    int APP_USER_INVALIED = 108120;


    /**
     * APP_GW_UNKNOW_EXCEPTION 设备库下网关未知异常
     */
    int APP_GW_UNKNOW_EXCEPTION = 108200;

    /**
     * APP_GW_IS_NULL 网关为空
     */
    int APP_GW_IS_NULL = 108201;

    /**
     * 设备离线
     */
    int APP_DEVICE_IS_OFFLINE = 204101;
    /**
     * APP_GW_REQUEST_INVALIED 参数无效
     */
    int APP_GW_REQUEST_INVALIED = 108202;

    /**
     * APP_GW_NOT_FOUND 未找到网关信息
     */
    int APP_GW_NOT_FOUND = 108210;

    /**
     * APP_GW_NOT_FOUND_BY_HOME 根据家庭id查询，未找到网关信息
     */
    int APP_GW_NOT_FOUND_BY_HOME = 108211;

    /**
     * APP_GW_NOT_FOUND_BY_KEY 根据条件查询，未找到网关信息
     */
    int APP_GW_NOT_FOUND_BY_KEY = 108212;

    /**
     * APP_GW_NOT_MATCH_HOME 参数的网关与家庭不匹配
     */
    int APP_GW_NOT_MATCH_HOME = 108220;

    /**
     * APP_GW_RESPONSE_INVALID 网关对象创建失败
     */
    int APP_GW_RESPONSE_INVALID = 108221;

    /**
     * 网关未绑定到用户的家
     */
    int APP_GW_NOT_ACTIVATED = 108230;

    /**
     * 网关已绑定到用户的家
     */
    int APP_GW_ACTIVATED = 108231;

    /**
     * 查询NSCL网关失败
     */
    int APP_GW_NSCL_FOUND = 107210;

    /**
     * 绑定NSCL网关失败
     */
    int APP_GW_NSCL_BIND_FAILED = 107211;

    /**
     * 刷新NSCL网关失败
     */
    int APP_GW_NSCL_REFRESH_FAILED = 107212;

    /**
     * 查询NSCL网关失败
     */
    int APP_GW_NSCL_QUERY_FAILED = 107213;

    /**
     * 给NSCL网关改名失败
     */
    int APP_GW_NSCL_RENAME_FAILED = 107214;

    /**
     * 删除NSCL网关失败
     */
    int APP_GW_NSCL_DELETE_FAILED = 107215;



    /**
     * APP_SENSOR_UNKNOW_EXCEPTION 未知异常
     */
    int APP_SENSOR_UNKNOW_EXCEPTION = 108300;

    /**
     * APP_SENSOR_IS_NULL 为空
     */
    int APP_SENSOR_IS_NULL = 108301;

    /**
     * APP_SENSOR_REQUEST_INVALIED 入参无效
     */
    int APP_SENSOR_REQUEST_INVALIED = 108302;

    /**
     * APP_SENSOR_NAME_NOT_FOUND 查询设备名称为空
     */
    int APP_SENSOR_NAME_NOT_FOUND = 108310;

    /**
     * APP_SENSOR_NOT_FOUND_BY_ID 未找到传感器数据
     */
    int APP_SENSOR_NOT_FOUND_BY_ID = 108311;

    /**
     * 数据名字无效
     */
    int APP_SENSOR_DATA_NAME_INVALID = 108330;

    /**
     * 数据值大于设定范围
     */
    int APP_SENSOR_DATA_VALUE_INVALID = 108331;

    /**
     * 命令字无效
     */
    int APP_SENSOR_CMD_NAME_INVALID = 108332;

    /**
     * //命令字参数无效
     */
    int APP_SENSOR_CMD_PARA_NAME_INVALID = 108333;

    /**
     * // 命令字参数值无效
     */
    int APP_SENSOR_CMD_PARA_VALUE_INVALID = 108334;
    /**
     * //重命名调用体无效
     */
    int APP_SENSOR_RENAME_BODY_INVALID = 108335;

    /**
     * APP_HOME_UNKNOW_EXCEPTION
     */
    int APP_HOME_UNKNOW_EXCEPTION = 108400;

    /**
     * APP_HOME_IS_NULL 家庭为空
     */
    int APP_HOME_IS_NULL = 108401;

    /**
     * APP_HOME_REQUEST_INVALID 参数无效
     */
    int APP_HOME_REQUEST_INVALID = 108402;

        /**
     * APP_HOME_NOT_BELONG_USER
     */
    int APP_HOME_NOT_BELONG_USER = 108411;


    /**
     * APP_HOME_EXISTED
     */
    int APP_HOME_EXISTED = 108413;

    /**
     * APP_ROOM_UNKNOW_EXCEPTION 未知异常
     */
    int APP_ROOM_UNKNOW_EXCEPTION = 108500;

    /**
     * APP_ROOM_IS_NULL  为空
     */
    int APP_ROOM_IS_NULL = 108501;

    /**
     * APP_ROOM_REQUEST_INVALID 参数无效
     */
    int APP_ROOM_REQUEST_INVALID = 108502;

    /**
     * APP_ROOM_NOT_EXISTED 房间不存在
     */
    int APP_ROOM_NOT_EXISTED = 108510;

    /**
     * APP_ROOM_EXISTED 房间已存在
     */
    int APP_ROOM_EXISTED = 108511;

    /**
     * APP_ROOM_NOT_FOUND 未找到房间
     */
    int APP_ROOM_NOT_FOUND = 108512;

    /**
     * APP_ROOM_NO_HOME未找到家庭id
     */
    int APP_ROOM_NO_HOME = 108520;


    /**
     * APP_ROOM_DEFAULT_FORBIDDEN 默认房间禁止操作
     */
    int APP_ROOM_DEFAULT_FORBIDDEN = 108530;
    
    /**
     * APP_ROOM_NOT_BELONG_HOME 房间不属于家庭
     */
    int APP_ROOM_NOT_BELONG_HOME = 108531;

    /**
     * APP_RULE_UNKNOW_EXCEPTION 未知异常
     */
    int APP_RULE_UNKNOW_EXCEPTION = 108600;

    /**
     * APP_RULE_IS_NULL
     */
    int APP_RULE_IS_NULL = 108601;

    /**
     * APP_RULE_INVALID 策略无效
     */
    int APP_RULE_INVALID = 108602;

    /**
     * APP_RULE_TYPE_INVALID 策略类型错误
     */
    int APP_RULE_TYPE_INVALID = 108603;

    /**
     * APP_RULE_ID_NOT_FOUND 未找到策略id
     */
    int APP_RULE_ID_NOT_FOUND = 108610;

    /**
     * APP_RULE_EXISTED_TWO 已存在相同名称的策略
     */
    int APP_RULE_EXISTED_TWO = 202205;

    /**
     * APP_RULE_SCENE_IS_CONFLICT 动作执行条件互斥，点亮和息屏时的场景冲突不允许设置
     */
    int APP_RULE_SCENE_IS_CONFLICT = 202220;

    /**
     * APP_RULE_NOT_BELONG_USER
     */
    int APP_RULE_NOT_BELONG_USER = 108620;

    /**
     * 设备已被使用
     */
    int APP_RULE_SENSOR_NOT_FOUND_ONE = 108635;

    /**
     * APP_RULE_SENSOR_NOT_FOUND_TWO 设备已被使用
     */
    int APP_RULE_SENSOR_NOT_FOUND_TWO = 108633;

    /**
     * APP_IPC_UNKNOW_EXCEPTION 未知异常
     */
    int APP_IPC_UNKNOW_EXCEPTION = 108700;

    /**
     * APP_IPC_IS_NULL
     */
    int APP_IPC_IS_NULL = 108701;

    /**
     * APP_LAYOUT_UNKNOW_EXCEPTION 未知异常
     */
    int APP_LAYOUT_UNKNOW_EXCEPTION = 108800;

    /**
     * APP_LAYOUT_LAYOUT_NAME_IS_NULL 图层名字为空
     */
    int APP_LAYOUT_LAYOUT_NAME_IS_NULL = 108801;

    /**
     * APP_LAYOUT_REPONSE_TYPE_SIZE_INVALID 查询共享图层服务返回值大于1
     */
    int APP_LAYOUT_REPONSE_TYPE_SIZE_INVALID = 108820;

    /**
     * APP_LAYOUT_REPONSE_ELE_SIZE_INVALID 返回的图层元素个数无效
     */
    int APP_LAYOUT_REPONSE_ELE_SIZE_INVALID = 108821;

    /**
     * APP_LAYOUT_NAME_NOT_MATCH 图层名不匹配
     */
    int APP_LAYOUT_NAME_NOT_MATCH = 108822;

    /**
     * APP_LAYOUT_ELE_SIZE_INVALID 返回的子图层个数无效
     */
    int APP_LAYOUT_ELE_SIZE_INVALID = 108823;

    /**
     * APP_LAYOUT_ELE_TYPE_INVALID 返回的图层元素类型无效
     */
    int APP_LAYOUT_ELE_TYPE_INVALID = 108824;

    /**
     * APP_LAYOUT_LAYOUT_NAME_NOT_ALLOW 图层名不支持
     */
    int APP_LAYOUT_LAYOUT_NAME_NOT_ALLOW = 108830;

    /**
     * APP_LAYOUT_JSON_TRANSFORM_FAILED JSON解析失败
     */
    int APP_LAYOUT_JSON_TRANSFORM_FAILED = 108831;
}
