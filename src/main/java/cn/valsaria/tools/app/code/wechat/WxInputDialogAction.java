package cn.valsaria.tools.app.code.wechat;
import app.ui.theme.TipView;
import app.ui.theme.TipView;

import cn.valsaria.tools.dialog.BaseUniversalDialog;
import cn.valsaria.tools.dialog.type.InputDialog;
import cn.valsaria.tools.dialog.type.SimpleActionDialog;

import app.home.AppContext2;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.Unit;
import app.ui.theme.Logger;
import app.ui.theme.TipView;
import app.io2.FileUtils;
import util.ViewFactory;
import app.cache.CacheStore;
import app.common.text.StringUtils;
import collections.MapUtils;

import java.io.File;
import java.util.Map;

public final class WxInputDialogAction implements Function1 {
    public final int kind;
    public final String fileName;
    public final String sourcePath;
    public final int sourceType;
    public final String label;
    public final SimpleActionDialog dialog;

    public WxInputDialogAction(String fileName, String sourcePath, int sourceType, String label, SimpleActionDialog dialog, int kind) {
        this.kind = kind;
        this.fileName = fileName;
        this.sourcePath = sourcePath;
        this.sourceType = sourceType;
        this.label = label;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                String sourcePath = this.sourcePath;
                int sourceType = this.sourceType;
                String label = this.label;
                BaseUniversalDialog dialog = this.dialog;
                String input = ((InputDialog) value).getInputText();
                if (StringUtils.isBlank(input)) {
                    input = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                }
                File langDir = new File(AppContext2.getContext().getFilesDir(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                if (!langDir.exists()) {
                    langDir.mkdirs();
                }
                String fileName = this.fileName;
                File destFile = new File(langDir, fileName.concat(""));
                try {
                    FileUtils.copyFile(new File(sourcePath), destFile);
                    Map<String, Object> record = MapUtils.ofPairs(new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), input), new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), sourceType), new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), System.currentTimeMillis()), new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), label), new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), destFile.getAbsolutePath()));
                    CacheStore.saveRecordWithDefaults(fileName, 8, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.L(record));
                    TipView.holder.showHighlight("".concat(input));
                    dialog.dismiss();
                } catch (Exception e) {
                    Logger.error(new Object[]{com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), e});
                    ViewFactory.showError("", e.getMessage(), TipView.holder);
                }
                return Unit.INSTANCE;
            }
            default: {
                String sourcePath = this.sourcePath;
                int sourceType = this.sourceType;
                String label = this.label;
                BaseUniversalDialog dialog = this.dialog;
                String input = ((InputDialog) value).getInputText();
                if (StringUtils.isBlank(input)) {
                    input = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                }
                File langDir = new File(AppContext2.getContext().getFilesDir(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                if (!langDir.exists()) {
                    langDir.mkdirs();
                }
                String fileName = this.fileName;
                File destFile = new File(langDir, fileName.concat(""));
                try {
                    FileUtils.copyFile(new File(sourcePath), destFile);
                    Map<String, Object> record = MapUtils.ofPairs(new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), input), new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), sourceType), new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), System.currentTimeMillis()), new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), label), new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), destFile.getAbsolutePath()));
                    CacheStore.saveRecordWithDefaults(fileName, 8, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.L(record));
                    TipView.holder.showHighlight("".concat(input));
                    dialog.dismiss();
                } catch (Exception e) {
                    Logger.error(new Object[]{com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), e});
                    ViewFactory.showError("", e.getMessage(), TipView.holder);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
