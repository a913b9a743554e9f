package g.a.w;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

/**
 * Each static field and Callable result is built only on first use, once this class is loaded.
 */
public final class a_2 {
  public static final Scheduler a;
  public static final Scheduler b;

  static {
    // Runs once at class load. a and b hold whatever RxJavaPlugins.initComputationScheduler and
    // initIoScheduler return for their Callables, not the Callables' own values.
    RxJavaPlugins.initSingleScheduler(new h_2());
    a = RxJavaPlugins.initComputationScheduler(new b_2());
    b = RxJavaPlugins.initIoScheduler(new c_2());
    TrampolineScheduler.instance();
    RxJavaPlugins.initNewThreadScheduler(new f_2());
  }

  public static Scheduler a() {
    // Passes the stored field through RxJavaPlugins on every call, so the result need not be the
    // field itself.
    return RxJavaPlugins.onComputationScheduler(a_2.a);
  }

  public static Scheduler b() {
    return RxJavaPlugins.onIoScheduler(a_2.b);
  }

  /**
   * Holder class: its instance is created only when a Callable's call first touches it.
   */
  public static final class a_3 {
    public static final Scheduler a = new ComputationScheduler();
  }

  public static final class e_2 {
    public static final Scheduler a = new NewThreadScheduler();
  }

  public static final class g_2 {
    public static final Scheduler a = new SingleScheduler();
  }

  public static final class d_2 {
    public static final Scheduler a = new IoScheduler();
  }

  public static final class b_2 implements Callable<Scheduler> {

    @Override
    public Scheduler call() throws Exception {
      return a_2.a_3.a;
    }
  }

  public static final class c_2 implements Callable<Scheduler> {

    @Override
    public Scheduler call() throws Exception {
      return a_2.d_2.a;
    }
  }

  public static final class f_2 implements Callable<Scheduler> {

    @Override
    public Scheduler call() throws Exception {
      return a_2.e_2.a;
    }
  }

  public static final class h_2 implements Callable<Scheduler> {

    @Override
    public Scheduler call() throws Exception {
      return a_2.g_2.a;
    }
  }
}
