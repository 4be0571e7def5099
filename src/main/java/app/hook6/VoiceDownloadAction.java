/*
 * Implements a Kotlin function object whose mode decides what an action item does with a
 * reflectively accessed target and a text. Mode 0 reads a JSON string through two field lookups
 * and takes the first array element's link. It passes that link to MediaDownloader with a file
 * name derived from the text. Any other mode reads a string field from the target and strips
 * pattern matches from the text; if both are non-empty, it runs SpeechSynthesisTask on a new
 * thread. Both paths report problems through TipView and may dismiss a shared bottom-sheet dialog.
 */
package app.hook6;

import app.audio2.MediaDownloader;
import kotlin.jvm.functions.Function1;
import app.common.text.StringUtils;
import kotlin.Unit;
import app.home.AppContext2;
import app.ui.theme.Logger;
import app.ui.theme.TipView;
import cn.valsaria.tools.app.code.soul.SpeechSynthesisTask;
import cn.valsaria.tools.dialog.BaseUniversalDialog;
import cn.valsaria.tools.json.SimpleActionItem;

import de.robv.android.xposed.XposedHelpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VoiceDownloadAction implements Function1 {
    /**
     * 0 selects the download path; every other value selects the synthesis path.
     */
    public final int mode;
    /**
     * Object whose fields are read by name through XposedHelpers; those reads throw
     * NoSuchFieldError if the field does not exist.
     */
    public final Object target;
    /**
     * Mode 0 turns this text into part of a file name; other modes turn it into the text to
     * synthesise.
     */
    public final String text;

    public VoiceDownloadAction(int mode, String text, Object target) {
        this.mode = mode;
        this.target = target;
        this.text = text;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (mode) {
            case 0:
                // The cast requires a SimpleActionItem or null; the item is not otherwise used.
                SimpleActionItem it = (SimpleActionItem) p1;
                try {
                    Object taskInfo = XposedHelpers.getObjectField(target, com.bumptech.glide.c.t( // 读取目标对象的字段
                            new byte[]{},
                            new byte[]{}
                    ));
                    // A null at this check or at the two below returns early and skips the dialog
                    // dismissal at the end.
                    if (taskInfo == null) {
                        return Unit.INSTANCE;
                    }
                    Object voiceData = XposedHelpers.getObjectField(taskInfo, com.bumptech.glide.c.t( // 读取 JSON 字符串字段
                            new byte[]{},
                            new byte[]{}
                    ));
                    String jsonString = voiceData instanceof String ? (String) voiceData : null;
                    if (jsonString == null) {
                        return Unit.INSTANCE;
                    }
                    JSONArray voiceArray = new JSONObject(jsonString).optJSONArray(com.bumptech.glide.c.t( // 解析 JSON 数组
                            new byte[]{},
                            new byte[]{}
                    ));
                    if (voiceArray == null) {
                        return Unit.INSTANCE;
                    }
                    // An empty array shows nothing and only leads to the dialog being dismissed.
                    if (voiceArray.length() > 0) {
                        String url = voiceArray.getJSONObject(0).optString(com.bumptech.glide.c.t( // 取第一个元素的字符串字段
                                new byte[]{},
                                new byte[]{}
                        ), "");
                        if (url.length() > 0) {
                            Pattern pattern = Pattern.compile(com.bumptech.glide.c.t( // 编译正则表达式
                                    new byte[]{},
                                    new byte[]{}
                            ));
                            String str = com.bumptech.glide.c.t( // 字符串解码
                                    new byte[]{},
                                    new byte[]{}
                            );
                            // Every match in text is replaced with the replacement string before
                            // the text goes into the file name; with no matches, text "hi" and
                            // time 1234 give "voice_hi_1234".
                            Matcher matcher = pattern.matcher(text);
                            String replaced = matcher.replaceAll(str);
                            // 用替换后的文本和时间戳生成文件名
                            MediaDownloader downloader = MediaDownloader.INSTANCE;
                            String fileName = "voice_" + replaced + "_" + System.currentTimeMillis() + "";
                            MediaDownloader.startTask(downloader, AppContext2.getActivity(), url, false, fileName, null, 112);
                        } else {
                            // 地址为空时给出提示
                            TipView.holder.showPlain(com.bumptech.glide.c.t(
                                    new byte[]{},
                                    new byte[]{}
                            )).show(); // 显示纯文本提示消息
                        }
                    }
                } catch (Exception e) {
                    // JSON parsing errors and other Exceptions end up here, are logged with the
                    // exception message and produce a tip, and the dialog is still dismissed
                    // afterwards.
                    Logger.error(com.bumptech.glide.c.t( // 打印错误日志信息
                            new byte[]{},
                            new byte[]{}
                    ), UiHelpers.concatStrings( // 拼接字符串返回
                            "下载语音失败: ",
                            e.getMessage()
                    ));
                    UiHelpers.sendDecodedMessage( // 发送解码后的消息
                            new byte[]{},
                            new byte[]{},
                            TipView.holder
                    );
                }
                // Runs after success and after caught exceptions, but not after the early returns
                // above.
                BaseUniversalDialog bottomSheet = DouYinAlbumHook.dialog;
                if (bottomSheet != null) {
                    bottomSheet.dismiss(); // 关闭底部弹出菜单对话框
                }
                return Unit.INSTANCE;
            default:
                SimpleActionItem it2 = (SimpleActionItem) p1;
                // Unlike mode 0, this path has no try block, so anything thrown here reaches the
                // caller.
                Object editTextObj = XposedHelpers.getObjectField(target, com.bumptech.glide.c.t(
                        new byte[]{},
                        new byte[]{}
                ));
                // A null or non-String field value counts as empty and produces a tip instead of
                // synthesis.
                String editTextStr = editTextObj instanceof String ? (String) editTextObj : null;
                if (editTextStr == null) {
                    editTextStr = "";
                }
                if (editTextStr.length() == 0) {
                    UiHelpers.sendDecodedMessage( // 发送解码消息到界面显示
                            new byte[]{},
                            new byte[]{},
                            TipView.holder
                    );
                } else {
                    Pattern pattern2 = Pattern.compile(com.bumptech.glide.c.t( // 解码字节数组为字符串
                            new byte[]{},
                            new byte[]{}
                    ));
                    // Matches are removed and the rest trimmed; if only matched content and
                    // whitespace were present, a tip is shown instead of synthesising.
                    String withoutQuoteLine = pattern2.matcher(text).replaceAll(""); // 删除正则匹配的内容
                    String trimmedText = StringUtils.trim(withoutQuoteLine).toString();
                    if (StringUtils.isBlank(trimmedText)) {
                        UiHelpers.sendDecodedMessage( // 发送解码后的信息
                                new byte[]{},
                                new byte[]{},
                                TipView.holder
                        );
                    } else {
                        TipView.holder.showPlain(com.bumptech.glide.c.t(
                                new byte[]{},
                                new byte[]{}
                        ));
                        // The dialog is dismissed before synthesis starts, and synthesis runs on
                        // its own thread, so this callback returns at once.
                        BaseUniversalDialog bsd = DouYinAlbumHook.dialog;
                        if (bsd != null) {
                            bsd.dismiss(); // 消除底部弹窗
                        }
                        // Receives the cleaned text, the raw field string and 1.
                        new Thread(new SpeechSynthesisTask(trimmedText, editTextStr, 1)).start(); // 新建线程执行语音合成任务
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
