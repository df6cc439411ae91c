/*
 * Jackson-bound category holding name and slug; extra JSON keys are ignored rather than rejected.
 */
package com.meldarel.prettyapp.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BlogCategory implements Serializable {

    private static final long serialVersionUID = 1L;
    public String name;
    public String slug;
}
