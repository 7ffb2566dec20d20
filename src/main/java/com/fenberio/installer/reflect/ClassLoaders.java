package com.fenberio.installer.reflect;

public class ClassLoaders {
    private static final ClassLoader CLASS_LOADER = ClassLoaders.class.getClassLoader();

    public static final Class loadClass(String clsName) {
        return loadClassWithLog(clsName, false);
    }

    public static final Class loadClassWithLog(String clsName, boolean printLog) {
        return loadClassFrom(clsName, printLog, CLASS_LOADER);
    }

    /**
     * Returns null instead of throwing when the class cannot be loaded. Errors such as
     * NoClassDefFoundError are not Exceptions and still propagate.
     */
    public static final Class loadClassFrom(String clsName, boolean printLog, final ClassLoader classLoader) {
        Class loadedClass = null;
        try {
            loadedClass = classLoader.loadClass(clsName);
        } catch (Exception e) {
            if (printLog) {
                e.printStackTrace();
            }
        }

        return loadedClass;
    }
}
