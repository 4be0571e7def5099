/*
 * Builds ordinal lookup tables at class load for switches over enums, mapping each listed
 * constant's ordinal to a case number starting at 1. Each assignment sits in its own try block, so
 * a constant missing at run time leaves its slot at 0 instead of failing class initialisation.
 */
package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.wx.autoreply.ReplyTemplate;

public abstract class WhenMappings {
    /**
     * Indexed by ReplyTemplate ordinal: the FRIEND_MODE slot holds 2, and any slot not set below
     * holds 0.
     */
    public static final int[] $SwitchMap$cn$valsaria$tools$dialog$type$DialogKind;

    static {
        // The DialogKind table is built but only the ReplyTemplate table is published.
        int[] kindMapping = new int[DialogKind.values().length];
        try {
            kindMapping[DialogKind.FIRST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kindMapping[DialogKind.SECOND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            kindMapping[DialogKind.THIRD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            kindMapping[DialogKind.FOURTH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Sized from ReplyTemplate.values() so every ordinal has a slot, including constants not
        // listed below.
        int[] templateMapping = new int[ReplyTemplate.values().length];
        try {
            templateMapping[ReplyTemplate.CUSTOMER_SERVICE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            templateMapping[ReplyTemplate.FRIEND_MODE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            templateMapping[ReplyTemplate.MARKETING_MODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            templateMapping[ReplyTemplate.KEYWORD_ONLY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            templateMapping[ReplyTemplate.AI_SMART.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            templateMapping[ReplyTemplate.VOICE_REPLY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$cn$valsaria$tools$dialog$type$DialogKind = templateMapping;
    }
}
