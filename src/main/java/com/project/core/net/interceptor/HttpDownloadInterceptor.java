/*
 * Wraps each response body so that reading it reports cumulative bytes to the listener set when
 * the response arrived; the wrapper only counts bytes and passes them through unchanged.
 */
package com.project.core.net.interceptor;

import com.project.core.net.DownloadProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载拦截器：读取响应体时回调下载进度
 */
public class HttpDownloadInterceptor implements Interceptor {
    /**
     * volatile so that a listener set on one thread is seen by intercept running on another.
     */
    private volatile DownloadProgressListener mDownloadProgressListener;

    public void setDownloadProgressListener(DownloadProgressListener downloadProgressListener) {
        mDownloadProgressListener = downloadProgressListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.body() == null) {
            return response;
        }
        // The listener is captured per response, so changing it later affects only later
        // responses.
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), mDownloadProgressListener))
                .build();
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mResponseBody;
        private final DownloadProgressListener mListener;
        private BufferedSource mBufferedSource;

        ProgressResponseBody(ResponseBody responseBody, DownloadProgressListener listener) {
            mResponseBody = responseBody;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mResponseBody.contentType();
        }

        @Override
        public long contentLength() {
            return mResponseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so every read goes through the same counting source and the
            // running total is not restarted.
            if (mBufferedSource == null) {
                mBufferedSource = Okio.buffer(progressSource(mResponseBody.source()));
            }
            return mBufferedSource;
        }

        private Source progressSource(Source source) {
            return new ForwardingSource(source) {
                private long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // -1 marks end of stream and is not added. E.g. with contentLength 1000, reads
                    // of 400 and 600 report (1000, 400) and then (1000, 1000).
                    if (bytesRead != -1) {
                        totalBytesRead += bytesRead;
                        if (mListener != null) {
                            // Called on whichever thread reads the body; contentLength is -1 when
                            // unknown.
                            mListener.progress(contentLength(), totalBytesRead);
                        }
                    }
                    return bytesRead;
                }
            };
        }
    }
}
