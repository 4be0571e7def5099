package cn.valsaria.tools.app.code.wechat;

import static org.junit.Assert.assertEquals;

import cn.valsaria.tools.db.data.CloseFriend;

import org.junit.Test;

/** The close-friend search filter: each close friend leaves WeChat's contact search by a quoted SQL condition. */
public class CloseFriendRulesTest {
    @Test
    public void aCloseFriendsNameStaysInsideItsSqlLiteral() {
        assertEquals(" and rcontact.username != 'o''brien'", new WxHookCallback(17).invoke(new CloseFriend("o'brien", false)));
    }
}
