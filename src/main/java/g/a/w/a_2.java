package g.a.w;

import g.a.k_2;

import java.util.concurrent.Callable;

/**
 * Each static field and Callable result is built only on first use, once this class is loaded.
 */
public final class a_2 {
  public static final k_2 a;
  public static final k_2 b;

  static {
    // Runs once at class load. a and b hold whatever g.a.v.a_2.e and f return for their Callables,
    // not the Callables' own values.
    g.a.v.a_2.h(new h_2());
    a = g.a.v.a_2.e(new b_2());
    b = g.a.v.a_2.f(new c_2());
    g.a.s.g.h_2.e();
    g.a.v.a_2.g(new f_2());
  }

  public static k_2 a() {
    // Passes the stored field through g.a.v.a_2 on every call, so the result need not be the field
    // itself.
    return g.a.v.a_2.o(a_2.a);
  }

  public static k_2 b() {
    return g.a.v.a_2.q(a_2.b);
  }

  /**
   * Holder class: its instance is created only when a Callable's call first touches it.
   */
  public static final class a_3 {
    public static final k_2 a = new g.a.s.g.b_2();
  }

  public static final class e_2 {
    public static final k_2 a = new g.a.s.g.d_2();
  }

  public static final class g_2 {
    public static final k_2 a = new g.a.s.g.g_2();
  }

  public static final class d_2 {
    public static final k_2 a = new g.a.s.g.c_2();
  }

  public static final class b_2 implements Callable<k_2> {

    @Override
    public k_2 call() throws Exception {
      return a_2.a_3.a;
    }
  }

  public static final class c_2 implements Callable<k_2> {

    @Override
    public k_2 call() throws Exception {
      return a_2.d_2.a;
    }
  }

  public static final class f_2 implements Callable<k_2> {

    @Override
    public k_2 call() throws Exception {
      return a_2.e_2.a;
    }
  }

  public static final class h_2 implements Callable<k_2> {

    @Override
    public k_2 call() throws Exception {
      return a_2.g_2.a;
    }
  }
}
