// Stands in for the phone app's cloud SDK callback (com.huawei.usp.UspSysCb): receives the SDK's
// answers and pushes.
package com.huawei.usp;

public interface UspSysCb {
    int onRecvMsg(UspMessage uspMsg);
}
