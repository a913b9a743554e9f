/*
 * Stores okhttp cookies across restarts for the CookiePersistor interface. Each cookie is copied
 * field by field into SerializableCookie, written with Java serialization and Base64 (NO_WRAP),
 * and stored under a key built from scheme, domain, path and name. Loading reverses this through
 * Cookie.Builder. Saving a cookie with an existing key replaces the old entry, so the file holds
 * at most one cookie per key.
 */
package net.talretra.framework.okhttp.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.cookie.persistence.CookiePersistor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Keeps cookies in SharedPreferences, one entry per cookie (key: scheme://domain/path|name, value:
 * the serialized cookie, Base64).
 */
public class SharedPrefsCookiePersistor implements CookiePersistor {

    public final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        // One private preferences file holds only cookie entries, and loadAll reads every value in
        // it.
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        // The cast assumes every stored value is a String; iteration follows the map, so the
        // returned order is not defined.
        for (Object value : prefs.getAll().values()) {
            Cookie cookie = SerializableCookie.decode((String) value);
            // Unreadable entries are skipped.
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.putString(createCookieKey(cookie), SerializableCookie.encode(cookie));
        }
        // commit() writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.remove(createCookieKey(cookie));
        }
        editor.commit();
    }

    public static String createCookieKey(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    /**
     * Serializable copy of a Cookie (okhttp's Cookie is not Serializable).
     */
    public static class SerializableCookie implements Serializable {
        private static final long serialVersionUID = 1L;

        public String name;
        public String value;
        public long expiresAt;
        public String domain;
        public String path;
        public boolean secure;
        public boolean httpOnly;
        public boolean hostOnly;
        public boolean persistent;

        /**
         * Returns null if serialization throws, with no partial output.
         */
        public static String encode(Cookie cookie) {
            SerializableCookie copy = new SerializableCookie();
            copy.name = cookie.name();
            copy.value = cookie.value();
            copy.expiresAt = cookie.expiresAt();
            copy.domain = cookie.domain();
            copy.path = cookie.path();
            copy.secure = cookie.secure();
            copy.httpOnly = cookie.httpOnly();
            copy.hostOnly = cookie.hostOnly();
            copy.persistent = cookie.persistent();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(copy);
            } catch (IOException e) {
                return null;
            }
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        }

        public static Cookie decode(String encoded) {
            // Any failure, such as bad Base64, a different serialized class, or the builder
            // rejecting a field, falls to the catch and yields null, which loadAll skips.
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)))) {
                SerializableCookie copy = (SerializableCookie) in.readObject();
                Cookie.Builder builder = new Cookie.Builder().name(copy.name).value(copy.value).path(copy.path);
                // Only persistent cookies get their expiry back; a session cookie keeps the
                // builder default, so persistent() is false again after loading.
                if (copy.persistent) {
                    builder.expiresAt(copy.expiresAt);
                }
                // hostOnly restores an exact-host match rather than a domain-wide one.
                if (copy.hostOnly) {
                    builder.hostOnlyDomain(copy.domain);
                } else {
                    builder.domain(copy.domain);
                }
                if (copy.secure) {
                    builder.secure();
                }
                if (copy.httpOnly) {
                    builder.httpOnly();
                }
                return builder.build();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
