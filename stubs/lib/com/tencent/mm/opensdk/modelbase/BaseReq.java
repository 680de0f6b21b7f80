/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which is not rebuilt here: a
 * request sent to the WeChat app through IWXAPI.sendReq.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
