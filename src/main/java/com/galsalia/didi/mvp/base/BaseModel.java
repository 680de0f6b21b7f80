package com.galsalia.didi.mvp.base;

//  Model 层，实现接口

public interface BaseModel {

}
