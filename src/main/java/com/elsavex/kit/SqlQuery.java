/*
 * Builds a one-line select from optional parts set beforehand; each setter replaces the previous
 * value.
 */
package com.elsavex.kit;

/**
 * 简单 SQL 拼装：select * from A join B on C where D
 */
public class SqlQuery {

    private String from;
    private String join;
    private String on;
    private String where;

    public void from(String table) {
        this.from = table;
    }

    public void join(String table) {
        this.join = table;
    }

    public void on(String condition) {
        this.on = condition;
    }

    public void where(String condition) {
        this.where = condition;
    }

    public String sql() {
        String sql = "select * from " + from;
        // on is used only when a join is set; otherwise it is ignored.
        if (join != null) {
            sql += " join " + join + " on " + on;
        }
        // Without a where, the statement ends after the from or join part, with no trailing space.
        return where == null ? sql : sql + " where " + where;
    }
}
