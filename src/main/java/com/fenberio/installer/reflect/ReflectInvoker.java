package com.fenberio.installer.reflect;

import java.lang.reflect.Method;

/**
 * Calls a static method by name. invoke passes a null receiver, so instance methods cannot be
 * called this way.
 */
public class ReflectInvoker<T> extends ReflectBase<T> {
    private String methodName;
    private Class[] parameterTypes;

    private Method method;


    public ReflectInvoker() {
    }


    public final ReflectInvoker<T> setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public final ReflectInvoker<T> setMethodName(String methodName) {
        this.methodName = methodName;
        return this;
    }

    public final ReflectInvoker<T> setParameterTypes(Class... parameterTypes) {
        this.parameterTypes = parameterTypes;
        return this;
    }

    public final ReflectInvoker<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    /**
     * The result is cached, and later changes to target or name are ignored. The exact signature
     * is tried first. Otherwise the last declared method with that name wins, whatever its
     * parameters.
     */
    public final ReflectInvoker<T> resolveMethod() {

        if (method != null) {
            return this;
        }

        this.method = findMethod(this.methodName, this.parameterTypes);
        if (method != null) {
            return this;
        }

        Method[] methods = findAllMethods();
        for (Method methodItem : methods) {
            if (methodItem.getName().equals(methodName)) {
                this.method = methodItem;
            }
        }

        return this;
    }

    /**
     * Any failure, including not found, wrong arguments or an exception inside the target, returns
     * defaultValue.
     */
    public final T invoke(Object... parameters) {

        try {
            if (parameters == null || parameters.length == 0) {
                //如果参数为空
                resolveMethod();
                Object result = method.invoke(null);
                // The cast is unchecked, so a wrong T fails at the caller, outside this catch.
                return (T) result;
            } else {
                resolveMethod();
                Object result = method.invoke(null, parameters);
                return (T) result;
            }
        } catch (Exception e) {
            if (showErrors)
                e.printStackTrace();
        }
        return defaultValue;
    }

}
