/*
 * Declares three form POST calls for config sync, all sending token and config_type and returning
 * ApiResp<ConfigVersionData>. download sends local_version, while upload and forceUpload send
 * identical fields, config_data and version, and differ only in path.
 */
package cn.valsaria.tools.common.http.api;

import net.norroro.FormField;
import net.norroro.PostRequest;

import cn.valsaria.tools.common.http.ApiResp;

import androidx.annotation.Keep;

@Keep
public interface ApiServiceValsariaConfig {

    @PostRequest(url = "DemoConfig/download")
    ApiResp<ConfigVersionData> download(@FormField(key = "token") String token,
                                        @FormField(key = "config_type") String configType,
                                        @FormField(key = "local_version") long localVersion);

    /**
     * Same fields as upload; only the endpoint differs, so which one to call is the caller's
     * choice.
     */
    @PostRequest(url = "DemoConfig/forceUpload")
    ApiResp<ConfigVersionData> forceUpload(@FormField(key = "token") String token,
                                           @FormField(key = "config_type") String configType,
                                           @FormField(key = "config_data") String configData,
                                           @FormField(key = "version") long version);

    @PostRequest(url = "DemoConfig/upload")
    ApiResp<ConfigVersionData> upload(@FormField(key = "token") String token,
                                      @FormField(key = "config_type") String configType,
                                      @FormField(key = "config_data") String configData,
                                      @FormField(key = "version") long version);
}
