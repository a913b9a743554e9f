package g.a.x;

import g.a.g_2;
import g.a.j_2;

/**
 * Declares nothing of its own; it only combines g_2 with j_2.
 */
public abstract class b_2<T> extends g_2<T> implements j_2<T> {
}
