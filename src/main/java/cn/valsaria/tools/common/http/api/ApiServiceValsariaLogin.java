/*
 * Declares five form POST calls for login and devices. firstLogin takes user and pass and returns
 * JsonUserInfoDevice, confirmLogin adds an int deviceId, and updateDeviceTag adds deviceId and a
 * tag; getUserInfo and logout take only a token.
 */
package cn.valsaria.tools.common.http.api;

import net.norroro.FormField;
import net.norroro.PostRequest;

import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.json.home.JsonMsg;
import cn.valsaria.tools.json.home.JsonUserInfoDevice;

import androidx.annotation.Keep;

@Keep
public interface ApiServiceValsariaLogin {

    /**
     * deviceId is an int here, as in updateDeviceTag.
     */
    @PostRequest(url = "DemoLogin/confirmLogin")
    ApiResp<JsonMsg> confirmLogin(@FormField(key = "user") String user,
                                  @FormField(key = "pass") String pass,
                                  @FormField(key = "deviceId") int deviceId);

    @PostRequest(url = "DemoLogin/firstLogin")
    ApiResp<JsonUserInfoDevice> firstLogin(@FormField(key = "user") String user,
                                           @FormField(key = "pass") String pass);

    /**
     * Uses a DemoData path, not DemoLogin like the calls around it.
     */
    @PostRequest(url = "DemoData/getUserInfo")
    ApiResp<JsonMsg> getUserInfo(@FormField(key = "token") String token);

    /**
     * Uses a DemoAuth path.
     */
    @PostRequest(url = "DemoAuth/logout")
    ApiResp<JsonMsg> logout(@FormField(key = "token") String token);

    @PostRequest(url = "DemoLogin/updateDeviceTag")
    ApiResp<JsonMsg> updateDeviceTag(@FormField(key = "user") String user,
                                     @FormField(key = "pass") String pass,
                                     @FormField(key = "deviceId") int deviceId,
                                     @FormField(key = "tag") String tag);
}
