// Stand-in for Kotlin's CoroutineContext: the context an exception is raised in.
package coroutines;

public interface ExecContext {
}
