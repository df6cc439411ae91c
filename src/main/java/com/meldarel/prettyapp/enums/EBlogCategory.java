/*
 * Blog categories the app can show, each paired with its slug string.
 */
package com.meldarel.prettyapp.enums;

public enum EBlogCategory {

    VIDEO("videos"),
    LIPS("maquillaje-de-labios");
    
    public String slug;
    
    private EBlogCategory(String slug) {
        this.slug = slug;
    }
}
