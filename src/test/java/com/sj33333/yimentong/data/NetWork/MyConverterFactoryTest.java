/*
 * Checks that MyConverterFactory passes bodies through as raw text for the annotations taken from
 * ExAPIService.checkUpdate. For those of APIService.getMainData, or for no annotations, it goes
 * through Gson, when reading and when writing.
 */
package com.sj33333.yimentong.data.NetWork;

import com.sj33333.wgzs.safe.NetWork.APIService;
import com.sj33333.yimentong.data.model.ReMainItem;
import com.sj33333.yimentong.hotchat_app.NetWork.ExAPIService;
import com.sj33333.yimentong.hotchat_app.NetWork.MyConverterFactory;

import org.junit.Test;

import java.lang.annotation.Annotation;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;

public class MyConverterFactoryTest {
    private final MyConverterFactory factory = MyConverterFactory.Companion.create();
    private final Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1/").build();

    /**
     * Asks the factory for the response converter that matches the type and method annotations,
     * then converts the given text as a JSON body.
     */
    private Object read(Class<?> type, Annotation[] annotations, String body) throws Exception {
        Converter<ResponseBody, ?> c = factory.responseBodyConverter(type, annotations, retrofit);
        return c.convert(ResponseBody.create(MediaType.parse("application/json"), body));
    }

    /**
     * Converts the string "ok" with the request converter chosen by the method annotations and
     * returns the bytes written, read as UTF-8.
     */
    private String write(Annotation[] methodAnnotations) throws Exception {
        @SuppressWarnings("unchecked")
        Converter<String, RequestBody> c = (Converter<String, RequestBody>)
                factory.requestBodyConverter(String.class, new Annotation[0], methodAnnotations, retrofit);
        Buffer out = new Buffer();
        c.convert("ok").writeTo(out);
        return out.readUtf8();
    }

    @Test
    public void typeStringMethodsGetTheRawTextOthersGson() throws Exception {
        Annotation[] raw = ExAPIService.class.getMethod("checkUpdate", Map.class).getAnnotations();
        Annotation[] json = APIService.class.getMethod("getMainData", Map.class).getAnnotations();

        assertEquals("{\"status\":\"1\"}", read(String.class, raw, "{\"status\":\"1\"}"));
        // Raw text need not be JSON; the plain string comes back unchanged.
        assertEquals("修改成功", read(String.class, raw, "修改成功"));
        assertEquals("x", read(String.class, json, "\"x\""));
        // Null annotations take the Gson path, so the JSON string literal "x" is unquoted.
        assertEquals("x", read(String.class, null, "\"x\""));
        ReMainItem counts = (ReMainItem) read(ReMainItem.class, json, "{\"news\":[{\"count\":3}]}");
        assertEquals(3, counts.getNews().get(0).getCount());

        assertEquals("ok", write(raw));
        // The Gson path writes the value as a JSON string with its quotes, while the raw path
        // writes it bare.
        assertEquals("\"ok\"", write(json));
    }
}
