// Stand-in for Kotlin's CoroutineExceptionHandler.Key: the key of exception-handler context elements.
package handlers;

public final class HandlerKey {
    public static final HandlerKey INSTANCE = new HandlerKey();

    private HandlerKey() {
    }
}
