// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry): there is no WeChat app here, so the
// API it makes hands no request on.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(SendAuth.Req req) {
                return false;
            }
        };
    }
}
