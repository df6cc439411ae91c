/*
 * Jackson-bound attachment record: JSON keys fill the same-named public fields, mime_type goes to
 * mimeType, and unknown keys are skipped instead of failing the parse.
 */
package com.meldarel.prettyapp.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BlogAttachment implements Serializable {

    private static final long serialVersionUID = 1L;
    public int ID;
    public String URL;
    public int width;
    public int height;
    @JsonProperty("mime_type")
    public String mimeType;
}
