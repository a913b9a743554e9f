/*
 * Contract for durable cookie storage: bulk loading, bulk saving and bulk removal of OkHttp
 * cookies.
 */
package app.cookie.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookiePersistor {

  List<Cookie> loadAll();

  void saveAll(Collection<Cookie> cookies);

  void removeAll(Collection<Cookie> cookies);
}
