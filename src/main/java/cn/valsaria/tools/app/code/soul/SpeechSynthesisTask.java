/*
 * Does one of two jobs, chosen by mode. Mode 0 passes the text to SoulMessageHelper.handleText;
 * when filePath is non-empty, it also parses filePath into a record and saves it through
 * CacheStore under SoulMessageHelper.IMAGE_CACHE_KEY with the text. Any other mode blocks on a
 * ContextLoader coroutine to synthesize speech from the text. On success it copies the local audio
 * file through AudioHook with a NotifyCallback carrying filePath; on failure it shows a tip with
 * the error message.
 */
package cn.valsaria.tools.app.code.soul;

import app.audio2.AudioHook;
import app.cache.CacheConstants;
import app.cache.CacheStore;
import coroutines.CoroutineLauncher;
import app.speak.SpeakFailure;
import app.speak.SpeechResult;
import app.speak.SuccessResult;
import app.hook6.ContextLoader;
import app.hook6.NotifyCallback;
import app.hook6.UiHelpers;
import app.ui.theme.Logger;
import app.ui.theme.TipView;

public final class SpeechSynthesisTask implements Runnable {
    /**
     * 0 selects message handling; any other value selects speech synthesis.
     */
    public final int mode;
    public final String text;
    /**
     * Parsed into a record for caching in mode 0, and passed on to NotifyCallback in other modes;
     * it may be null.
     */
    public final String filePath;

    public SpeechSynthesisTask(String str, String str2, int mode) {
        this.mode = mode;
        this.text = str;
        this.filePath = str2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = this.filePath;
        String str2 = this.text;
        switch (this.mode) {
            case 0:
                SoulMessageHelper.INSTANCE.getClass();
                SoulMessageHelper.handleText(str2);
                // A null or empty path leaves nothing to cache, so only handleText runs.
                if (str != null && str.length() != 0) {
                    try {
                        kotlin.Lazy lazy = CacheConstants.gsonLazy;
                        CacheStore.saveRecordWithDefaults(SoulMessageHelper.parseRecord(str), 8, SoulMessageHelper.IMAGE_CACHE_KEY, str2);
                        return;
                    } catch (Throwable th) {
                        // Parse or save failures are passed to ErrorLogger and end the task
                        // quietly.
                        ErrorLogger.createFailure(th);
                        return;
                    }
                }
                return;
            default:
                try {
                    // runBlocking holds the thread running this task until the loader returns a
                    // result.
                    SpeechResult result = (SpeechResult) CoroutineLauncher.runBlocking(new ContextLoader(str2, null));
                    if (result instanceof SuccessResult) {
                        String localPath = ((SuccessResult) result).localPath;
                        TipView.holder.makeText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        AudioHook hook = AudioHook.INSTANCE;
                        NotifyCallback callback = new NotifyCallback(str, localPath, 0);
                        AudioHook.copyAndNotify(localPath, callback);
                    } else if (result instanceof SpeakFailure) {
                        TipView.holder.makeText("语音合成失败: " + ((SpeakFailure) result).message).show();
                    }
                    return;
                } catch (Exception e) {
                    String tag = Logger.tag;
                    // Exceptions from the blocking call or the copy are logged and shown to the
                    // user as a tip with their message.
                    Logger.error(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), UiHelpers.concatStrings("", e.getMessage()));
                    TipView.holder.makeText("文本转语音失败: " + e.getMessage()).show();
                    return;
                }
        }
    }
}
