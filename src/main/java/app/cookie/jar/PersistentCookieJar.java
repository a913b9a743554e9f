/*
 * Gives OkHttp a cookie jar that keeps cookies in an in-memory store, backed by a persistor. The
 * constructor seeds the store from the persistor. Each response adds all its cookies to the store
 * but writes only the persistent ones to the persistor. Each request scan prunes expired cookies
 * from both and returns the remaining cookies that match the URL. Both callbacks are synchronized
 * on the jar, so calls made through one jar never scan and fill the store at the same moment.
 */
package app.cookie.jar;

import app.cookie.persistence.CookiePersistor;
import app.cookie.store.CookieStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * A simple {@link CookieJar} that can persist itself. It delegates the loading and persisting to a
 * {@link CookiePersistor}
 */
public class PersistentCookieJar implements CookieJar {

  public CookieStore cookieStore;
  public CookiePersistor cookiePersistor;

  public PersistentCookieJar(CookieStore cookieStore, CookiePersistor cookiePersistor) {
    this.cookieStore = cookieStore;
    this.cookiePersistor = cookiePersistor;
    // Cookies persisted in an earlier run are in memory before the first request is made.
    this.cookieStore.addAll(cookiePersistor.loadAll());
  }

  @Override
  synchronized public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
    cookieStore.addAll(cookies);
    // Session cookies stay only in memory, and the store replaces any cookie with the same
    // identity.
    cookiePersistor.saveAll(filterPersistentCookies(cookies));
  }

  @Override
  synchronized public List<Cookie> loadForRequest(HttpUrl url) {
    List<Cookie> cookiesToRemove = new ArrayList<>();
    List<Cookie> validCookies = new ArrayList<>();

    for (Iterator<Cookie> it = cookieStore.iterator();
         it.hasNext(); /* remove controlled by isExpired */ ) {
      Cookie currentCookie = it.next();
      if (isExpired(currentCookie)) {
        cookiesToRemove.add(currentCookie);
        // Removing through the iterator rather than the store avoids a concurrent-modification
        // failure partway through the loop.
        it.remove();
      } else if (currentCookie.matches(url)) {
        validCookies.add(currentCookie);
      }
    }

    cookiePersistor.removeAll(cookiesToRemove);

    return validCookies;
  }

  public static boolean isExpired(Cookie cookie) {
    // The comparison is strict, so a cookie that expires at exactly the current millisecond is
    // still kept for this request.
    return cookie.expiresAt() < System.currentTimeMillis();
  }

  public static List<Cookie> filterPersistentCookies(List<Cookie> cookies) {
    List<Cookie> persistentCookies = new ArrayList<>();

    for (Cookie cookie : cookies) {
      if (cookie.persistent()) {
        persistentCookies.add(cookie);
      }
    }

    return persistentCookies;
  }
}
