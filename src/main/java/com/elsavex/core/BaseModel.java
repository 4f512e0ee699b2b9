/*
 * Generic base for the ActiveRecord models. It adds lookups and deletes by a single column on the
 * mapped table, plus a per-class observer registry. Observers live in one static map keyed by the
 * runtime model class, so an observer added through any instance, usually the static dao, is seen
 * by every instance of that class. notifyAllObserver passes each observer the model, an integer
 * event code and a payload.
 */
package com.elsavex.core;

import com.jfinal.plugin.activerecord.Db;
import com.jfinal.plugin.activerecord.Model;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 模型基类
 */
public abstract class BaseModel<M extends BaseModel<M>> extends Model<M> {

    //按模型类登记的观察者
    private static final Map<Class<?>, List<ModelObserver>> observers = new ConcurrentHashMap<>();

    public String getTableName() {
        return _getTable().getName();
    }

    /**
     * The column name goes into the SQL text as given; only the value is a bound parameter.
     */
    public List<M> findByField(String column, Object value) {
        return find("select * from " + getTableName() + " where " + column + " = ?", value);
    }

    /**
     * Runs through Db on the default configuration and returns the number of deleted rows; zero
     * when nothing matches.
     */
    public int deleteByField(String column, Object value) {
        return Db.update("delete from " + getTableName() + " where " + column + " = ?", value);
    }

    public void addObserver(ModelObserver observer) {
        // Adding the same observer twice makes it run twice per event. The copy-on-write list lets
        // notification iterate while observers are being added.
        observers.computeIfAbsent(getClass(), k -> new CopyOnWriteArrayList<>()).add(observer);
    }

    public void notifyAllObserver(Model<?> model, int event, Object data) {
        // A class with no observers falls back to an empty list, so the call does nothing.
        for (ModelObserver observer : observers.getOrDefault(getClass(), Collections.emptyList())) {
            observer.update(model, event, data);
        }
    }
}
