// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry): the API to the WeChat app.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public interface IWXAPI {
    /** Returns whether the request was handed to WeChat. */
    boolean sendReq(SendAuth.Req req);
}
