package cn.valsaria.tools.app.code.wechat;

/** WeChat's send API under the name the message menu's resend calls it (TtsConfig). */
public final class MessageSender extends TtsConfig {
}
