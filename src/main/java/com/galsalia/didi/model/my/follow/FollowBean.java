package com.galsalia.didi.model.my.follow;

import com.galsalia.didi.model.my.fans.FansBean;

/**
 * 我的关注（api/Personage/myattentional）
 */
public class FollowBean extends FansBean {
}
