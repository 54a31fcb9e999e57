/*
 * Retrofit interface that fetches an absolute URL, with @Streaming keeping the body unbuffered so
 * it can be read as a stream.
 */
package com.project.core.function.download;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 描述：文件下载接口
 */
public interface DownloadService {
    @GET
    @Streaming
    Observable<ResponseBody> downloadApk(@Url String url);
}
