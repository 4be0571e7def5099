package cn.valsaria.tools.app.code.wechat;

import runtime.Hashing;
import kotlin.jvm.internal.Intrinsics;

public final class PendingLuckyMoney {
    public final String sendId;
    public final String talker;
    public final String senderWxid;
    public final int msgType;
    public final int channelId;
    public final String nativeUrlString;
    public final String senderTitle;
    public final boolean isOpenim;

    public PendingLuckyMoney(String sendId, String talker, String senderWxid,
                             int msgType, int channelId, String nativeUrlString,
                             String senderTitle, boolean isOpenim) {
        this.sendId = sendId;
        this.talker = talker;
        this.senderWxid = senderWxid;
        this.msgType = msgType;
        this.channelId = channelId;
        this.nativeUrlString = nativeUrlString;
        this.senderTitle = senderTitle;
        this.isOpenim = isOpenim;
    }

    @Override
    public int hashCode() {
        int result = Hashing.mixString(Hashing.mixString(sendId.hashCode() * 31, 31, talker), 31, senderWxid);
        result = Hashing.mixInt(msgType, result, 31);
        result = Hashing.mixString(Hashing.mixString(Hashing.mixInt(channelId, result, 31), 31, nativeUrlString), 31, senderTitle);
        return Boolean.hashCode(isOpenim) + result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PendingLuckyMoney)) return false;
        PendingLuckyMoney that = (PendingLuckyMoney) other;

        if (!Intrinsics.areEqual(sendId, that.sendId)) return false;
        if (!Intrinsics.areEqual(talker, that.talker)) return false;
        if (!Intrinsics.areEqual(senderWxid, that.senderWxid)) return false;
        if (msgType != that.msgType) return false;
        if (channelId != that.channelId) return false;
        if (!Intrinsics.areEqual(nativeUrlString, that.nativeUrlString)) return false;
        if (!Intrinsics.areEqual(senderTitle, that.senderTitle)) return false;
        return isOpenim == that.isOpenim;
    }

    @Override
    public String toString() {
        return "PendingLuckyMoney("
                + "sendId=" + sendId + ", "
                + "talker=" + talker + ", "
                + "senderWxid=" + senderWxid + ", "
                + "msgType=" + msgType + ", "
                + "channelId=" + channelId + ", "
                + "nativeUrlString=" + nativeUrlString + ", "
                + "senderTitle=" + senderTitle + ", "
                + "isOpenim=" + isOpenim + ")";
    }
}
