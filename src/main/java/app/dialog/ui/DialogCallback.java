/*
 * Implements one Kotlin Function1 callback whose behaviour is chosen by the integer selector given
 * at construction, with target holding the captured object that each branch casts to its own type.
 * Selectors 0 to 7, 12 and 16 pass the target and the argument to a static confirm or click
 * handler on the matching dialog class. The other branches compare values, format a date
 * placeholder, report errors, replay a hooked call with a cached audio path, route a menu action
 * by key, or select an inspected view node by text. Callers must pair each selector with a target
 * and argument of the types that branch casts to, or invoke throws ClassCastException.
 */
package app.dialog.ui;

import android.app.Activity;

import actions.ActionRunnable;
import app.adapter.HookSettingAdapter;
import app.audio2.AudioHook;
import collections.CollectionUtils;
import app.common.text.RegexMatch;
import app.common.text.StringUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.godmode.GodModeRule;
import app.godmode.InspectorOverlay;
import app.godmode.ViewNode;
import app.hook3.TaskRunnable;
import app.hook6.ViewHookModule;
import app.galnorex.HookSettingViewHolder;
import app.home.AppContext2;
import ui.DialogRegistry;
import app.hook6.DelayedRunnable;
import runtime.Checks;
import app.runtime.DialogBuilder;
import app.tasks.ViewCallback;
import hook.HookModule;
import hook.HookParam;

import cn.valsaria.tools.app.code.dy.dialog.DYUserSelectDialog;
import cn.valsaria.tools.app.code.dy.tools.DouYinTools;
import cn.valsaria.tools.app.code.godmode.GodModeConfirmDialog;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.dialog.type.MessageDialog;
import cn.valsaria.tools.dialog.type.items.TypeEditDialog;
import cn.valsaria.tools.dialog.type.items.TypeEditListDialog;
import cn.valsaria.tools.dialog.type.items.TypeGridDialog;
import cn.valsaria.tools.dialog.type.items.TypeListDialog;
import cn.valsaria.tools.dialog.type.items.TypeSliderDialog;
import cn.valsaria.tools.dialog.type.items.TypeTimeDialog;
import cn.valsaria.tools.dialog.type.items.TypeVariableDialog;
import cn.valsaria.tools.hookUi.activity.helpers.UserInfoHelperDialog;
import cn.valsaria.tools.json.SimpleActionItem;

import com.bumptech.glide.c;
import com.bumptech.glide.load.data.l_2;

import context.OperationDispatcher;

import de.robv.android.xposed.XposedHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

public final class DialogCallback implements Function1{
	
	/**
	 * Picks the branch of invoke; any value not matched by cases 0 to 17, negatives included,
	 * falls to the default inspector branch.
	 */
	public final int selector;
	/**
	 * Captured object whose runtime type must match what the chosen branch casts it to; it is
	 * never reassigned.
	 */
	public final Object target;
	
	public DialogCallback(int i, Object obj) {
		selector = i;
		target = obj;
	}

