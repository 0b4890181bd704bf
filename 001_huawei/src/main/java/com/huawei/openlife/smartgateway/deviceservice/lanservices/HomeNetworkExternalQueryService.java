package com.huawei.openlife.smartgateway.deviceservice.lanservices;

import com.huawei.openlife.smartgateway.deviceservice.NotSupportException;

/**
 * 局域网服务类，外接家庭网络设备查询接口
 */

public interface HomeNetworkExternalQueryService
{
    /**
     * 查看指定ap信息
     *
     * @param apMac AP Mac 地址
     * @return [{
     * Product:Hi5630T,
     * APType:original,SuspectedFault:irregular/ftp failed,
     * LoadPercent:30,
     * RxRate:”高/中/低”,
     * TxRate ”高/中/低”,
     * MAC:5A1B2C3D44554,
     * NumberofSTA:2，
     * SN:5AFF3344554,
     * SoftwareVersion:2.0.0.2-snapshot,
     * HardwareVersion:V1,
     * SoftwareLoadVersion:rootfs/kernel/u-boot,
     * Temperature: ”正常/低温/过热”,Voltage: ”正常/欠压/过压”,DeviceClass: ”minminibox/minibox/square”,
     * RunningDime: 3322
     * SpeedClass:”100M/1000M/2500M”,
     * TopologyServerName:”TerminalEdge+”}]
     */
    String getDeviceInfo(String apMac);

    /**
     * 查询设备网络信息，代码中暂无返回使用到的信息
     *
     * @param apMac  AP Mac 地址
     * @return [{
     * DOMAINS : 114.114.114.114(域名)
     * UPESTABLISHED : (上次建立时间)
     * MAC :00 88 33 AA BB CC (MAC)
     * UPLINKS : 0 (这个地方暂时无法统计，始终为0)
     * UPBYTES : 580604 (上行流量)
     * DOWNBYTES : 50332 (下行流量)
     * STATUS：up;(流状态，分为up与down)
     * REMOTEIPADDRESS：172.17.1.10（远端IP，目前不知怎么获取上报，先传上默认值）
     * REMOTEPORT：53 （远端端口号，目前不知怎么获取上报，先传上默认值）
     * REMARKS：MDNS（备注，目前不知怎么获取上报上报，先传上默认值）
     * LOCALIPADDRESS：172.16.0.41（本地IP，目前不知怎么获取上报上报，先传上默认值）
     * LOCALPORT：60888（本地端口号，目前不知怎么获取上报上报，先传上默认值）
     * PROTOCOL：UDP（协议）
     * }]
     */
    String getNetworkInfo(String apMac);

    /**
     * WLAN管理帧状态信息查询
     *
     * @param apMac AP Mac 地址
     * @param ssidIndex SSID index 包含 1-3个， 1,2,3  0:全查
     *
     * @return [{
     * APID: 3   (4G无线设备状态上报，核心部件电压状态异常)
     * Light: 2   (设备外接灯状态: options：on; off)
     * NANDFlash: 2   (4G无线设备状态上报，FlashNand故障)
     * Accessibility:2 (4G终端可访问性异常) options：Irregular; Normal)
     * ExternalPower: 3 (外部供电为三相供电)
     * CPULoad: 30        取CPU负荷，查询CPU工作负载的百分比，需要在定时任务中获取一个日志文件中记录的数值 smartgateway/lognet/load  0-100
     * OverTemperature: 2 (机内过温状态: options: 正常、异常)
     *,ExternalAntenna: 1(外接天线状态:options: 正常、故障、无效、替代)
     * , AntennaGain: 1 (外接天线增益: options: 无效、1dBi、0dBi)
     * , AntennaClass = “Directed” (天线类型，枚举类型(optional)枚举值( Directed（定向） | Omnidirection（全向）)
     * , RealTimeLoad = “60” (当前负载百分比, Unsigned int)
     * }]
     */
    String getWLANSSIDStats(String apMac, int ssidIndex);

    /**
     * WLAN无线拓扑Host信息
     *
     * @param apMac AP Mac 地址
     * @param ssidIndex ssidSet的index range ：1,2,3  0：全查
     * @return json数据：
     * [{
     * TypedeviceStatus：Hi5630",（无线设备类型）",
     * Product:Hi5630T,无线设备厂商( optional)（枚举类型(optional)枚举值（MAXHUBE | HUAWEI | 第三方）
     * MACAddress：4C:09:B4:24:A6:7c,（无线设备的物理地址）
     * IPv4Address：127.0.0.1,（无线终端的IPv4地址(optional)）
     * UpLinkRSSI：-70,（上行链路的信号强度(optional)（单位：dBm）取值范围为-100~-1 ）
     * DownLinkRSSI：-70,（下行链路的信号强度(optional) (单位：dBm）(optional),取值范围为-100~-1）
     * RealUpRate：10,（当前上行速率(optional) (单位：Mbps) ）
     * RealDownRate：20,(当前下行速率(optional) (单位：Mbps) )
     * Model:TE50-Pro,(设备型号) (optional)
     * SSID:Wifi1,(设备连接的SSID名字) (optional)
     * Power:3,(设备是否使用外置电源(optional)（枚举类型(optional)枚举值 （Interior（内接） | Exterior(外接）))
     * State:2          (设备在使用外置电源时的状态（枚举类型(optional)枚举值（ 正常 | 停机）
     * Frame:1          (设备类型（枚举类型(optional)枚举值（Access（接入设备）| Pass（纯路过设备） | Transmitter（中继发射机） ）
     * }]
     */
    String getWLANHostInfo(String apMac, int ssidIndex);

