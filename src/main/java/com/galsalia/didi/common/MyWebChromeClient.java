package com.galsalia.didi.common;

import android.webkit.WebChromeClient;

/**
 * 网页用的 WebChromeClient：设置后网页的 alert/confirm 弹窗、标题与进度由系统默认处理
 */
public class MyWebChromeClient extends WebChromeClient {
}