	@Override
	public Object invoke(Object obj) {
		Unit unit = Unit.INSTANCE;
		switch (selector) {
			case 0:
				return TypeEditDialog.confirm((TypeEditDialog) target, (TypeEditDialog) obj);
			case 1:
				return TypeEditListDialog.confirm((TypeEditListDialog) target, (TypeEditListDialog) obj);
			case 2:
				return TypeGridDialog.confirm((TypeGridDialog) target, (TypeGridDialog) obj);
			case 3:
				return TypeListDialog.confirm((TypeListDialog) target, (TypeListDialog) obj);
			case 4:
				return TypeSliderDialog.confirm((TypeSliderDialog) target, (TypeSliderDialog) obj);
			case 5:
				return TypeTimeDialog.confirm((TypeTimeDialog) target, (TypeTimeDialog) obj);
			case 6:
				return TypeVariableDialog.confirm((TypeVariableDialog) target, (TypeVariableDialog) obj);
			case 7:
				return UserInfoHelperDialog.onLogoutClicked((UserInfoHelperDialog) target, (UserInfoHelperDialog) obj);
			// Returns true only when the holder's adapter selection exists and its
			// selectedPosition equals the given integer; a null selection gives false rather than
			// an exception, but a null argument fails when it is unboxed.
			case 8: {
				int viewType = (Integer) obj;
				HookSettingAdapter selection = ((HookSettingViewHolder) target).selection;
				return selection != null && selection.selectedPosition == viewType;
			}
			// Formats the captured Date with the pattern in capture group 1 of the regex match;
			// with pattern "HH:mm" and a time of 9:05, the result is "09:05".
			case 9: {
				Date date = (Date) target;
				RegexMatch match = (RegexMatch) obj;
				
				Matcher matcher = match.matcher;
				String dateText = (String) match.getGroups().get(1);
				// A blank group, or a pattern that SimpleDateFormat rejects with an exception,
				// falls back to the whole matched text, so the placeholder comes back unchanged.
				try {
					if (StringUtils.isBlank(dateText))
						dateText = matcher.group();
					else
						dateText = new SimpleDateFormat(dateText, Locale.getDefault()).format(date);
				} catch (Exception e) {
					dateText = matcher.group();
				}
				return dateText;
			}
			// An empty error list is only logged; otherwise the report is shown on the top
			// activity, and nothing is shown when there is no top activity.
			case 10: {
				MessageDialog ac = (MessageDialog) obj;
				ArrayList errors = (ArrayList) target;
				if (errors.isEmpty()){
					ErrorLogger.logEmptyList();
				}else{
					Activity topActivity = AppContext2.getTopActivity();
					if(topActivity!= null)
						AndroidViewHelper.showErrorReport(topActivity, errors);
				}
				return Unit.INSTANCE;
			}
			// Wraps the hooked call and the dialog builder in an ActionRunnable of kind 13 and
			// hands it to l_2.q; when l_2.r returns true, a DelayedRunnable is posted to the
			// foreground activity's UI thread first.
			case 11: {
				HookParam hp3 = (HookParam) obj;
				ClassLoader classLoader = HookModule.classLoader;
				DialogBuilder db = (DialogBuilder) target;
				
				if(l_2.r(c.t(new byte[]{}, new byte[]{}))){
					Activity ac2 = AppContext2.getForegroundActivity();
					ac2.runOnUiThread(new DelayedRunnable(ac2,8,false));
				}
				l_2.q(c.t(new byte[]{}, new byte[]{}), new ActionRunnable(hp3, 13, db));
				return Unit.INSTANCE; 
			}
			case 12:
				return DYUserSelectDialog.confirmSelection((DYUserSelectDialog) target, (DYUserSelectDialog) obj);
				
			// Takes the first selected path and copies it through AudioHook.copyToCache. The
			// copy's path is passed by reflection to a method on the hooked object, and then the
			// original hooked method runs with a copy of its arguments. An empty list skips both
			// steps, so the original call does not run here.
			case 13: {
				List paths = (List)obj;
				String path = (String) CollectionUtils.firstOrNull(paths);
				if (path != null) {
					path = AudioHook.copyToCache(path);
					HookParam ht = (HookParam) target;
					XposedHelpers.callMethod(ht.param.thisObject, c.t(new byte[]{}, new byte[]{}), new Object[]{path});
					Object[] arr = ht.param.args;
					ht.callOriginal(Arrays.copyOf(arr, arr.length));
				}
				return unit;
			}
			// Reports a failure to the dispatcher as false plus the throwable's message; a null
			// message is replaced with a fixed fallback text, so the dispatcher never receives
			// null.
			case 14: {
				Throwable throwable = (Throwable) obj;
				
				Boolean boolean1 = false;
				String message = throwable.getMessage();
				if (message == null)
					message = c.t(new byte[]{}, new byte[]{});
				OperationDispatcher od = (OperationDispatcher) target;
				od.invoke(boolean1, message);
				return Unit.INSTANCE;
			}
			// DialogRegistry.ensureRegistered runs first on every call, whatever the key turns out
			// to be.
			case 15: {
			    DialogRegistry.ensureRegistered();
				SimpleActionItem item = (SimpleActionItem) target;
			    String key = item.getKey();
			    // Dispatches on the item's key through its hash code, and most cases confirm with
			    // equals so that a hash collision does not trigger an action. A key that matches
			    // no case does nothing and still returns Unit.
			    switch (key.hashCode()) {
			      case -1831595252: 
			        if (!key.equals(c.t(new byte[]{}, new byte[]{}))) {
			          break;
			        }
			        DouYinTools.shareLink();
			        break;
			      case -1639516637: 
			        if (!key.equals(c.t(new byte[]{}, new byte[]{}))) {
			          break;
			        }
			        DouYinTools.downloadBgm();
			        break;
			      case -1050663081: 
			        key.equals(c.t(new byte[]{}, new byte[]{}));
			        break;
			      case -373771642: 
			        if (!key.equals(c.t(new byte[]{}, new byte[]{}))) {
			          break;
			        }
			        // Runs TaskRunnable kind 24 on a new thread instead of the caller's thread.
			        new Thread(new TaskRunnable(24)).start();
			        break;
			      case -280250728: 
			        if (!key.equals(c.t(new byte[]{}, new byte[]{}))) {
			          break;
			        }
			        DouYinTools.copyDescription();
			        break;
			      case -100945934:  
			        if (!key.equals(c.t(new byte[]{}, new byte[]{}))) {
			          break;
			        }
			        // Stores the item's checked state in DouYinTools.enabled before rescanning, so
			        // the scan sees the new value.
			        DouYinTools.enabled = item.isChecked();
			        ViewHookModule.scanAndHookViews();
			        break;
			      case 18939717: 
			        if (!key.equals(c.t(new byte[]{}, new byte[]{}))) {
			          break;
			        }
			        DouYinTools.dislikeVideo();
			        break;
			      case 31670010: 
			        if (!key.equals(c.t(new byte[]{}, new byte[]{}))) {
			          break;
			        }
			        DouYinTools.resetBrightness();
			        break;
			      case 127173857: 
			        if (!key.equals(c.t(new byte[]{}, new byte[]{}))) {
			          break;
			        }
			        DouYinTools.loadBrightness();
			        break;
			      case 718646044: 
			        if (!key.equals(c.t(new byte[]{}, new byte[]{}))) {
			          break;
			        }
			        DouYinTools.toggleFollow();
			        break;
			      case 923975160: 
			        if (!key.equals(c.t(new byte[]{}, new byte[]{}))) {
			          break;
			        }
			        DouYinTools.loadComments();
			        break;
			      case 981472621: 
			        if (!key.equals(c.t(new byte[]{}, new byte[]{}))) {
			          break;
			        }
			        DouYinTools.downloadMedia();
			        break;
			      case 1017593805: 
			        if (!key.equals(c.t(new byte[]{}, new byte[]{}))) {
			          break;
			        }
			        DouYinTools.copyUserInfo();
			        break;
			      case 1052320674: 
			        if (!key.equals(c.t(new byte[]{}, new byte[]{}))) {
			          break;
			        }
			        DouYinTools.copyLink();
			        break;
			      case 1427418244: 
			        if (!key.equals(c.t(new byte[]{}, new byte[]{}))) {
			          break;
			        }
			        DouYinTools.downloadVideo();
			        break;
			      case 1437323626: 
			        if (!key.equals(c.t(new byte[]{}, new byte[]{}))) {
			          break;
			        }
			        DouYinTools.clickChildView();
			        break;
			      case 1572272419:       
			        if (!key.equals(c.t(new byte[]{}, new byte[]{}))) {
			          break;
			        }
			        DouYinTools.loadScale(true);
			        break;
			      case 1679447153: 
			        if (!key.equals(c.t(new byte[]{}, new byte[]{}))) {
			          break;
			        }
			        AppContext2.refreshHome();
			        break;
			      case 1689952508: 
			        if (!key.equals(c.t(new byte[]{}, new byte[]{}))) {
			          break;
			        }
			        DouYinTools.showCopyDialog();
			        break;
			      default:
			        break;
			    }
			    return unit;
			}
			case 16:
				return GodModeConfirmDialog.confirm((GodModeConfirmDialog) target, (GodModeConfirmDialog) obj);
						
			// Two rules match when Checks.areEqual reports their keys equal; nothing else about
			// the rules is compared.
			case 17: {
				final GodModeRule g2 = (GodModeRule) target;
				GodModeRule rule2 = (GodModeRule)obj;
				boolean isRule2 = Checks.areEqual(rule2.key(), g2.key());
				return isRule2;
			}
			// Finds the first overlay node whose text equals the given string, marks it selected
			// and redraws the overlay. When no node matches, the selection and the display stay as
			// they were.
			default: {
				String textSelect = (String) obj;
				final InspectorOverlay inpect = (InspectorOverlay) target;
				ViewNode nodeMatch = null;
				for(Object candidate : inpect.nodes) {
					ViewNode node = (ViewNode) candidate;
					if(Checks.areEqual(node.text, textSelect)) {
						nodeMatch = node;
						break;
					}
				}
				if (nodeMatch != null) {
					
					inpect.selected = nodeMatch;
					inpect.invalidate();
					// The overlay's activity reference can return null, and the confirm dialog
					// with ViewCallback kind 2 is opened only when it does not.
					final Activity activity3 = (Activity) inpect.activityRef.get();
					
					if (activity3 != null) {
						new GodModeConfirmDialog(activity3, nodeMatch, new ViewCallback(2, inpect)).show();
					}
				}
				return Unit.INSTANCE;				
			}
		}
				
	}
}
