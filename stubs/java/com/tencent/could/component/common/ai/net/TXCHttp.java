/*
 * Stand-in for the shared network component: an HTTP client on HttpURLConnection. One request
 * runs at a time, off the main thread; its listener is called back on the main looper.
 */
package com.tencent.could.component.common.ai.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TXCHttp {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TXCHttp");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile Request current;

    private TXCHttp() {
    }

    private static final class Request {
        volatile HttpURLConnection connection;
        volatile boolean stopped;
    }

    /**
     * Posts body to url with the given headers. A 2xx reply with a body reaches onSuccess; an
     * HTTP error, an empty reply or an I/O failure reaches onFailed.
     */
    public static void post(String url, Map<String, String> headers, byte[] body, IJsonDataListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request();
        EXECUTOR.execute(() -> {
            if (request.stopped) {
                return;
            }
            String reply = null;
            String error;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                request.connection = connection;
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    error = "http error " + code;
                } else {
                    reply = readAll(connection.getInputStream());
                    error = reply.isEmpty() ? "empty reply" : null;
                }
            } catch (Exception e) {
                error = String.valueOf(e.getMessage());
            } finally {
                if (request.connection != null) {
                    request.connection.disconnect();
                }
            }
            String result = reply;
            String failure = error;
            main.post(() -> {
                if (request.stopped) {
                    return;
                }
                if (failure == null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailed(failure);
                }
            });
        });
        current = request;
    }

    /**
     * Disconnects the request in flight; it then calls nobody.
     */
    public static void stopCurrentRequest() {
        Request request = current;
        if (request == null) {
            return;
        }
        request.stopped = true;
        HttpURLConnection connection = request.connection;
        if (connection != null) {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
