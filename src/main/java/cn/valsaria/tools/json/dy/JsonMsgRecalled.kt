/*
 * Maps a flat JSON object whose values are all strings onto one Kotlin data class for Gson. Each
 * annotated property binds to the key named in its @SerializedName. Serializable lets a whole
 * instance also pass through Java serialization.
 */
package cn.valsaria.tools.json.dy

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class JsonMsgRecalled(
    @SerializedName("s:server_message_id")
    var serverMessage: String = "",
    @SerializedName("s:saas_sdk")
    var saasSdk: String = "",
    @SerializedName("a:biz")
    var bizType: String = "",
    @SerializedName("s:ticket_mode")
    var ticketMode: String = "",
    @SerializedName("s:s_aid")
    var sourceAid: String = "",
    @SerializedName("s:server_message_create_time")
    var serverMessageCreateTime: String = "",
    @SerializedName("a:plv")
    var plv: String = "",
    var chatScene: String = "",
    var sourceAid2: String = "",
    @SerializedName("s:vcd_shark_detail")
    var sharkDetail: String = "",
    @SerializedName("a:msg_scene")
    var msgScene: String = "",
    @SerializedName("a:sync2dx")
    var syncToDx: String = "",
    @SerializedName("s:mode")
    var mode: String = "",
    @SerializedName("a:ntp_ready")
    var ntpReady: String = "",
    @SerializedName("s:vcd_shark_decision")
    var sharkDecision: String = "",
    @SerializedName("s:client_message_id")
    var clientMessageId: String = "",
    var imCallbackStatusCode: String = "",
    @SerializedName("s:sync_2_newdx")
    var syncToNewDx: String = "",
    @SerializedName("a:enter_method")
    var enterMethod: String = "",
    var imClientSendMsgTime: String = "",
    var imSdkClientSendMsgTime: String = "",
    @SerializedName("s:biz_aid")
    var bizAid: String = "",
    @SerializedName("s:is_stranger")
    var isStranger: String = "",
    @SerializedName("a:relation_type")
    var relationType: String = "",
    @SerializedName("a:access")
    var accessType: String = "",
    @SerializedName("s:recall_uid")
    var recallUid: String = "",
    @SerializedName("s:visible")
    var visible: String = "",
    @SerializedName("s:ignore_visible")
    var ignoreVisible: String = "",
    @SerializedName("s:do_not_increase_unread")
    var doNotIncreaseUnread: String = "",
    @SerializedName("s:is_recalled")
    var isRecalled: String = "",
    @SerializedName("s:recall_role")
    var recallRole: String = "",
) : Serializable
