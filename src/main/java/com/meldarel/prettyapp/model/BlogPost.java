/*
 * Jackson model of one post: JSON keys bind to same-named public fields, renamed ones through
 * @JsonProperty, and unknown keys are dropped. Attachments, categories and tags arrive as JSON
 * objects keyed by property name, and metadata arrives as an ordered list that findMetadataEntry
 * scans.
 */
package com.meldarel.prettyapp.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Model class for representing a single blog post.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlogPost implements Serializable {

    private static final long serialVersionUID = 1L;
    public int ID;
    public String URL;
    public String slug;
    public String title;
    public String date;
    public String modified;
    public String format;
    public String excerpt;
    public String content;
    @JsonProperty("featured_image")
    public String featuredImageURL;
    public Map<String, BlogAttachment> attachments;
    public Map<String, BlogCategory> categories;
    public Map<String, BlogTag> tags;
    public List<BlogMetadata> metadata;
    @JsonProperty("global_ID")
    public String globalID;
    @JsonProperty("short_URL")
    public String shortURL;
    @JsonProperty("comment_count")
    public int numComments;

    /**
     * Linear scan that returns the first entry whose key equals k, or null when none matches;
     * metadata and every entry's key must be non-null, or the loop throws NullPointerException.
     */
    public BlogMetadata findMetadataEntry(String k) {
        for (BlogMetadata curr : metadata) {
            if (curr.key.equals(k)) {
                return curr;
            }
        }
        return null;
    }
}
