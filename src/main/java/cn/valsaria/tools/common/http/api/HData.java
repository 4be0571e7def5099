/*
 * Declares form POST calls keyed by token for data, the latest version and heartbeat, plus
 * getHookSettings, the one call that also sends user, pass and an int deviceId. get and getNoCache
 * take the same argument and return the same type, differing only in path.
 */
package cn.valsaria.tools.common.http.api;

import net.norroro.FormField;
import net.norroro.PostRequest;

import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.json.JsonHookSetting;
import cn.valsaria.tools.json.home.JsonHomeCheckUpdate;
import cn.valsaria.tools.json.home.JsonMsg;

import androidx.annotation.Keep;

@Keep
public interface HData {

    @PostRequest(url = "DemoData/get")
    ApiResp<JsonMsg> get(@FormField(key = "token") String token);

    /**
     * Sends credentials and a token together, unlike the other calls here.
     */
    @PostRequest(url = "DemoSetting/getHookSettings")
    ApiResp<JsonHookSetting> getHookSettings(@FormField(key = "user") String user,
                                             @FormField(key = "pass") String pass,
                                             @FormField(key = "token") String token,
                                             @FormField(key = "deviceId") int deviceId);

    @PostRequest(url = "DemoData/getLatestVersion")
    ApiResp<JsonHomeCheckUpdate> getLatestVersion(@FormField(key = "token") String token);

    @PostRequest(url = "DemoData/getNoCache")
    ApiResp<JsonMsg> getNoCache(@FormField(key = "token") String token);

    /**
     * v_map travels as one String, so any map must be serialized by the caller first.
     */
    @PostRequest(url = "DemoData/heartbeat")
    ApiResp<HeartbeatData> heartbeat(@FormField(key = "token") String token,
                                     @FormField(key = "v_map") String vMap);
}
