/*
 * Holds a list reply of types, each an id with its name; getData() is null when the reply has no
 * list.
 */
package com.galvalor.scene.Model;

import java.util.List;

/**
 * 整改类型
 */
public class TypeAllModel {

    private List<Bean> data;

    public List<Bean> getData() {
        return data;
    }

    public static class Bean {
        private int id;
        private String typeName;

        public int getId() {
            return id;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
