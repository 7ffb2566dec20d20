package com.fenberio.installer.compat.os.system.props;

import com.fenberio.installer.reflect.ClassLoaders;
import com.fenberio.installer.reflect.ReflectInvoker;

public final class SystemPropertyReader {
    public static final Class SYSTEM_PROPERTIES_CLASS = ClassLoaders.loadClass("android.os.SystemProperties");


    /**
     * This reflects on android.os.SystemProperties.get(String). A failed call returns the default
     * instead of throwing, as CheckTest shows for a missing method.
     */
    public static final ReflectInvoker<String> GET_PROPERTY = new ReflectInvoker<String>()
            .setTargetClass(SYSTEM_PROPERTIES_CLASS)
            .setMethodName("get")
            .setParameterTypes(String.class)
            .setDefaultValue("");

    public static String get(String key) {
        return GET_PROPERTY.invoke(key);
    }
}
