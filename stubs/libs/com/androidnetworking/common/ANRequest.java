/*
 * Stand-in for Fast Android Networking's request: a multipart POST through the given OkHttp
 * client, with progress counted as the body's bytes go out. Progress and the result are
 * delivered on the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ANRequest {

    private final MultiPartBuilder builder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UploadProgressListener progressListener;

    private ANRequest(MultiPartBuilder builder) {
        this.builder = builder;
    }

    public ANRequest setUploadProgressListener(UploadProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public void getAsString(final StringRequestListener listener) {
        Request request;
        try {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, File> part : builder.files.entrySet()) {
                body.addFormDataPart(part.getKey(), part.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), part.getValue()));
            }
            request = new Request.Builder().url(builder.url).post(counting(body.build())).build();
        } catch (RuntimeException e) {
            deliverError(listener, new ANError(e));
            return;
        }
        // Unlike the library, which falls back to its own client when none is set, a builder
        // without setOkHttpClient leaves client null, and this call then throws outside the catch
        // above instead of reaching the listener.
        builder.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String text = response.body().string();
                if (!response.isSuccessful()) {
                    // A reply outside 2xx reaches the listener only as this message, and the body
                    // read above is dropped, whereas the library's error also carries the status
                    // code and the reply body.
                    deliverError(listener, new ANError("HTTP " + response.code()));
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(text);
                    }
                });
            }
        });
    }

    private void deliverError(final StringRequestListener listener, final ANError error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private RequestBody counting(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counted = Okio.buffer(new ForwardingSink(sink) {
                    long sent;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        sent += byteCount;
                        final long done = sent;
                        if (progressListener != null) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressListener.onProgress(done, total);
                                }
                            });
                        }
                    }
                });
                body.writeTo(counted);
                counted.flush();
            }
        };
    }

    public static class MultiPartBuilder {
        private final String url;
        private final Map<String, File> files = new LinkedHashMap<>();
        private OkHttpClient client;

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            files.put(key, file);
            return this;
        }

        /** Kept for the call's form: OkHttp sends in arrival order. */
        public MultiPartBuilder setPriority(Priority priority) {
            return this;
        }

        public MultiPartBuilder setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
