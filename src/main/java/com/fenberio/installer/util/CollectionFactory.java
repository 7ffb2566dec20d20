package com.fenberio.installer.util;

import java.util.HashMap;
import java.util.Map;

public class CollectionFactory {

    public static <K, V> Map<K, V> newMap() {
        return new HashMap<>();
    }
}
