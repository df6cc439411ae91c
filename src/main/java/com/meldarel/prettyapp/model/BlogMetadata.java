/*
 * Jackson-bound key/value metadata entry of a post, looked up by key through
 * BlogPost.findMetadataEntry.
 */
package com.meldarel.prettyapp.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BlogMetadata implements Serializable {

    private static final long serialVersionUID = 1L;
    public int ID;
    public String key;
    public String value;
}
