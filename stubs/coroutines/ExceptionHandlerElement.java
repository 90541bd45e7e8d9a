// Stand-in for Kotlin's CoroutineExceptionHandler: handles an uncaught exception of a context.
package coroutines;

import java.lang.reflect.InvocationTargetException;

public interface ExceptionHandlerElement {
    void dispatchException(ExecContext context, Throwable exception)
            throws IllegalAccessException, InvocationTargetException;
}
