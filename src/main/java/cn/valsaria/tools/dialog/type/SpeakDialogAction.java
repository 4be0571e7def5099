package cn.valsaria.tools.dialog.type;

public final class SpeakDialogAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final ValsariaSpeakDialog dialog;

    public SpeakDialogAction(ValsariaSpeakDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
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
            default:
                return ValsariaSpeakDialog.provideFishAudioAdvancedGroup(this.dialog);
        }
    }
}
