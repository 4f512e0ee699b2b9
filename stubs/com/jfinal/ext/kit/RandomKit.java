package com.jfinal.ext.kit;

import java.util.UUID;

/**
 * 替身：代替 jfinal-ext 的 RandomKit（Maven Central 上的 jfinal-ext 3.1.2 没有这个类），只有 User.save 调用的 randomStr()
 */
public class RandomKit {

    public static String randomStr() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
