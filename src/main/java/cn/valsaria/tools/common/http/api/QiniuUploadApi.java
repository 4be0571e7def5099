/*
 * Declares one multipart POST that sends token, file bytes and key as parts to the baseUrl
 * argument, since the annotated url is empty, and returns the raw body as a String.
 */
package cn.valsaria.tools.common.http.api;

import http.Url;
import net.Multipart;
import net.norroro.NoSign;
import net.norroro.PartName;
import net.norroro.PostRequest;

import androidx.annotation.Keep;

@Keep
public interface QiniuUploadApi {

    @Multipart
    @PostRequest(url = "")
    @NoSign
    String upload(@Url String baseUrl,
                  @PartName("token") String token,
                  @PartName("file") byte[] file,
                  @PartName("key") String key);
}
