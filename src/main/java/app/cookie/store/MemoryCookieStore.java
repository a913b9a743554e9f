/*
 * Holds cookies in a hash set of identity wrappers, so it keeps at most one cookie for each
 * combination of name, domain, path, secure flag and host-only flag. Iteration unwraps each
 * wrapper, and removal through the iterator deletes the wrapper from the set.
 */
package app.cookie.store;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Cookie;

public class MemoryCookieStore implements CookieStore {

  public Set<IdentifiableCookie> cookies;

  public MemoryCookieStore() {
    cookies = new HashSet<>();
  }

  /**
   * Returns the live set itself as a raw type, not a copy.
   */
  public static Set getCookies(MemoryCookieStore store) {
    return store.cookies;
  }

  @Override
  public void addAll(Collection<Cookie> newCookies) {
    for (IdentifiableCookie cookie : IdentifiableCookie.wrapAll(newCookies)) {
      // HashSet.add keeps an existing equal element, so without this removal the older value and
      // expiry would stay in the set.
      cookies.remove(cookie); // Remove cookie if it exists, to be replaced
      cookies.add(cookie);
    }
  }

  @Override
  public Iterator<Cookie> iterator() {
    return new CookieIterator();
  }

  public class CookieIterator implements Iterator<Cookie> {
    /**
     * The iterator is taken from the set when this object is built, so adding to the store while
     * iterating makes a later call fail fast.
     */
    public Iterator<IdentifiableCookie> delegate = getCookies(MemoryCookieStore.this).iterator();

    @Override
    public boolean hasNext() {
      return delegate.hasNext();
    }

    @Override
    public Cookie next() {
      return delegate.next().getCookie();
    }

    @Override
    public void remove() {
      delegate.remove();
    }
  }
}
