package com.galsalia.didi.util;

/**
 * SharedPreferences 存取，按默认值/存入值的类型选择方法。
 * 与 utils.SPUtil、SharedPreferencesUtil 同一个文件，两套登录流程存的 token 互相可见。
 */
public class SPUtils extends com.galsalia.didi.utils.SPUtil {
}
