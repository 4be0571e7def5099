package cn.valsaria.tools.app.code.wx.autoreply;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The switch tables give each constant its case in declaration order. */
public class SwitchMapsTest {
    @Test
    public void eachConstantGetsItsCase() {
        int[] status = AutoReplyEnumMapping.$SwitchMap$cn$valsaria$tools$app$code$wx$autoreply$AutoReplyStatus;
        assertEquals(3, status[AutoReplyStatus.DISABLED.ordinal()]);
        int[] template = ReplyTemplateSwitchMap.$SwitchMap$cn$valsaria$tools$app$code$wx$autoreply$ReplyTemplate;
        for (ReplyTemplate t : ReplyTemplate.values()) {
            assertEquals(t.ordinal() + 1, template[t.ordinal()]);
        }
    }
}
