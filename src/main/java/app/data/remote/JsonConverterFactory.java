/*
 * Serves as Retrofit's converter for both directions using the supplied Gson. Request values are
 * written through their type adapter into a UTF-8 JSON body. A response is first read whole and
 * checked as a CernoHttpCommonResponse envelope. An invalid session triggers a validity_broadcast
 * and an IgnoreRunTimeError, and errCode 3001 or a non-OK status throws a RuntimeException. Only
 * an OK envelope is parsed into the requested type, with a null result replaced by an empty object
 * first.
 */
package app.data.remote;

import android.content.Intent;
import android.text.TextUtils;

import com.eltalix.maotai.app.App;

import app.util.Logger;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.List;

import net.talretra.framework.exception.IgnoreRunTimeError;
import net.talretra.framework.rx.model.BaseModel;
import net.talretra.framework.rx.response.CernoHttpCommonResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    public final Gson gson;

    /**
     * Rejects a null Gson at construction, so converter lookups never run without one.
     */
    public JsonConverterFactory(Gson gson) {
        if (null == gson)
            throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is chosen for the declared parameter type, so type adapters registered on
        // the Gson apply to what is written.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter<>(gson, adapter);
    }

    public final class RequestBodyConverter<T> implements Converter<T, RequestBody> {

        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(),
                    getCharset());
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; reading the
            // buffer before this point could return missing or partial bytes.
            jsonWriter.close();
            // The body is always tagged application/json with UTF-8, which matches the charset it
            // was written in.
            return RequestBody.create(getMediaType(), buffer.readByteString());
        }
    }

    public final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // The whole body is read into memory once, so the same text can be checked as an
            // envelope and then parsed again as the target type.
            String responseString = value.string();
            Logger.log("responseString = " + responseString);
            // An empty body fails the call with a RuntimeException instead of being parsed.
            if (TextUtils.isEmpty(responseString)) {
                value.close();
                throw new RuntimeException("后台返回数异常(为空)");
            }
            // The envelope is parsed with the raw class only to inspect its status fields,
            // whatever the target type is.
            CernoHttpCommonResponse commonResponse = gson.fromJson(responseString, CernoHttpCommonResponse.class);
            // This check runs first, so an invalid session takes precedence over every other
            // outcome. It notifies listeners through a validity_broadcast intent sent from the App
            // instance.
            if (commonResponse.isNotValidity()) {//合法性验证判断
                Logger.log("responseString = " + responseString);
                value.close();
                Intent intent = new Intent("validity_broadcast");
                App.getInstance().sendBroadcast(intent);
                throw new IgnoreRunTimeError("用户数据已过期，请重新登录");
            } else {
                // errCode 3001 is tested before isResponseOK, so it fails with its fixed message
                // whatever the OK flag says.
                if (commonResponse.getErrCode() == 3001) {
                    throw new RuntimeException("商品已下架");
                } else {
                    if (commonResponse.isResponseOK()) {
                        try {
                            // The envelope is re-serialized with a default Gson, so the text
                            // parsed below is that serialization rather than the server's original
                            // body.
                            if (null == commonResponse.getResult()) {
                                //结果为空时以空对象代替
                                commonResponse.setResult(new Object());
                                responseString = new Gson().toJson(commonResponse);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MediaType contentType = value.contentType();
                        // Uses the charset from the response's Content-Type, and falls back to
                        // UTF-8 when none is declared.
                        Charset charset = contentType != null ? contentType.charset(getCharset()) : getCharset();
                        // The text is encoded and decoded with the same charset, so non-ASCII
                        // text survives.
                        ByteArrayInputStream bis = new ByteArrayInputStream(responseString.getBytes(charset));
                        InputStreamReader reader = new InputStreamReader(bis, charset);
                        JsonReader jsonReader = gson.newJsonReader(reader);
                        try {
                            return adapter.read(jsonReader);
                        } finally {
                            // The finally block closes the body whether or not parsing succeeds.
                            value.close();
                        }
                    } else {
                        value.close();
                        Logger.log("responseString = " + responseString);
                        // The error path re-reads the text into an untyped envelope, so the result
                        // can be tested as a generic List or object.
                        CernoHttpCommonResponse<Object> response = new Gson().fromJson(responseString, CernoHttpCommonResponse.class);
                        BaseModel baseBean = new BaseModel();
                        // Only the first element of a list result is used. An empty list, or a
                        // null result (null instanceof Object is false), leaves baseBean as a
                        // fresh BaseModel.
                        if (response.getResult() instanceof List) {
                            List<Object> values = (List<Object>) response.getResult();
                            if (values.size() > 0) {
                                String convertString = new Gson().toJson(values.get(0));
                                baseBean = new Gson().fromJson(convertString, BaseModel.class);
                            }
                        } else if (response.getResult() instanceof Object) {
                            String convertString = new Gson().toJson(response.getResult());
                            if (!TextUtils.isEmpty(convertString)) {
                                baseBean = new Gson().fromJson(convertString, BaseModel.class);
                            }
                        }
                        String errorMessage;
                        // A non-empty errDesc wins; otherwise the result's detail is used. For
                        // example, an empty errDesc with a result whose BaseModel getMsgDetail
                        // gives "station offline" makes that text the exception message.
                        if (TextUtils.isEmpty(commonResponse.getErrDesc())) {
                            errorMessage = baseBean.getMsgDetail();
                        } else {
                            errorMessage = commonResponse.getErrDesc();
                        }
                        throw new RuntimeException(errorMessage);
                    }
                }
            }
        }
    }


    /**
     * The one charset used for writing request bodies and for decoding responses that declare
     * none.
     */
    public static Charset getCharset() {
        return UTF8;
    }

    public static MediaType getMediaType() {
        return JSON_MEDIA_TYPE;
    }

    public static final MediaType JSON_MEDIA_TYPE = MediaType
            .parse("application/json; charset=UTF-8");
    public static final Charset UTF8 = Charset.forName("UTF-8");
}
