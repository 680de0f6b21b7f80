package com.galsalia.didi;

/**
 * 页面窗口焦点变化时，Activity 转给其中的 Fragment
 */
public interface IOnFocusListener {
    void onWindowFocusChanged(boolean hasFocus);
}
