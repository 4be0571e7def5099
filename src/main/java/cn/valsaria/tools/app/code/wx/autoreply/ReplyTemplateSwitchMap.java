/*
 * Maps each ReplyTemplate ordinal to a case number for switching on templates: customer service 1,
 * friend 2, marketing 3, keyword only 4, AI smart 5, voice reply 6. The array is sized from
 * values(), so templates not listed keep 0. Each entry has its own try, so a constant missing at
 * run time is skipped and the rest still load.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

public abstract class ReplyTemplateSwitchMap {
    public static final int[] $SwitchMap$cn$valsaria$tools$app$code$wx$autoreply$ReplyTemplate;

    static {
        int[] map = new int[ReplyTemplate.values().length];
        try {
            map[ReplyTemplate.CUSTOMER_SERVICE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ReplyTemplate.FRIEND_MODE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ReplyTemplate.MARKETING_MODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ReplyTemplate.KEYWORD_ONLY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ReplyTemplate.AI_SMART.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ReplyTemplate.VOICE_REPLY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$cn$valsaria$tools$app$code$wx$autoreply$ReplyTemplate = map;
    }
}
