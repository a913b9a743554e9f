package g.a.x;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Declares nothing of its own; it only combines Observable with Observer.
 */
public abstract class Subject<T> extends Observable<T> implements Observer<T> {
}
