/*
 * Holds a category's name and id as plain strings through getters and setters; both start null,
 * and setters store any value unchanged, null included.
 */
package com.dramevik.dramevik.Model;

public class CategorieListModel {
    private String catgorieName;
    private String categoriesId;

    public String getCatgorieName() {
        return catgorieName;
    }

    public void setCatgorieName(String catgorieName) {
        this.catgorieName = catgorieName;
    }

    public String getCategoriesId() {
        return categoriesId;
    }

    public void setCategoriesId(String categoriesId) {
        this.categoriesId = categoriesId;
    }
}
