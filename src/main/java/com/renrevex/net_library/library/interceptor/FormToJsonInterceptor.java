/*
 * Turns a form-encoded request body into a JSON object with the same names and string values,
 * keeping the HTTP method. It then writes the final URL and JSON body text into static NetGlobal
 * fields before sending the request on, so with several requests in flight those fields hold
 * whichever passed here last.
 */
package com.renrevex.net_library.library.interceptor;

import com.google.gson.JsonObject;
import com.renrevex.net_library.library.global.NetGlobal;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * 表单请求体转为JSON请求体（字段值都是字符串），并记下本次请求的url和参数供错误上报。
 */
public class FormToJsonInterceptor implements Interceptor {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            JsonObject json = new JsonObject();
            for (int i = 0; i < formBody.size(); i++) {
                // JsonObject keeps one member per name, so a repeated form field keeps only its
                // last value: a=1&a=2 becomes {"a":"2"}.
                json.addProperty(formBody.name(i), formBody.value(i));
            }
            body = RequestBody.create(JSON, json.toString());
            request = request.newBuilder().method(request.method(), body).build();
        }
        NetGlobal.requestUrl = request.url().toString();
        NetGlobal.requestParams = bodyText(body);
        return chain.proceed(request);
    }

    private static String bodyText(RequestBody body) throws IOException {
        // A missing body, or one without a json subtype, is recorded as an empty string instead of
        // being read.
        if (body == null || body.contentType() == null || !"json".equals(body.contentType().subtype())) {
            return "";
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }
}
