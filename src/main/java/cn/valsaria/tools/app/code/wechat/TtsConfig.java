package cn.valsaria.tools.app.code.wechat;

import app.home.AppContext2;
import app.ui.theme.Logger;

import de.robv.android.xposed.XposedHelpers;

import kotlin.Unit;

import org.luckypray.dexkit.result.ClassDataList;
import org.luckypray.dexkit.result.MethodData;

/**
 * Sends messages through WeChat's own send method: sendMethod and its parameter classes are what the host lookup
 * found (DexKit); the sender is an instance of its class. Text goes as (talker, null, text, "", "", ...). WeChat's
 * methods for images, voice, video, emoji and files are not known here: those sends are logged and fail.
 */
public class TtsConfig {
    public static final TtsConfig INSTANCE = new TtsConfig();
    public static MethodData sendMethod;
    public static ClassDataList sendParamClasses;

    public static Object[] newArgs(ClassDataList paramClasses) {
        return new Object[paramClasses.size()];
    }

    public static Object getSender() {
        return XposedHelpers.newInstance(XposedHelpers.findClass(sendMethod.getClassName(), AppContext2.classLoader()));
    }

    /** Sends text to talker; false when WeChat's send method is not found or the call fails. */
    public static boolean sendText(String talker, String text) {
        MethodData method = sendMethod;
        if (method == null || sendParamClasses == null) {
            Logger.error("WeChat send method not found; text to", talker, "not sent");
            return false;
        }
        try {
            Object[] args = newArgs(sendParamClasses);
            args[0] = talker;
            args[2] = text;
            for (int i = 3; i < args.length && i < 5; i++) args[i] = "";
            XposedHelpers.callMethod(getSender(), method.getMethodName(), args);
            return true;
        } catch (Throwable e) {
            Logger.error("sending text to", talker, "failed", e);
            return false;
        }
    }

    public static void applyConfig(String talker, String text) {
        sendText(talker, text);
    }

    public static void sendContent(String talker, String text) {
        sendText(talker, text);
    }

    public static void sendImage(String talker, String path) {
        unsupported("image", talker);
    }

    public static void sendWithExtra(String talker, String extra) {
        unsupported("message", talker);
    }

    public static void sendVideo(String talker, String videoPath, String thumbPath, String extra, int seconds) {
        unsupported("video", talker);
    }

    /** The error text; empty when sent. */
    public static String sendFile(int kind, String talker, String path) {
        return unsupported("file", talker);
    }

    public static void sendEmoji(String talker, String emoji) {
        unsupported("emoji", talker);
    }

    /** A voice message's file; null: where WeChat keeps voice files is not known here. */
    public static String getVoicePath(String voiceId) {
        return null;
    }

    /** A voice message's length in seconds; 0: WeChat's voice files are not known here. */
    public static int getVoiceDuration(String voiceId) {
        return 0;
    }

    /** Sends a voice file of the given length. */
    public static Object synthesize(int duration, String talker, String path) {
        unsupported("voice", talker);
        return Unit.INSTANCE;
    }

    private static String unsupported(String kind, String talker) {
        String error = "WeChat's " + kind + " send method is not known; nothing sent to " + talker;
        Logger.error(error);
        return error;
    }
}
