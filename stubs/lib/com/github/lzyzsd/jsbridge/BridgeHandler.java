/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge): handles one named call from the page's
 * JavaScript; data is what the page sent, function returns an answer to the page.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
