/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which is not rebuilt here: the
 * sign-in request. Sending it signs in nobody.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    private SendAuth() {
    }
}
