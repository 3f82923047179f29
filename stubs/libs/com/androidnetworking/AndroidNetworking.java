/*
 * Stand-in for Fast Android Networking, which no registry serves: the multipart upload the app
 * calls, handed on to OkHttp (see common.ANRequest).
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }
}
