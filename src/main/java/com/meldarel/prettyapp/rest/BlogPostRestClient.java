/*
 * Declares the REST calls against the blog's posts endpoint: @Rest fixes the root URL and a single
 * Jackson converter, and each @Get template is appended to that root, with {placeholders} filled
 * from the same-named parameters. Both list calls request only a fixed fields subset, so
 * properties outside it, such as comment_count, stay at Java defaults (numComments 0) in the
 * returned posts.
 */
package com.meldarel.prettyapp.rest;

import com.meldarel.prettyapp.model.BlogPost;
import com.meldarel.prettyapp.model.BlogPostList;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

@Rest(
        converters = { MappingJackson2HttpMessageConverter.class },
        rootUrl = "https://public-api.wordpress.com/rest/v1/sites/blog.example/posts"
)
@Accept("application/json")
public interface BlogPostRestClient extends RestClientErrorHandling {

    @Get("/?number={numResults}&page={page}&fields=ID,title,slug,categories,featured_image,date,content,metadata,short_URL")
    BlogPostList getPosts(int numResults, int page);

    @Get("/?category={category}&number={numResults}&page={page}&fields=ID,title,slug,categories,featured_image,date,content,metadata,short_URL")
    BlogPostList getPostsForCategory(String category, int numResults, int page);

    @Get("/{postID}")
    BlogPost getBlogPost(int postID);

    @Get("/slug:{slug}")
    BlogPost getBlogPost(String slug);
}
