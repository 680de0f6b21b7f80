package com.galsalia.didi.presenter.state;

/**
 * Gson model of an image upload reply (api/Dynamic/uploading): result is the stored image URL.
 */
public class UpLoadImageBean {

    private String code;
    private String description;
    private String result;

    public String getResult() {
        return result;
    }
}
