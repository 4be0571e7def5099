package cn.valsaria.tools.app.code.wechat;

import cn.valsaria.tools.dialog.BaseUniversalDialog;
import cn.valsaria.tools.dialog.type.InputDialog;
import cn.valsaria.tools.dialog.type.SimpleActionDialog;

import appstate.ActivityHolder;
import callback.ResultCallback;
import core.Pair;
import core.UnitValue;
import feedback.AppLogger;
import feedback.ToastHelper;
import app.io2.FileUtils;
import message.MessageUtils;
import store.RecordStore;
import text.StringUtils;
import util.MapUtils;

import java.io.File;
import java.util.Map;

public final class WxInputDialogAction implements ResultCallback {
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
                File langDir = new File(ActivityHolder.getContext().getFilesDir(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                if (!langDir.exists()) {
                    langDir.mkdirs();
                }
                String fileName = this.fileName;
                File destFile = new File(langDir, fileName.concat(""));
                try {
                    FileUtils.copyFile(new File(sourcePath), destFile);
                    Map<String, Object> record = MapUtils.ofPairs(new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), input), new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), sourceType), new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), System.currentTimeMillis()), new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), label), new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), destFile.getAbsolutePath()));
                    RecordStore.saveRecordWithDefaults(fileName, 8, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.L(record));
                    ToastHelper.holder.showHighlight("".concat(input));
                    dialog.dismiss();
                } catch (Exception e) {
                    AppLogger.error(new Object[]{com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), e});
                    MessageUtils.showError("", e.getMessage(), ToastHelper.holder);
                }
                return UnitValue.INSTANCE;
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
                File langDir = new File(ActivityHolder.getContext().getFilesDir(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                if (!langDir.exists()) {
                    langDir.mkdirs();
                }
                String fileName = this.fileName;
                File destFile = new File(langDir, fileName.concat(""));
                try {
                    FileUtils.copyFile(new File(sourcePath), destFile);
                    Map<String, Object> record = MapUtils.ofPairs(new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), input), new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), sourceType), new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), System.currentTimeMillis()), new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), label), new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), destFile.getAbsolutePath()));
                    RecordStore.saveRecordWithDefaults(fileName, 8, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.L(record));
                    ToastHelper.holder.showHighlight("".concat(input));
                    dialog.dismiss();
                } catch (Exception e) {
                    AppLogger.error(new Object[]{com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), e});
                    MessageUtils.showError("", e.getMessage(), ToastHelper.holder);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
