// Stand-in for Kotlin's AbstractCoroutineContextElement: a context element identified by its key.
package coroutines;

public abstract class ContextElementBase {
    public final Object key;

    public ContextElementBase(Object key) {
        this.key = key;
    }
}
