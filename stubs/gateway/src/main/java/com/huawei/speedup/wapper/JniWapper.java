// Stand-in for the broadband speedup / registration SDK's native wrapper (com.huawei.speedup.
// wapper.JniWapper), which is not available here.
package com.huawei.speedup.wapper;

/**
 * The SDK's native calls.
 */
public final class JniWapper {
    private JniWapper() {
    }

    /**
     * Clears the DNS settings the SDK wrote on the gateway. This stand-in writes none, so there is
     * nothing to clear.
     */
    public static void clearDnsConfig() {
    }
}
