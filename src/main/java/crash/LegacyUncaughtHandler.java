/*
 * Forwards coroutine exceptions to the thread's uncaught-exception pre-handler, but only on API
 * levels 26 and 27; on other levels handleException does nothing. The pre-handler getter is found
 * by reflection on the first call. The result, a Method or null, is cached in a volatile field so
 * that later calls skip the lookup.
 */
package crash;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class LegacyUncaughtHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    //用于反射拿prehandler
    private volatile Object _preHandler = this;

    public LegacyUncaughtHandler() {
        // Registering under CoroutineExceptionHandler.Key makes this element the exception handler
        // of any context it is added to.
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(CoroutineContext coroutineContext, Throwable th) {
        // Only SDK 26 and 27 pass this check; for example, 28 or 25 returns at once.
        if (Build.VERSION.SDK_INT < 28 && Build.VERSION.SDK_INT >= 26) {
            Object cached = _preHandler;
            Method getPreGet;
            Thread.UncaughtExceptionHandler preHandlerObj = null;
            //已缓存则直接使用
            if (cached != this) {
                getPreGet = (Method) cached;
            } else {
                try {
                    getPreGet = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // The method is later called with a null receiver, so it must be both public
                    // and static to be usable.
                    if (!Modifier.isPublic(getPreGet.getModifiers()) || !Modifier.isStatic(getPreGet.getModifiers()))   //判断修饰符
                        getPreGet = null;                                                        //不对则赋空
                } catch (Throwable ignore) {
                    getPreGet = null;
                }
                // Two threads racing here each do the lookup and store the same result.
                _preHandler = getPreGet;                                                         //缓存结果
            }
            //获取prehandler
            Object preHandler;
            try {
                preHandler = getPreGet != null ? getPreGet.invoke(null) : null;
            } catch (IllegalAccessException | InvocationTargetException e) {
                // Kotlin declares no checked exceptions, so a failed call leaves unchecked.
                throw new IllegalStateException(e);
            }
            // A null return or a non-handler object fails this check, so nothing is forwarded.
            if (preHandler instanceof Thread.UncaughtExceptionHandler)
                preHandlerObj = (Thread.UncaughtExceptionHandler) preHandler;
            if (preHandlerObj != null)
                preHandlerObj.uncaughtException(Thread.currentThread(), th);
        }
    }
}
