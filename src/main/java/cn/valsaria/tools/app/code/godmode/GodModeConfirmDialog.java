package cn.valsaria.tools.app.code.godmode;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.cache.CacheStore;
import app.dialog.ui.DialogCallback;
import app.godmode.CipherParams;
import app.godmode.GodModeManager;
import app.godmode.GodModeRule;
import app.godmode.NativeDataLoader;
import app.godmode.ViewNode;
import app.tasks.ViewCallback;

import cn.valsaria.tools.dialog.BaseUniversalDialog;

import collections.CollectionUtils;

import com.bumptech.glide.c;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Asks whether the view the inspector picked is to be hidden on this activity from now on. Confirmed
 * (DialogCallback 16), a god-mode rule for it is stored (encrypted as the manager reads it back, where a key exists),
 * takes the place of a rule of the same key, hides the view and the inspector closes (its callback).
 */
public final class GodModeConfirmDialog extends BaseUniversalDialog<GodModeConfirmDialog> {
    private final Activity activity;
    private final ViewNode node;
    private final ViewCallback onConfirmed;

    public GodModeConfirmDialog(@NonNull Activity activity, @NonNull ViewNode node, @NonNull ViewCallback onConfirmed) {
        super(activity);
        this.activity = activity;
        this.node = node;
        this.onConfirmed = onConfirmed;
        setTitle(c.t(new byte[]{}, new byte[]{}));
        setPositiveButton(c.t(new byte[]{}, new byte[]{}), null, new DialogCallback(16, this));
        setNegativeButton(c.t(new byte[]{}, new byte[]{}), null, null);
    }

    @NonNull
    @Override
    public View createContent(@NonNull Context context, @NonNull ViewGroup container) {
        TextView text = new TextView(context);
        text.setText(node.text + "\n" + node.path);
        return text;
    }

    public static Object confirm(GodModeConfirmDialog target, GodModeConfirmDialog dialog) {
        Activity activity = dialog.activity;
        View view = dialog.node.view;
        GodModeRule rule = new GodModeRule();
        rule.packageName = activity.getPackageName();
        rule.activityName = activity.getClass().getName();
        rule.viewPath = dialog.node.path;
        rule.hostVersionCode = (int) c.g_2;
        try {
            rule.viewId = view.getId() == View.NO_ID ? null
                    : view.getResources().getResourceTypeName(view.getId()) + "/" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            rule.viewId = null;
        }
        String json = ((Gson) GodModeRule.gsonHolder.getValue()).toJson(rule);
        String value = json;
        try {
            SecretKeySpec key = CipherParams.createKey();
            if (key != null) {
                Cipher cipher = Cipher.getInstance(CipherParams.transform);
                cipher.init(Cipher.ENCRYPT_MODE, key, CipherParams.createIv());
                value = Base64.encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            }
        } catch (Exception e) {
            value = json;
        }
        GodModeManager.INSTANCE.ensureLoaded();
        CacheStore.saveRecord(rule.key(), NativeDataLoader.dataOne, value, "");
        List rules = (List) GodModeManager.rulesByKey.computeIfAbsent(rule.packageName + "|" + rule.activityName, k -> new ArrayList<>());
        CollectionUtils.removeIf(rules, new DialogCallback(17, rule));
        rules.add(rule);
        ArrayList hide = new ArrayList();
        hide.add(rule);
        GodModeManager.hideViews(activity, hide);
        dialog.onConfirmed.invoke();
        dialog.dismiss();
        return kotlin.Unit.INSTANCE;
    }
}
