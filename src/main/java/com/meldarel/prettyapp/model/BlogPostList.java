/*
 * Jackson model of one page of posts: the JSON found count plus the posts list, with unknown keys
 * ignored.
 */
package com.meldarel.prettyapp.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BlogPostList implements Serializable {

    private static final long serialVersionUID = 1L;
    public int found;
    public List<BlogPost> posts;
}
