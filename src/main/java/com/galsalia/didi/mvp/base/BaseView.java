package com.galsalia.didi.mvp.base;

//  view 层实现类
public interface BaseView {
}
