/*
 * Each call builds a new default Apache HttpClient; nothing is cached or shared between callers.
 */
package com.ixvevik.ai.app.netWorkClass;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * The HttpClient of HttpUtil.requestBitmapStream.
 */
public class CustomHttpClient {

    public static HttpClient GetHttpClient() {
        return HttpClients.createDefault();
    }
}
