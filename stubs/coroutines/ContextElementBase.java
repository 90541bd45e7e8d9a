// Stand-in for Kotlin's AbstractCoroutineContextElement: a context element identified by its key.
package coroutines;

public abstract class ContextElementBase {
    /** Nothing looks elements up by key here, so the key is not kept. */
    public ContextElementBase(Object key) {
    }
}
