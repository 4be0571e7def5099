package net.norroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.valsaria.tools.ValsariaNative;
import cn.valsaria.tools.common.http.api.ApiServiceValsariaConfig;
import cn.valsaria.tools.common.http.api.QiniuUploadApi;

import java.lang.reflect.Proxy;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.MalformedURLException;
import java.net.ProtocolException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

/** The client against the backend stand-in; its HTTP method names and URL prefixes are hidden (""). */
@RunWith(RobolectricTestRunner.class)
public class RequestHandlerTest {
    static BackendServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = new BackendServer();
        System.setProperty("valsaria.backend", server.baseUrl());
    }

    @AfterClass
    public static void stop() {
        server.stop();
        System.clearProperty("valsaria.backend");
    }

    static <T> T api(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new RequestHandler()));
    }

    @Test
    public void formFieldsAreSortedAndSignedThenTheRequestEndsAtTheHiddenBaseUrlJoin() {
        assertEquals(server.baseUrl(), HttpConfig.baseUrl);
        try {
            api(ApiServiceValsariaConfig.class).upload("tk", "models", "{a}", 5L);
            fail();
        } catch (UndeclaredThrowableException e) {
            // the "http" prefixes are hidden: the path is not joined to baseUrl; the hidden GET name puts the fields in the URL
            assertTrue(e.getCause() instanceof MalformedURLException);
            String sign = ValsariaNative.INSTANCE.b2("config_data{a}config_typemodelstokentkversion5");
            assertEquals("no protocol: DemoConfig/upload&config_data=%7Ba%7Dconfig_type=modelstoken=tkversion=5=" + sign,
                    e.getCause().getMessage());
        }
    }

    @Test
    public void anAbsoluteUrlReachesTheConnectionAndEndsAtTheHiddenMethodName() {
        try {
            api(QiniuUploadApi.class).upload(server.baseUrl() + "upload", "t", new byte[]{1}, "k");
            fail();
        } catch (UndeclaredThrowableException e) {
            assertTrue(e.getCause() instanceof ProtocolException);
            assertEquals("Invalid HTTP method: ", e.getCause().getMessage());
        }
    }
}
