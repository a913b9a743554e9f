/*
 * Wraps an OkHttp cookie so that hash-based collections treat two cookies as the same when their
 * name, domain, path, secure flag and host-only flag match. Value and expiry are ignored, which
 * lets a newer cookie take the place of an older one in a set.
 */
package app.cookie.store;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public class IdentifiableCookie {

  public Cookie cookie;

  public IdentifiableCookie(Cookie cookie) {
    this.cookie = cookie;
  }

  public static List<IdentifiableCookie> wrapAll(Collection<Cookie> cookies) {
    // The list is presized to the input count and follows the collection's iteration order.
    List<IdentifiableCookie> identifiableCookies = new ArrayList<>(cookies.size());

    for (Cookie cookie : cookies) {
      identifiableCookies.add(new IdentifiableCookie(cookie));
    }

    return identifiableCookies;
  }

  public Cookie getCookie() {
    return cookie;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof IdentifiableCookie)) return false;

    IdentifiableCookie otherCookie = (IdentifiableCookie) other;

    // Two wrappers can be equal while their cookies carry different values or expiry times.
    return otherCookie.cookie.name().equals(cookie.name())
            && otherCookie.cookie.domain().equals(cookie.domain())
            && otherCookie.cookie.path().equals(cookie.path())
            && otherCookie.cookie.secure() == cookie.secure()
            && otherCookie.cookie.hostOnly() == cookie.hostOnly();
  }

  @Override
  public int hashCode() {
    // Only the fields compared in equals feed the hash, so equal wrappers always get equal hashes.
    int hash = 17;
    hash = 31 * hash + cookie.name().hashCode();
    hash = 31 * hash + cookie.domain().hashCode();
    hash = 31 * hash + cookie.path().hashCode();
    // A flag maps to 0 when true and to 1 when false.
    hash = 31 * hash + (cookie.secure() ? 0 : 1);
    hash = 31 * hash + (cookie.hostOnly() ? 0 : 1);
    return hash;
  }
}
