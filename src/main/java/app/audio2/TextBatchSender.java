package app.audio2;

import app.common.text.StringUtils;
import app.hook6.DelayedRunnable;
import app.hook6.HookLambda;
import app.hook6.HookUtils;
import app.dialog.action.TopTabHook;
import kotlin.jvm.functions.Function1;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import com.bumptech.glide.ViewUtils;
import context.OperationDispatcher;
import kotlin.Unit;
import collections.CollectionUtils;
import collections.CollectionUtils;
import collections.ModeUpdate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TextBatchSender implements Function1 {
    public final String accountId;
    public final String channel;
    public final int mode;
    public final int count;
    public final String text;
    public final String suffix;
    public final OperationDispatcher callback;

    public TextBatchSender(String accountId, String channel, int mode, int count, String text, String suffix, OperationDispatcher callback) {
        this.accountId = accountId;
        this.channel = channel;
        this.mode = mode;
        this.count = count;
        this.text = text;
        this.suffix = suffix;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((List<String>) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(List<String> comments) {
        HookUtils hookUtils = HookUtils.instance;
        ArrayList<String> trimmedComments = new ArrayList<>(CollectionUtils.sizeOrDefault(comments));
        Iterator iterator = comments.iterator();
        while (iterator.hasNext()) {
            String commentText = (String) iterator.next();
            trimmedComments.add(StringUtils.trim(commentText).toString());
        }

        ArrayList<String> filteredComments = new ArrayList<>();
        for (Object intermediateTmp : trimmedComments) {
            String elem = (String) intermediateTmp;
            if (elem.length() > 0) {
                filteredComments.add(elem);
            }
        }

        if (filteredComments.isEmpty()) {
            new Thread(new DelayedRunnable(0, callback)).start();
            return;
        }

        int listSize = filteredComments.size();
        String commentStr = CollectionUtils.joinToString(filteredComments, ViewUtils.xorBytesToString(new byte[]{}, new byte[]{}), null, null, null, 62);
        String indexStr = filteredComments.size() == 1 ? ViewUtils.xorBytesToString(new byte[]{}, new byte[]{}) : CollectionUtils.joinToString(ErrorLogger.range(0, listSize), ViewUtils.xorBytesToString(new byte[]{}, new byte[]{}), null, null, new HookLambda(2), 30);
        String modeStr = CollectionUtils.joinToString(ErrorLogger.range(0, listSize), ViewUtils.xorBytesToString(new byte[]{}, new byte[]{}), null, null, new ModeUpdate(mode, 5), 30);
        String countStr = CollectionUtils.joinToString(ErrorLogger.range(0, listSize), ViewUtils.xorBytesToString(new byte[]{}, new byte[]{}), null, null, new ModeUpdate(count, 6), 30);
        String textStr = StringUtils.isBlank(text) ? ViewUtils.xorBytesToString(new byte[]{}, new byte[]{}) : text;
        String keyStr = CollectionUtils.joinToString(ErrorLogger.range(0, listSize), ViewUtils.xorBytesToString(new byte[]{}, new byte[]{}), null, null, new TopTabHook(textStr, 7), 30);
        String suffixStr = CollectionUtils.joinToString(ErrorLogger.range(0, listSize), ViewUtils.xorBytesToString(new byte[]{}, new byte[]{}), null, null, new HookLambda(3), 30);

        final String acc = accountId;
        final String chan = channel;
        final String suff = suffix;
        final OperationDispatcher cb = callback;

        new Thread(() -> HookUtils.sendRequest(cb, acc, chan, commentStr, indexStr, modeStr, countStr, keyStr, suffixStr, suff)).start();
    }
}
