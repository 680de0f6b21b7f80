package com.galsalia.didi.presenter.bean;

import com.galsalia.didi.model.state.HotData;

/**
 * Gson model of the 最新动态 (api/dynamic/lister) list. Field names must match the JSON keys.
 */
public class NewBean extends HotData {
}
