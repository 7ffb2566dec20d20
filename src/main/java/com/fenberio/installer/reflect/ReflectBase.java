package com.fenberio.installer.reflect;

import java.lang.reflect.Method;

public class ReflectBase<T> {
    protected boolean showErrors = true;
    protected Class targetClass;
    protected T defaultValue;


    static {
        // If either lookup fails, its field stays null. findMethod and findAllMethods then return
        // null through their catch blocks.
        try {
            GET_DECLARED_METHOD =
                Class.class.getDeclaredMethod("getDeclaredMethod", new Class[]{String.class, Class[].class});
            GET_DECLARED_METHODS =
                Class.class.getDeclaredMethod("getDeclaredMethods", new Class[0]);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    static Method GET_DECLARED_METHOD;
    static Method GET_DECLARED_METHODS;


    /**
     * Returns null on any failure. Every returned method is already made accessible.
     */
    protected Method[] findAllMethods() {
        try {
            Method[] methods = (Method[]) GET_DECLARED_METHODS.invoke(targetClass);
            for (Method method : methods) {
                method.setAccessible(true);
            }
            return methods;
        } catch (Exception ex) {

        }
        return null;
    }

    /**
     * Null or empty parameters select the no-argument overload. Returns null when the method is
     * not found.
     */
    protected Method findMethod(String methodName, Class[] parameters) {
        try {
            Method method;
            if (parameters == null || parameters.length == 0) {
                //如果参数为空
                method = (Method) GET_DECLARED_METHOD.invoke(targetClass, methodName, null);
            } else {
                method = (Method) GET_DECLARED_METHOD.invoke(targetClass, methodName, parameters);
            }
            if (null != method) {
                method.setAccessible(true);
            }
            return method;
        } catch (Exception ex) {
        }
        return null;
    }

}