    /**
     * WLAN干扰源设备MAC信息上报
     *
     * @param apMac AP Mac 地址
     *
     * @return json数据
     */
    String getWLANNeighbor(String apMac);

    /**
     * WLANSSID信息查询
     *
     * @param apMac AP Mac 地址
     * @param ssidIndex 0-3,0是全查
     *
     * @return json数据
     * [{
     * SSID:naidai_ap_001a16f02b1a,SSID名称
     * Status：2（SSID工作状态）
     * SecurityMode：2（推荐安全性类型）
     * Frequencytype:1（推荐频带类型）
     * BandWidth：2（推荐频带）
     * Channel：（推荐信道）
     * RecommendedA_Mac
     * Second：（推荐A_Mac的剩余秒数）
     * }]
     */
    String getWLANSSIDInfo(String apMac, int ssidIndex);

    /**
     * 查询WLAN无线拓扑信息
     *
     * @param apMac AP Mac 地址
     *
     * @return json数据，返回h5评估界面
     */
    String getTopologyInfo(String apMac);


    /**
     * 设备唯一id查询
     *
     * @param apMac   AP mac 地址
     *@return JSON数据使用String 返回
     * 如果是网关上报的特性，即ap上报的，在这里直接透传
     * ap_g3中查询ap id 将id传入接口使用默认为空
     * eg:
     * 1.
     *   {
     *       "" : ""
     *   }
     * 如果是ap上报的特性，APID如果未上报，网关在此接口需要设置unknow
     * eg:
     * 1.
     * {
     *   "APID" : "unknow"
     * }
     * 2.
     * {
     *   "APID" : "11111"
     * }
     */
    default String getDeviceCapability(String apMac) {
        // Throws instead of returning the documented "unknow" APID, so an unsupported gateway
        // gives no JSON at all.
        throw new NotSupportException("Not Supported");
    };

    /**
     * 查询路由ap模式设备列表
     *
     * @return JSON字符串，未支持时返回 {"Result":-1}
     */
    default String getApList(){
        // The unsupported reply is an object with Result -1, not a list, so callers expecting an
        // array must check for it first.
        return "{\"Result\":-1}";
    }

    /**
     * 查询WLANMAC地址通信过程中所使用的协议
     *
     * @param apMac 路由ap模式设备mac
     * @return
     * {
     *   "Protocol":"80211n"
     * }
     */
    default String getProtocolCapability(String apMac) {
        // Returns Result -1 and not the documented Protocol field, so check Result before reading
        // Protocol.
        return "{\"Result\":-1}";
    }


    /**
     * 查询设备使用的频段类型和状态
     * @param apMac AP MAC 地址
     * @param radioType 频段类型 2.4GHz/5GHz
     * @return
     * {
     * "State":"int",
     * "RadioType":"2.4GHz/5GHz",
     * "errorcode":"int"
     * }
     * errorcode :1请求频带类型不存在
     * 2 给定的子设备不存在
     * 3参数错误
     */
    default String getWLANRadioInfo(String apMac,String radioType){
        // Throws rather than using the documented errorcode values 1 to 3, which only an override
        // can return.
        throw new NotSupportException("Not Supported");
    }

    /**
     * 查询WLANAP超频信息获取指定ap运行状态
     * @param sPlugInId mac地址
     * @return {"CUplod":int,"MEM":int}
     */
    default String getCPUOccupancyRate(String sPlugInId) { return "{\"Result\":-1}"; }

    /**
     * 取得内存占用率
     * @return 内存占用率 0 - 100
     */
     default String getRAMOccupancyRate(String sPlugInId) { return "{\"Result\":-1}"; }

    /**
     * PAT4对瘦AP硬件信息的获取，查询该熟AP雷达状态饿开关状态
     * @param apMac ap的mac地址
     * @param sParamJson sParamJson
     * @return {"Radar" : int ,"SWITCH" : int," }
     */
    default String getWLANHardwareSwitch(String apMac,String sParamJson){
        // Unlike setWLANHardwareSwitch in the operation service, this query throws by default
        // instead of returning Result -1.
        throw new NotSupportException("Not Supported");
    };

    /**
     * WLANAP固件升级状态获取
     * @param apMac ap的mac地址
     * @return {"Process" : double,"ErrorMsg" : ""}，其中Process为升级百分比
     * 当Process为1时，表示已经100%完成，后面马上上报 异步上报 "AutoUpgrade"
     * 当Process为-1时，表示升级失败，后面马上上报 异步上报 "AutoUpgrade"
     */
    default String getFramewareUpgradeStatus(String apMac) {

        // Throws by default, so progress polling must catch the exception; a Process value of 1 or
        // -1 only comes from an override.
        throw new NotSupportException("Not Supported");
    };

    /**
     * 网关下发wlan拓扑评估类型
     */
    default String getTopologyInfo(String apMac,int ssidIndex,String sParamJson,String sParamType) {

        // This four-argument overload throws by default, while the one-argument getTopologyInfo
        // has no default and must be implemented.
        throw new NotSupportException("Not Supported");
    }
}
