/*
 * Declares the two POST steps of a reset by email, both returning ApiResp<JsonResetData>:
 * sendResetCode sends only the email, and resetPassword sends the email, the code and the new
 * password.
 */
package cn.valsaria.tools.common.http.api;

import net.norroro.FormField;
import net.norroro.PostRequest;

import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.json.home.JsonResetData;

import androidx.annotation.Keep;

@Keep
public interface ApiServiceValsariaPasswordReset {

    @PostRequest(url = "DemoPasswordReset/resetPassword")
    ApiResp<JsonResetData> resetPassword(@FormField(key = "email") String email,
                                         @FormField(key = "code") String code,
                                         @FormField(key = "newPass") String newPass);

    @PostRequest(url = "DemoPasswordReset/sendResetCode")
    ApiResp<JsonResetData> sendResetCode(@FormField(key = "email") String email);
}
