/*
 * Cookie collection that can be filled in bulk and iterated as OkHttp cookies.
 */
package app.cookie.store;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieStore extends Iterable<Cookie> {

  void addAll(Collection<Cookie> cookies);

}
