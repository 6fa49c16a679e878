// Replacement for Fast Android Networking (not served): a GET that OkHttp sends; the answer comes back on
// the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ANRequest {
    static final OkHttpClient client = new OkHttpClient();
    final String url;
    Priority priority = Priority.MEDIUM;

    public ANRequest(String url) {
        this.url = url;
    }

    /**
     * The priority is only stored and nothing here reads it, whereas Fast Android Networking
     * schedules its requests by it.
     */
    public ANRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public ANRequest build() {
        return this;
    }

    /** A 2xx JSON object goes to onResponse; no connection, another status or a body that is not JSON to onError. */
    public void getAsJSONObject(JSONObjectRequestListener listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainThread.post(() -> listener.onError(new ANError("connection failed: " + e.getMessage(), e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    String body = answer.body().string();
                    if (!answer.isSuccessful()) {
                        mainThread.post(() -> listener.onError(new ANError("HTTP " + answer.code() + ": " + body, null)));
                        return;
                    }
                    JSONObject json = new JSONObject(body);
                    mainThread.post(() -> listener.onResponse(json));
                } catch (IOException | JSONException e) {
                    mainThread.post(() -> listener.onError(new ANError("bad response: " + e.getMessage(), e)));
                }
            }
        });
    }
}
