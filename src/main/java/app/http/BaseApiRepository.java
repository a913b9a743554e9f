/*
 * Builds the OkHttp client used for API calls, along with its interceptors and lenient Gson
 * adapters. The constructor wires a 10 MiB disk cache, a persistent cookie jar and three
 * interceptors into the client. The interceptor fields are created before the constructor body
 * runs. The number, string and boolean adapters turn nulls and mismatched JSON types into fallback
 * values where they can, instead of failing.
 */
package app.http;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import app.cookie.jar.PersistentCookieJar;
import app.cookie.store.MemoryCookieStore;
import app.util.Logger;
import app.lib.core.util.NetworkUtils;
import app.util.PackageUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.talretra.framework.app.BaseApp;
import net.talretra.framework.okhttp.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BaseApiRepository {
    public final OkHttpClient client;
    public BaseApiRepository() {
        // The interceptor fields used below are already set at this point, because Java runs field
        // initializers before the constructor body.
        File cacheDir = new File(BaseApp.getInstance().getCacheDir(), "response");
        // The cache is limited to 10 * 1024 * 1024 = 10,485,760 bytes.
        Cache cache = new Cache(cacheDir, 10 * 1024 * 1024);
        // A single jar serves every request on this client, and persistent cookies are also
        // written through the shared-preferences persistor.
        CookieJar cookieJar = new PersistentCookieJar(new MemoryCookieStore(), new SharedPrefsCookiePersistor(BaseApp.getInstance()));

        // Interceptors run in the order they are added, so the error interceptor is outermost and
        // sees the response only after the cache interceptor has rewritten it.
        client = new OkHttpClient.Builder()
                .addInterceptor(new HttpErrorInterceptor())
                .addInterceptor(tokenInterceptor)
                .addInterceptor(cacheInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cache(cache)
                .cookieJar(cookieJar)
                .build();
        // Raises OkHttp's limit on simultaneous calls per host from its default of 5 to 20.
        client.dispatcher().setMaxRequestsPerHost(20);

        OkHttpClient noTokenClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpErrorInterceptor())
                .addInterceptor(headerInterceptor)
                .addInterceptor(cacheInterceptor)
                //使用缓存必须设置，10M
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cache(cache)
                .cookieJar(cookieJar)
                .build();

        OkHttpClient imageClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .addInterceptor(cacheInterceptor)
                .addInterceptor(new HttpErrorInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public Interceptor cacheInterceptor=new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // A max-age of 0 combined with a max-stale of 365 days accepts any cached response up
            // to a year old.
            CacheControl.Builder cb = new CacheControl.Builder();
            cb.maxAge(0, TimeUnit.SECONDS);
            cb.maxStale(365, TimeUnit.DAYS);
            CacheControl cacheControl = cb.build();
            Request request = chain.request();
            // Only offline requests get this cache control; online requests go out unchanged.
            if (!NetworkUtils.isNetworkAvailable(BaseApp.getInstance())) {
                request = request.newBuilder()
                        .cacheControl(cacheControl)
                        .build();
            }
            Response originalResponse = chain.proceed(request);
            // Connectivity is checked again here, so this branch reflects the state when the
            // response returns.
            if (NetworkUtils.isNetworkAvailable(BaseApp.getInstance())) {
                int maxAge = 0;
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public ,max-age=" + maxAge)
                        .build();
            } else {
                int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                return originalResponse.newBuilder()
                        .removeHeader("Prama")
                        .header("Cache-Control", "poublic, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
        }
    };

    public Interceptor tokenInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            // The header is added only when the token is non-empty, so while getToken returns an
            // empty string no token header is sent.
            if (!TextUtils.isEmpty(getToken())) builder.addHeader("token", getToken());
            return chain.proceed(builder.build());
        }
    };
    public Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            builder.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (!TextUtils.isEmpty(getToken()))
                builder.addHeader("Authorization", getToken());
            // Any package other than com.example.app01 sends the fixed appid com.example.app, and
            // com.example.app01 sends its own name.
            if (!PackageUtils.getAppPackageName().equals("com.example.app01")) {
                Logger.info("AppUtils =" + PackageUtils.getAppPackageName());
                builder.addHeader("appid", "com.example.app");
            } else {
                Logger.info("AppUtils =" + PackageUtils.getAppPackageName());
                builder.addHeader("appid", PackageUtils.getAppPackageName());
            }
            return chain.proceed(builder.build());
        }
    };

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public String getToken() {
        // Subclasses override this to supply the token; an empty value leaves out both the token
        // and the Authorization headers.
        return "";
    }

    /**
     * JSON null reads as 0, and every number is truncated to an int, so 3.9 becomes 3, -2.7
     * becomes -2, and values beyond the int range clamp to its limits.
     */
    public static final TypeAdapter<Number> numberAdapter = new TypeAdapter<Number>() {
        @Override
        public Number read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return 0;
            }
            try {
                // nextDouble also accepts quoted numbers such as "12", and text that cannot be
                // parsed is rethrown as a Gson syntax error.
                double result = in.nextDouble();
                return (int) result;
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }
    };

    public static final TypeAdapter<String> stringAdapter = new TypeAdapter<String>() {
        @Override
        public String read(JsonReader in) {
            // JSON null gives null. Any other read failure is printed, the value is skipped and an
            // empty string is given instead of propagating.
            try {
                JsonToken token = in.peek();
                if (token == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                // nextString returns numbers as their text, so 42 reads as "42", while a boolean
                // or an object throws and becomes an empty string.
                return in.nextString();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    in.skipValue();
                } catch (Exception ignored) {
                }
                return "";
            }
        }

        @Override
        public void write(JsonWriter out, String value) {
            // Write errors are printed and swallowed, so serialization carries on with whatever
            // was already written.
            try {
                if (value == null) {
                    out.nullValue();
                } else {
                    out.value(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Integers are accepted too: 0 reads as false and any other integer as true, while a fraction
     * such as 1.5 makes nextInt throw.
     */
    public static final TypeAdapter<Boolean> booleanAdapter = new TypeAdapter<Boolean>() {
        @Override
        public Boolean read(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            switch (peek) {
                case BOOLEAN:
                    return in.nextBoolean();
                case NULL:
                    in.nextNull();
                    return null;
                case NUMBER:
                    int value = in.nextInt();
                    return value != 0;
                case STRING:
                    // parseBoolean ignores case and is true only for "true", so "TRUE" reads as
                    // true while "yes" and "1" read as false.
                    return Boolean.parseBoolean(in.nextString());
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }

        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }
    };
}
