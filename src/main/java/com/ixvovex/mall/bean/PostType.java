/*
 * One channel that can be chosen when posting: an int id, a name and a type code stored as text,
 * the same way Channel keeps its type.
 */
package com.ixvovex.mall.bean;

/**
 * 发帖可选的课堂
 */
public class PostType {

    private int id;
    private String name;
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
