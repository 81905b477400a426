/*
 * Runtime-visible method marker; StubInvocationHandler returns a nested stub proxy only for
 * annotated methods with interface return types.
 */
package app.proxy.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ProxyMethod {
}
