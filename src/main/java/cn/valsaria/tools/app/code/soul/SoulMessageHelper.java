package cn.valsaria.tools.app.code.soul;

import app.home.AppContext2;
import app.ui.theme.TipView;

import java.io.File;

/**
 * Soul chat helpers: the entries the module adds to the chat's panel (PresetItemsLoader), and a text found for an
 * image (SpeechSynthesisTask kind 0), which is shown, copied and kept per image under {@link #IMAGE_CACHE_KEY}.
 */
public final class SoulMessageHelper {
    public static final SoulMessageHelper INSTANCE = new SoulMessageHelper();
    /** Record type of the texts kept per image. */
    public static final String IMAGE_CACHE_KEY = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});

    private SoulMessageHelper() {
    }

    /** One entry of the chat panel: its id, icon and title. */
    public static final class PresetItem {
        public final int id;
        public final int icon;
        public final String title;

        public PresetItem(int id, int icon, String title) {
            this.id = id;
            this.icon = icon;
            this.title = title;
        }
    }

    public static PresetItem createPresetItem(int id, int icon, String title) {
        return new PresetItem(id, icon, title);
    }

    /** Shows the text and puts it on the clipboard. */
    public static void handleText(String text) {
        com.bumptech.glide.c.r(AppContext2.getContext(), text);
        TipView.holder.show(text);
    }

    /** The record key of an image: its file name. */
    public static String parseRecord(String path) {
        return new File(path).getName();
    }
}
