/*
 * Declares the calls for uploaded files, each sending a token: paging own uploads with page and
 * limit, paging shared uploads with page only, quota, plain and shared download URLs by upload_id,
 * deleting, changing share status, and getting an upload token. getUploadTokenV2 is the only GET,
 * with query parameters; the rest are form POSTs.
 */
package cn.valsaria.tools.common.http.api;

import net.norroro.FormField;
import net.norroro.GetRequest;
import net.norroro.PostRequest;
import net.norroro.Query;

import cn.valsaria.tools.common.http.ApiResp;

import androidx.annotation.Keep;

@Keep
public interface ApiServiceValsariaQiniu
{

    /**
     * Returns ApiResp<Object>, so no typed payload is read.
     */
    @PostRequest(url = "DemoQiniu/deleteFile")
    ApiResp<Object> deleteFile(
            @FormField(key = "token") String token,
            @FormField(key = "upload_id") int uploadId
    );

    @PostRequest(url = "DemoQiniu/getDownloadUrl")
    ApiResp<DownloadUrlData> getDownloadUrl(
            @FormField(key = "token") String token,
            @FormField(key = "upload_id") int uploadId
    );

    @PostRequest(url = "DemoQiniu/getQuotaInfo")
    ApiResp<QuotaInfoData> getQuotaInfo(
            @FormField(key = "token") String token
    );

    @PostRequest(url = "DemoQiniu/getSharedDownloadUrl")
    ApiResp<SharedDownloadUrlData> getSharedDownloadUrl(
            @FormField(key = "token") String token,
            @FormField(key = "upload_id") int uploadId
    );

    /**
     * Sends page without limit, unlike getUploadList.
     */
    @PostRequest(url = "DemoQiniu/getSharedUploadList")
    ApiResp<SharedUploadListData> getSharedUploadList(
            @FormField(key = "token") String token,
            @FormField(key = "page") int page
    );

    @PostRequest(url = "DemoQiniu/getUploadList")
    ApiResp<UploadListData> getUploadList(
            @FormField(key = "token") String token,
            @FormField(key = "page") int page,
            @FormField(key = "limit") int limit
    );

    /**
     * replaceUploadId is a boxed Integer, so callers can pass null instead of an upload id.
     */
    @GetRequest(url = "DemoQiniu/getUploadTokenV2")
    ApiResp<UploadTokenV2Data> getUploadTokenV2(
            @Query(key = "token") String token,
            @Query(key = "replace_upload_id") Integer replaceUploadId,
            @Query(key = "remark") String remark
    );

    /**
     * share is sent as an int, not a boolean.
     */
    @PostRequest(url = "DemoQiniu/updateShareStatus")
    ApiResp<UpdateShareStatusData> updateShareStatus(
            @FormField(key = "token") String token,
            @FormField(key = "upload_id") int uploadId,
            @FormField(key = "share") int share
    );
}
