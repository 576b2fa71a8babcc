/*
 * Data holder for a notice category: its id and display name, with getters and setters only.
 */
package com.sj33333.yimentong.data.model;

//通知公告分类
public class NoteCatType {
    private int id;
    private String name;//分类名称

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
