package com.brileto.jc.utils;

import java.util.UUID;

/**
 * UUID 工具
 */
public class UUIDUtils {

    /**
     * 32 位 UUID（去掉 "-"），小写十六进制
     */
    public static String getUUID32() {
        return UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }
}
