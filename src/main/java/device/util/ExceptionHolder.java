package device.util;

import java.lang.reflect.Method;

/**
 * Calls a static method by class and method name; the parameter types are those of the arguments.
 */
public final class ExceptionHolder {
    private ExceptionHolder() {
    }

    public static Object invokeStatic(String className, String methodName, Object[] args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        Method method = Class.forName(className).getMethod(methodName, types);
        return method.invoke(null, args);
    }
}
