/*
 * Declares the account and home-screen calls: update check and announcement, login and
 * registration, profile edits, daily sign-in, invite codes, device and app lists, and two
 * DemoSoulGift calls. checkUpdate and queryAnnouncement are the only GETs and the only calls with
 * no arguments; all the others are form POSTs. Every POST sends a token except login, register and
 * sendRegCode, which send user and other account fields.
 */
package cn.valsaria.tools.common.http.api;

import net.norroro.FormField;
import net.norroro.GetRequest;
import net.norroro.PostRequest;

import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement;
import cn.valsaria.tools.json.home.InviteCodeItem;
import cn.valsaria.tools.json.home.JsonHomeCheckUpdate;
import cn.valsaria.tools.json.home.JsonHomeFeature;
import cn.valsaria.tools.json.home.JsonHomeLoginUser;
import cn.valsaria.tools.json.home.JsonInviteInfo;
import cn.valsaria.tools.json.home.JsonInviteRule;
import cn.valsaria.tools.json.home.JsonMsg;
import cn.valsaria.tools.json.home.JsonRegUser;
import cn.valsaria.tools.json.home.JsonSignIn;
import cn.valsaria.tools.json.home.JsonSignStatus;
import cn.valsaria.tools.json.home.JsonUserInfoDevice;
import cn.valsaria.tools.json.home.JsonUserInfoDeviceApps;
import cn.valsaria.tools.json.home.JsonUserInfoQuery;
import cn.valsaria.tools.json.soul.JsonBirthday;

import androidx.annotation.Keep;

@Keep
public interface HHome {

    /**
     * Takes no token, so it can run before login.
     */
    @GetRequest(url = "DemoHome/checkUpdate")
    ApiResp<JsonHomeCheckUpdate> checkUpdate();

    @PostRequest(url = "DemoInvite/generate")
    ApiResp<InviteCodeItem> generateInviteCode(@FormField(key = "token") String token);

    /**
     * id comes before token here, unlike the other token calls.
     */
    @PostRequest(url = "DemoDvice/getDeviceAppList")
    ApiResp<JsonUserInfoDeviceApps> getDeviceAppList(@FormField(key = "id") int id,
                                                     @FormField(key = "token") String token);

    @PostRequest(url = "DemoDvice/getDeviceList")
    ApiResp<JsonUserInfoDevice> getDeviceList(@FormField(key = "token") String token);

    @PostRequest(url = "DemoInvite/rule")
    ApiResp<JsonInviteRule> getInviteRule(@FormField(key = "token") String token);

    @PostRequest(url = "DemoSign/getSignInfo")
    ApiResp<JsonSignStatus> getSignInfo(@FormField(key = "token") String token);

    /**
     * userIdEcpt is passed through as given.
     */
    @PostRequest(url = "DemoSoulGift/getSoulBirthday")
    ApiResp<JsonBirthday> getSoulBirthday(@FormField(key = "token") String token,
                                          @FormField(key = "userIdEcpt") String userIdEcpt);

    /**
     * Shares its name with ApiServiceValsariaLogin.getUserInfo but uses a DemoHome path and
     * returns JsonUserInfoQuery.
     */
    @PostRequest(url = "DemoHome/getUserInfo")
    ApiResp<JsonUserInfoQuery> getUserInfo(@FormField(key = "token") String token);

    @PostRequest(url = "DemoInvite/list")
    ApiResp<JsonInviteInfo> listInviteCodes(@FormField(key = "token") String token);

    @PostRequest(url = "DemoHome/login")
    ApiResp<JsonHomeLoginUser> login(@FormField(key = "user") String user,
                                     @FormField(key = "pass") String pass);

    @GetRequest(url = "DemoNotification/queryAnnouncement")
    ApiResp<JsonHomeAnnouncement> queryAnnouncement();

    /**
     * Uses a reg/ path; code is an int here, while the reset call sends its code as a String.
     */
    @PostRequest(url = "reg/create")
    ApiResp<JsonRegUser> register(@FormField(key = "user") String user,
                                  @FormField(key = "pass") String pass,
                                  @FormField(key = "email") String email,
                                  @FormField(key = "qq") String qq,
                                  @FormField(key = "code") int code,
                                  @FormField(key = "invite_code") String inviteCode);

    /**
     * Sends the same user, email, qq and invite_code fields as register, without pass and code.
     */
    @PostRequest(url = "reg/send")
    ApiResp<JsonMsg> sendRegCode(@FormField(key = "user") String user,
                                 @FormField(key = "email") String email,
                                 @FormField(key = "qq") String qq,
                                 @FormField(key = "invite_code") String inviteCode);

    /**
     * Returns ApiResp<Object>, so no typed payload is read; sendtype is an int.
     */
    @PostRequest(url = "DemoSoulGift/send")
    ApiResp<Object> sendSoulGift(@FormField(key = "token") String token,
                                 @FormField(key = "tk") String tk,
                                 @FormField(key = "soul_id") String soulId,
                                 @FormField(key = "sendtype") int sendtype);

    /**
     * code_status is an int, and the changed InviteCodeItem comes back.
     */
    @PostRequest(url = "DemoInvite/setStatus")
    ApiResp<InviteCodeItem> setInviteCodeStatus(@FormField(key = "token") String token,
                                                @FormField(key = "id") int id,
                                                @FormField(key = "code_status") int codeStatus);

    @PostRequest(url = "DemoSign/signIn")
    ApiResp<JsonSignIn> signIn(@FormField(key = "token") String token);

    @PostRequest(url = "DemoHome/updateQQ")
    ApiResp<JsonMsg> updateQQ(@FormField(key = "token") String token,
                              @FormField(key = "qq") String qq);

    @PostRequest(url = "DemoHome/updateUserNick")
    ApiResp<JsonMsg> updateUserNick(@FormField(key = "token") String token,
                                    @FormField(key = "nick") String nick);

    /**
     * Uses a DemoFeature path and returns JsonHomeFeature, while the other profile updates return
     * JsonMsg.
     */
    @PostRequest(url = "DemoFeature/updateUserPassword")
    ApiResp<JsonHomeFeature> updateUserPassword(@FormField(key = "token") String token,
                                                @FormField(key = "password") String password);
}
