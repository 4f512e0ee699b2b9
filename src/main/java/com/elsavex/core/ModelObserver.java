/*
 * Callback that BaseModel.notifyAllObserver calls once for each observer registered on a model
 * class.
 */
package com.elsavex.core;

import com.jfinal.plugin.activerecord.Model;

/**
 * 模型事件观察者
 */
public interface ModelObserver {

    void update(Model<?> model, int event, Object data);
}
