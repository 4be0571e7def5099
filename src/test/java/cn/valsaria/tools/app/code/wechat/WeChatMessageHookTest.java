package cn.valsaria.tools.app.code.wechat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import app.cache.CacheConstants;
import app.contact.ContactRepository;
import app.home.AppContext2;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.app.code.wx.autoreply.AutoReplyStore2;
import cn.valsaria.tools.app.code.wx.autoreply.WxAutoReplyConfig;
import cn.valsaria.tools.data.dao.DaoMaster;

import com.google.gson.Gson;

import db.Caller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luckypray.dexkit.result.ClassData;
import org.luckypray.dexkit.result.ClassDataList;
import org.luckypray.dexkit.result.MethodData;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An arriving message runs through auto-reply (checks, preset reply, delay) to WeChat's send method. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeChatMessageHookTest {
    static final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    /** Stands for WeChat's sender class as DexKit would find it. */
    public static class Sender {
        public void send(String talker, Object unused, String text, String a, String b) {
            sent.add(talker + ":" + text);
        }
    }

    @After
    public void tearDown() {
        TtsConfig.sendMethod = null;
        TtsConfig.sendParamClasses = null;
    }

    private static void setUp(String config) {
        AppContext2.attach(RuntimeEnvironment.getApplication());
        ErrorLogger.session = new DaoMaster(new Caller(RuntimeEnvironment.getApplication(), "").getWritableDatabase()).newSession_2();
        CacheConstants.configMap.clear();
        sent.clear();
        AutoReplyStore2.saveGlobalConfig(new Gson().fromJson("{\"id\":\"g\",\"enabled\":true,\"replyMode\":0,\"presetContent\":\"on my way\","
                + "\"delaySeconds\":0,\"showNotification\":false," + config + "}", WxAutoReplyConfig.class));
        TtsConfig.sendMethod = new MethodData("L" + Sender.class.getName().replace('.', '/')
                + ";->send(Ljava/lang/String;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
        ClassDataList params = new ClassDataList();
        for (int i = 0; i < 5; i++) params.add(new ClassData("Ljava/lang/String;"));
        TtsConfig.sendParamClasses = params;
    }

    private static void awaitSent() throws InterruptedException {
        for (int i = 0; i < 500 && sent.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void anIncomingMessageIsAnsweredWithThePresetReply() throws Exception {
        setUp("\"triggerMode\":0");
        WeChatMessageHook.onIncomingMessage("wxid_a", "are you coming?", 1L, Collections.emptyList());
        awaitSent();
        assertEquals(Collections.singletonList("wxid_a:on my way"), sent);
    }

    @Test
    public void keywordTriggerAnswersOnlyMessagesWithAKeyword() throws Exception {
        setUp("\"triggerMode\":1,\"keywords\":[\"dinner\"]");
        WeChatMessageHook.onIncomingMessage("wxid_b", "hello", 1L, Collections.emptyList());
        WeChatMessageHook.onIncomingMessage("wxid_c", "Dinner tonight?", 1L, Collections.emptyList());
        awaitSent();
        Thread.sleep(200);
        assertEquals(Collections.singletonList("wxid_c:on my way"), sent);
    }

    @Test
    public void excludedUsersAndGroupMessagesNotMentioningMeAreNotAnswered() throws Exception {
        setUp("\"triggerMode\":0,\"groupOnlyAtMe\":true,\"userFilterMode\":2,\"selectedUsers\":[{\"userName\":\"wxid_b\"}]");
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("create table userinfo (id integer, value text)");
        db.execSQL("insert into userinfo values (2, 'wxid_me')");
        ContactRepository.dbHandle = db;
        try {
            WeChatMessageHook.onIncomingMessage("wxid_b", "hi", 1L, Collections.emptyList());
            WeChatMessageHook.onIncomingMessage("room@chatroom", "wxid_x:\nhi all", 1L, Collections.emptyList());
            WeChatMessageHook.onIncomingMessage("room@chatroom", "wxid_x:\nhey you", 1L, Collections.singletonList("wxid_me"));
            awaitSent();
            Thread.sleep(200);
            assertEquals(Collections.singletonList("room@chatroom:on my way"), sent);
        } finally {
            ContactRepository.dbHandle = null;
            db.close();
        }
    }
}
