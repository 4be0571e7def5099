/*
 * Adds one preset item to a list the caller owns, with index choosing which one. Each case builds
 * a text and passes it with two fixed integers to SoulMessageHelper.createPresetItem, then adds
 * the result to items. Indexes 0 to 12 have their own cases, and any other index goes to the
 * default branch. Several cases share an integer pair and differ only in the text call, e.g. cases
 * 2, 4, 9 and the default all pass 100024 with 2064122211. Invoking it changes items and returns
 * Unit.
 */
package cn.valsaria.tools.app.code.soul;

import kotlin.jvm.functions.Function0;

import java.util.List;

public final class PresetItemsLoader implements Function0 {
    /**
     * Selects the case in invoke; any value outside 0 to 12 uses the default branch.
     */
    public final int index;
    /**
     * The item is added to this list in place, so the list must support add.
     */
    public final List items;

    public PresetItemsLoader(int index, List items) {
        this.index = index;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Unit is returned only to satisfy Function0; the real effect is the added item.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        List list = this.items;
        switch (this.index) {
            // The only case passing 100021 with 2064122212.
            case 0:
                String text = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                SoulMessageHelper.INSTANCE.getClass();
                list.add(SoulMessageHelper.createPresetItem(100021, 2064122212, text));
                return unit;
            // The only case passing 100028 with 2064122214.
            case 1:
                String text2 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                SoulMessageHelper.INSTANCE.getClass();
                list.add(SoulMessageHelper.createPresetItem(100028, 2064122214, text2));
                return unit;
            // Shares 100024 with 2064122211 with cases 4 and 9 and the default.
            case 2:
                String text3 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                SoulMessageHelper.INSTANCE.getClass();
                list.add(SoulMessageHelper.createPresetItem(100024, 2064122211, text3));
                return unit;
            // Cases 3, 7 and 12 share 100023 with 2064122213.
            case 3:
                String text4 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                SoulMessageHelper.INSTANCE.getClass();
                list.add(SoulMessageHelper.createPresetItem(100023, 2064122213, text4));
                return unit;
            case 4:
                String text5 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                SoulMessageHelper.INSTANCE.getClass();
                list.add(SoulMessageHelper.createPresetItem(100024, 2064122211, text5));
                return unit;
            // Cases 5, 6, 8 and 11 share 100022 with 2064122210.
            case 5:
                String text6 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                SoulMessageHelper.INSTANCE.getClass();
                list.add(SoulMessageHelper.createPresetItem(100022, 2064122210, text6));
                return unit;
            case 6:
                String text7 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                SoulMessageHelper.INSTANCE.getClass();
                list.add(SoulMessageHelper.createPresetItem(100022, 2064122210, text7));
                return unit;
            case 7:
                String text8 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                SoulMessageHelper.INSTANCE.getClass();
                list.add(SoulMessageHelper.createPresetItem(100023, 2064122213, text8));
                return unit;
            case 8:
                String text9 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                SoulMessageHelper.INSTANCE.getClass();
                list.add(SoulMessageHelper.createPresetItem(100022, 2064122210, text9));
                return unit;
            case 9:
                String text10 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                SoulMessageHelper.INSTANCE.getClass();
                list.add(SoulMessageHelper.createPresetItem(100024, 2064122211, text10));
                return unit;
            // The only case passing 100025 with 2064122209.
            case 10:
                String text11 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                SoulMessageHelper.INSTANCE.getClass();
                list.add(SoulMessageHelper.createPresetItem(100025, 2064122209, text11));
                return unit;
            case 11:
                String text12 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                SoulMessageHelper.INSTANCE.getClass();
                list.add(SoulMessageHelper.createPresetItem(100022, 2064122210, text12));
                return unit;
            case 12:
                String text13 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                SoulMessageHelper.INSTANCE.getClass();
                list.add(SoulMessageHelper.createPresetItem(100023, 2064122213, text13));
                return unit;
            // Reached by any index outside 0 to 12, negative values included.
            default:
                String text14 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                SoulMessageHelper.INSTANCE.getClass();
                list.add(SoulMessageHelper.createPresetItem(100024, 2064122211, text14));
                return unit;
        }
    }
}
