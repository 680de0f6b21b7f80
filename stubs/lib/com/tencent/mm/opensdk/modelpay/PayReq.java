/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which is not rebuilt here: a
 * payment request (the fields the app fills from its server's answer). Sending it pays nothing.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
