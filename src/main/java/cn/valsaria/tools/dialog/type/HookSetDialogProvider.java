package cn.valsaria.tools.dialog.type;

import android.app.Activity;
import android.content.Context;

import app.home.AppContext2;

import runtime.Checks;

public final class HookSetDialogProvider {
	public final HookSetDialog getOrCreate(Context context) {
		AppContext2.init();
		HookSetDialog current = HookSetDialog.instance;
		if (current != null) {
			Context existingContext = current.getContext();
			boolean shouldReset = false;
			if (existingContext instanceof Activity) {
				Activity activity = (Activity) existingContext;
				shouldReset = activity.isFinishing() || activity.isDestroyed();
			}
			if (shouldReset || !Checks.areEqual(existingContext, context)) {
				HookSetDialog.instance = null;
			}
		}
		HookSetDialog dialog = HookSetDialog.instance;
		if (dialog == null) {
			synchronized (this) {
				dialog = HookSetDialog.instance;
				if (dialog == null) {
					dialog = new HookSetDialog(context, null);
					HookSetDialog.instance = dialog;
				}
			}
		}
		return dialog;
	}
}
