package com.allelor.util;

import java.util.UUID;

public class UUIDUtils {

    public static String obtainUUIDString() {
        return UUID.randomUUID().toString();
    }
}
