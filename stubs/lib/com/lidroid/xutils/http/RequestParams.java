/*
 * Stand-in for xUtils 2 (com.lidroid.xutils): the body parameters of a request made through
 * HttpUtils.send. Files are sent as a multipart form (one part per file, named as given).
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {

    private final List<String> fileNames = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public void addBodyParameter(String name, File file) {
        fileNames.add(name);
        files.add(file);
    }

    /** The request body: a multipart form when there are files, else an empty form. */
    public RequestBody toRequestBody() {
        if (files.isEmpty()) {
            return new FormBody.Builder().build();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            builder.addFormDataPart(fileNames.get(i), file.getName(), RequestBody.create(mediaType, file));
        }
        return builder.build();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < files.size(); i++) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(fileNames.get(i)).append('=').append(files.get(i).getName());
        }
        return text.toString();
    }
}
