/*
 * Adapts static callbacks of ValsariaSpeakDialog to Kotlin's Function0 and Function1 interfaces,
 * so a single class serves every no-argument and one-argument callback the dialog hands out. Each
 * instance holds the dialog and an integer kind, both fixed at construction. invoke() and
 * invoke(obj) switch on that kind and forward to the matching static method, returning its result
 * unchanged. The same kind number selects different targets in the two methods, so a kind only has
 * meaning together with the interface it is called through.
 */
package cn.valsaria.tools.dialog.type;

import kotlin.jvm.functions.Function1;

import cn.valsaria.tools.json.speak.FishVoiceInfo;

public final class SpeakDialogAction implements kotlin.jvm.functions.Function0, Function1 {
    // One class for the dialog's lambdas: invoke() runs the no-argument kinds, invoke(obj) the one-argument kinds
    public final int kind;
    /**
     * Passed as the first argument to every forwarded static call.
     */
    public final ValsariaSpeakDialog dialog;

    /**
     * The caller picks kind to match the interface it will use: 3 through invoke() reaches
     * advancedSectionAction, but 3 through invoke(obj) reaches onFishAudioGroupIndex.
     */
    public SpeakDialogAction(ValsariaSpeakDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 10 each have their own branch here.
        switch (this.kind) {
            case 0:
                return ValsariaSpeakDialog.provideFishAudioAdvancedPanel(this.dialog);
            case 1:
                return ValsariaSpeakDialog.fishAudioSettingsGroupAction(this.dialog);
            case 2:
                return ValsariaSpeakDialog.provideFishAudioAdvancedSection(this.dialog);
            case 3:
                return ValsariaSpeakDialog.advancedSectionAction(this.dialog);
            case 4:
                return ValsariaSpeakDialog.advancedSectionAction2(this.dialog);
            case 5:
                return ValsariaSpeakDialog.provideAdvancedSectionGroup(this.dialog);
            case 6:
                return ValsariaSpeakDialog.advancedSectionSecondAction(this.dialog);
            case 7:
                return ValsariaSpeakDialog.basicSettingsDialogAction(this.dialog);
            case 8:
                return ValsariaSpeakDialog.provideBasicSettingsGroup(this.dialog);
            case 9:
                return ValsariaSpeakDialog.provideBasicRoleGroup(this.dialog);
            case 10:
                return ValsariaSpeakDialog.provideBasicLanguageGroup(this.dialog);
            // Kind 11, and any value outside 0 to 10 including negatives, ends up in
            // provideFishAudioAdvancedGroup.
            default:
                return ValsariaSpeakDialog.provideFishAudioAdvancedGroup(this.dialog);
        }
    }

    @java.lang.Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        // Kinds 0 to 12 each have their own branch; the argument is cast to the type the target
        // expects.
        switch (kind) {
            case 0:
                // An argument of the wrong runtime type throws ClassCastException at the cast,
                // before the target runs; a null argument passes every cast unchanged.
                return ValsariaSpeakDialog.onAdvancedStyleStringChosen(dialog, (String) obj);
            case 1:
                return ValsariaSpeakDialog.basicSettingsTextAction(dialog, (String) obj);
            case 2:
                // Kinds 2, 3, 11 and the default take an Integer, kind 4 a FishVoiceInfo, and the
                // rest a String.
                return ValsariaSpeakDialog.onFishAudioSettingIndex(dialog, (Integer) obj);
            case 3:
                return ValsariaSpeakDialog.onFishAudioGroupIndex(dialog, (Integer) obj);
            case 4:
                return ValsariaSpeakDialog.selectFishVoice(dialog, (FishVoiceInfo) obj);
            case 5:
                return ValsariaSpeakDialog.onBasicSettingChosen(dialog, (String) obj);
            case 6:
                return ValsariaSpeakDialog.advancedSectionSelect(dialog, (String) obj);
            case 7:
                return ValsariaSpeakDialog.onAdvancedOptionPicked(dialog, (String) obj);
            case 8:
                return ValsariaSpeakDialog.onFishAudioAdvancedStringChosen(dialog, (String) obj);
            case 9:
                return ValsariaSpeakDialog.onFishAudioAdvancedStringPicked(dialog, (String) obj);
            case 10:
                return ValsariaSpeakDialog.onAdvancedRowStringChosen(dialog, (String) obj);
            case 11:
                return ValsariaSpeakDialog.fishAudioAdvancedChanged(dialog, (Integer) obj);
            case 12:
                return ValsariaSpeakDialog.fishAudioAdvancedSectionAction(dialog, (String) obj);
            // Kind 13, and any value not listed above, goes to onFishAudioAdvancedIndex with an
            // Integer cast.
            default:
                return ValsariaSpeakDialog.onFishAudioAdvancedIndex(dialog, (Integer) obj);
        }
    }
}
