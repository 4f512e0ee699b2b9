/*
 * Wraps an ActiveRecordPlugin so that model classes are registered under the table name taken from
 * their own @TableBind annotation.
 */
package com.elsavex.core;

import com.jfinal.ext.plugin.tablebind.TableBind;
import com.jfinal.plugin.activerecord.ActiveRecordPlugin;
import com.jfinal.plugin.activerecord.Model;

/**
 * 模块：把模型按 @TableBind 映射到 ActiveRecordPlugin
 */
public class Module {

    private final ActiveRecordPlugin arp;

    public Module(ActiveRecordPlugin arp) {
        this.arp = arp;
    }

    public void addModel(Class<? extends Model<?>> modelClass) {
        // A class without @TableBind makes getAnnotation return null and throws
        // NullPointerException. Call this before arp.start().
        arp.addMapping(modelClass.getAnnotation(TableBind.class).tableName(), modelClass);
    }
}
