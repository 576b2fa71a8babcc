package com.sj33333.yimentong.data;

import android.os.Looper;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' backend: one MockWebServer for the JVM, which the app reaches through its backend
 * setting (sj.backend). Each test says what a path answers with {@link #on}; unknown paths get 404.
 */
public final class Backend {
    public static final MockWebServer server = new MockWebServer();
    private static final Map<String, Function<RecordedRequest, MockResponse>> routes = new ConcurrentHashMap<>();

    static {
        try {
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("sj.backend", "http://127.0.0.1:" + server.getPort());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String bare = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
                Function<RecordedRequest, MockResponse> route = routes.get(bare);
                return route == null ? new MockResponse().setResponseCode(404) : route.apply(request);
            }
        });
    }

    private Backend() {
    }

    /** Forgets every route and drains the requests recorded so far. */
    public static void reset() throws InterruptedException {
        routes.clear();
        while (server.takeRequest(1, java.util.concurrent.TimeUnit.MILLISECONDS) != null) {
            // drained
        }
    }

    public static void on(String path, Function<RecordedRequest, MockResponse> answer) {
        routes.put(path, answer);
    }

    public static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    /** An answer with status code and an URL-encoded X-Info message, as the backend sends them. */
    public static MockResponse status(int code, String info) {
        try {
            return new MockResponse().setResponseCode(code).setHeader("X-Info", URLEncoder.encode(info, "utf-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next request to this path (query aside), skipping requests to other paths. */
    public static RecordedRequest next(String path) throws InterruptedException {
        while (true) {
            RecordedRequest r = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
            if (r == null) throw new AssertionError("no request to " + path);
            if (r.getRequestUrl().encodedPath().equals(path)) return r;
        }
    }

    /** Runs the main looper until the condition holds (requests run on background threads). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }
}
