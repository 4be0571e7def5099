package cn.valsaria.tools.dialog.type;

import kotlin.jvm.functions.Function1;

import cn.valsaria.tools.json.speak.FishVoiceInfo;

public final class SpeakDialogAction implements Function1 {
    public final ValsariaSpeakDialog dialog;
    public final int opcode;

    public SpeakDialogAction(ValsariaSpeakDialog dialog, int opcode) {
        this.opcode = opcode;
        this.dialog = dialog;
    }


    @java.lang.Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        switch (opcode) {
            case 0:
                return ValsariaSpeakDialog.onAdvancedStyleStringChosen(dialog, (String) obj);
            case 1:
                return ValsariaSpeakDialog.basicSettingsTextAction(dialog, (String) obj);
            case 2:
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
            default:
                return ValsariaSpeakDialog.onFishAudioAdvancedIndex(dialog, (Integer) obj);
        }
    }
}
