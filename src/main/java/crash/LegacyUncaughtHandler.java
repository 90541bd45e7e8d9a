package crash;

import android.os.Build;

import handlers.HandlerKey;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import coroutines.ContextElementBase;
import coroutines.ExceptionHandlerElement;
import coroutines.ExecContext;

/**
 * Only on API 26 and 27, passes the exception to Thread's uncaught-exception pre-handler, found by
 * reflection.
 */
public final class LegacyUncaughtHandler extends ContextElementBase implements ExceptionHandlerElement {
    //用于反射拿prehandler
    private volatile Object _preHandler = this;

    public LegacyUncaughtHandler() {
        super(HandlerKey.INSTANCE);
    }

    @Override
    public void dispatchException(ExecContext coroutineContext, Throwable th) throws IllegalAccessException, InvocationTargetException {
        // Does nothing on any other API level.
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
                    if (!Modifier.isPublic(getPreGet.getModifiers()) || !Modifier.isStatic(getPreGet.getModifiers()))   //判断修饰符
                        getPreGet = null;                                                        //不对则赋空
                } catch (Throwable ignore) {
                    getPreGet = null;
                }
                _preHandler = getPreGet;                                                         //缓存结果
            }
            //获取prehandler
            Object preHandler = getPreGet != null ? getPreGet.invoke(null) : null;
            if (preHandler instanceof Thread.UncaughtExceptionHandler)
                preHandlerObj = (Thread.UncaughtExceptionHandler) preHandler;
            if (preHandlerObj != null)
                preHandlerObj.uncaughtException(Thread.currentThread(), th);
        }
    }
}
