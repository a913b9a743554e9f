/*
 * Sets up the process-wide RxJava schedulers once, when the class loads. Each Callable hands
 * RxJavaPlugins a default taken from its holder class, and computation() and io() return the
 * stored scheduler after the plugin hook. Because a nested class initialises only on first use,
 * each default is created only when its Callable runs. The single and new-thread schedulers are
 * registered, but their results are not kept here.
 */
package g.a.w;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class Schedulers {
  public static final Scheduler COMPUTATION;
  public static final Scheduler IO;

  static {
    // Runs once at class load. COMPUTATION and IO hold whatever
    // RxJavaPlugins.initComputationScheduler and initIoScheduler return for their Callables, not
    // the Callables' own values.
    RxJavaPlugins.initSingleScheduler(new SingleTask());
    COMPUTATION = RxJavaPlugins.initComputationScheduler(new ComputationTask());
    IO = RxJavaPlugins.initIoScheduler(new IOTask());
    // Only touches the trampoline singleton; its return value is dropped.
    TrampolineScheduler.instance();
    RxJavaPlugins.initNewThreadScheduler(new NewThreadTask());
  }

  public static Scheduler computation() {
    // Passes the stored field through RxJavaPlugins on every call, so the result need not be the
    // field itself.
    return RxJavaPlugins.onComputationScheduler(Schedulers.COMPUTATION);
  }

  public static Scheduler io() {
    return RxJavaPlugins.onIoScheduler(Schedulers.IO);
  }

  /**
   * Holder classes: each DEFAULT is created the first time its class is touched, which here is
   * inside the matching task's call().
   */
  public static final class ComputationHolder {
    public static final Scheduler DEFAULT = new ComputationScheduler();
  }

  public static final class NewThreadHolder {
    public static final Scheduler DEFAULT = new NewThreadScheduler();
  }

  public static final class SingleHolder {
    public static final Scheduler DEFAULT = new SingleScheduler();
  }

  public static final class IoHolder {
    public static final Scheduler DEFAULT = new IoScheduler();
  }

  /**
   * Each task just returns its holder's DEFAULT, so repeated calls give the same instance.
   */
  public static final class ComputationTask implements Callable<Scheduler> {

    @Override
    public Scheduler call() throws Exception {
      return ComputationHolder.DEFAULT;
    }
  }

  public static final class IOTask implements Callable<Scheduler> {

    @Override
    public Scheduler call() throws Exception {
      return IoHolder.DEFAULT;
    }
  }

  public static final class NewThreadTask implements Callable<Scheduler> {

    @Override
    public Scheduler call() throws Exception {
      return NewThreadHolder.DEFAULT;
    }
  }

  public static final class SingleTask implements Callable<Scheduler> {

    @Override
    public Scheduler call() throws Exception {
      return SingleHolder.DEFAULT;
    }
  }
}
