/*
 * Exercises RequestManager against a local HTTP server with three endpoints: an echo that accepts
 * only JSON bodies, one that answers 500, and one that answers HTML with 200. setUp starts the
 * server, initialises StorageManagerUtil and then initialises RequestManager with DefaultObserver
 * and FormToJsonInterceptor, so Retrofit services created from it post their form fields as JSON.
 * Each async call delivers to collect on the main looper, which appends successes and ErrorBeans
 * to one list, and waitFor pumps the looper until that list reaches a given size. The tests check
 * the parsed envelope, the error codes and the cache-first delivery.
 */
package com.renrevex.net_library.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonParser;
import com.renrevex.base_library.utils.storage.StorageManagerUtil;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.net_library.library.callback.IInterceptorCallback;
import com.renrevex.net_library.library.callback.IObserverCallback;
import com.renrevex.net_library.library.callback.IResponseCallback;
import com.renrevex.net_library.library.interceptor.FormToJsonInterceptor;
import com.renrevex.net_library.library.observer.DefaultObserver;
import com.renrevex.net_library.library.observer.IBaseObserver;
import com.renrevex.net_library.library.tag.ReqTag;
import com.renrevex.net_library.renrevex.base.NetBaseBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.Interceptor;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    /**
     * NetBaseBean supplies the envelope fields the tests read (isSuccess and the cache flag), and
     * data holds the echoed name.
     */
    public static class NameBean extends NetBaseBean {
        public Data data;

        public static class Data {
            public String name;
        }
    }

    /**
     * echo sends a form field that only the interceptor can turn into the JSON the server needs;
     * fail and broken reach the two error endpoints.
     */
    interface TestApiService {
        @FormUrlEncoded
        @POST("v1/api/echo")
        Observable<NameBean> echo(@Field("name") String name);

        @GET("v1/api/fail")
        Observable<NameBean> fail();

        @GET("v1/api/broken")
        Observable<NameBean> broken();
    }

    private HttpServer server;
    private final List<Object> results = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes the "name" of a JSON body: a form body would not parse.
        server.createContext("/v1/api/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String name = JsonParser.parseString(body).getAsJsonObject().get("name").getAsString();
            // The reply carries returnCode 000000, which the bean's isSuccess accepts in the first
            // test.
            reply(exchange, 200, "{\"returnCode\":\"000000\",\"returnMsg\":\"ok\",\"data\":{\"name\":\"" + name + "\"}}");
        });
        server.createContext("/v1/api/fail", exchange -> reply(exchange, 500, "oops"));
        // The transfer succeeds with 200 but the HTML body cannot be parsed, which the error test
        // expects as code -1.
        server.createContext("/v1/api/broken", exchange -> reply(exchange, 200, "<html>maintenance</html>"));
        server.start();
        // Storage is initialised before RequestManager.init is called.
        StorageManagerUtil.init(RuntimeEnvironment.getApplication());
        // The base URL ends in a slash, as Retrofit requires, so the service paths resolve beneath
        // it.
        RequestManager.get().init(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:" + server.getAddress().getPort() + "/",
                new IObserverCallback() {
                    @Override
                    public <T> IBaseObserver<T> getObserver(ReqTag reqTag, IResponseCallback<T> resultListener) {
                        return new DefaultObserver<>(reqTag, resultListener);
                    }
                }, new IInterceptorCallback() {
                    @Override
                    public List<Interceptor> getInterceptorList() {
                        // The only application interceptor is the form-to-JSON rewrite, and there
                        // are no network interceptors.
                        return Collections.singletonList(new FormToJsonInterceptor());
                    }

                    @Override
                    public List<Interceptor> getNetworkInterceptorList() {
                        return Collections.emptyList();
                    }
                });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int code, String text) throws java.io.IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length is the UTF-8 byte count, not the character count, so the declared size
        // matches what is written.
        exchange.sendResponseHeaders(code, bytes.length);
        // try-with-resources closes the body stream, which ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Records both outcomes in arrival order, so the tests assert by position.
     */
    private final IResponseCallback<NameBean> collect = new IResponseCallback<NameBean>() {
        @Override
        public void onSuccess(ReqTag reqTag, NameBean response) {
            results.add(response);
        }

        @Override
        public void onError(ReqTag reqTag, ErrorBean errorBean) {
            results.add(errorBean);
        }
    };

    /**
     * Runs the main looper until count results arrived (they are delivered there).
     */
    private void waitFor(int count) throws InterruptedException {
        // Gives up after 10 s, and the final assert then fails if fewer or more than count results
        // came in.
        long end = System.currentTimeMillis() + 10000;
        while (results.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, results.size());
    }

    private TestApiService api() {
        return RequestManager.get().create(TestApiService.class);
    }

    @Test
    public void formRequestIsSentAsJsonAndTheEnvelopeIsParsed() throws Exception {
        // With no ReqTag there is no cache key, so a single fresh result arrives.
        RequestManager.get().async(api().echo("shop"), collect);
        waitFor(1);

        NameBean bean = (NameBean) results.get(0);
        assertTrue(bean.isSuccess());
        assertEquals("shop", bean.data.name);
        assertFalse(bean.cache);
    }

    @Test
    public void httpErrorAndBrokenBodyReachTheErrorPath() throws Exception {
        // Waiting for the first result before sending the second fixes the list order: index 0 is
        // the 500 and index 1 the HTML reply.
        RequestManager.get().async(new ReqTag(1), api().fail(), collect);
        waitFor(1);
        RequestManager.get().async(new ReqTag(2), api().broken(), collect);
        waitFor(2);

        assertEquals(500, ((ErrorBean) results.get(0)).code);
        // The HTTP status becomes the ErrorBean code, and a body that cannot be parsed gets -1.
        assertEquals(-1, ((ErrorBean) results.get(1)).code);
    }

    @Test
    public void cacheKeyDeliversTheLastSuccessFirst() throws Exception {
        ReqTag first = new ReqTag();
        first.setCacheKey("KEY_TEST");
        RequestManager.get().async(first, api().echo("old"), collect);
        waitFor(1);
        ReqTag second = new ReqTag();
        second.setCacheKey("KEY_TEST");
        // A second call with the same cache key first delivers the first call's stored result and
        // then its own, taking the total from 1 to 3.
        RequestManager.get().async(second, api().echo("new"), collect);
        waitFor(3);

        // Index 0 is the first call's fresh result, index 1 its cached copy flagged cache, and
        // index 2 the second call's fresh result.
        NameBean cached = (NameBean) results.get(1);
        assertTrue(cached.cache);
        assertEquals("old", cached.data.name);
        assertEquals("new", ((NameBean) results.get(2)).data.name);
        assertFalse(((NameBean) results.get(2)).cache);
    }
}
