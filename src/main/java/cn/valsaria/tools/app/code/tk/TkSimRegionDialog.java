package cn.valsaria.tools.app.code.tk;

/**
 * The TikTok SIM region picker. Of it only the selection is in the first commit: a region row's tap
 * (app.hook5.ClickHandler 0) sets the selected region and redraws the list. The dialog, its regions and what reads
 * the selection are not, and nothing creates it.
 */
public final class TkSimRegionDialog {
    public String selectedRegionId;
}
