/*
 * Implements BlogPostRestClient with a Spring RestTemplate whose only message converter is
 * Jackson, so response bodies are read as JSON into the model classes. Each call builds a JSON
 * Accept header, puts its arguments into a name-keyed variable map, appends its path template to
 * rootUrl and lets RestTemplate expand the placeholders. Whether a failure is rethrown or turned
 * into a null return depends on whether setRestErrorHandler was called first, so callers must be
 * ready for both.
 */
package com.meldarel.prettyapp.rest;

import android.content.Context;

import com.meldarel.prettyapp.model.BlogPost;
import com.meldarel.prettyapp.model.BlogPostList;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class BlogPostRestClient_
    implements BlogPostRestClient
{
    private String rootUrl;
    private RestTemplate restTemplate;
    /**
     * Null until setRestErrorHandler runs; while it is null, request failures propagate to the
     * caller.
     */
    private RestErrorHandler restErrorHandler;

    public BlogPostRestClient_(Context context) {
        // The prettyapp.rootUrl system property points the client at another server.
        this.rootUrl = System.getProperty("prettyapp.rootUrl", "https://public-api.wordpress.com/rest/v1/sites/blog.example/posts");
        this.restTemplate = new RestTemplate();
        // Clearing the defaults leaves Jackson as the sole converter, so a response body that
        // Jackson cannot read fails conversion instead of being handled by another converter.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public BlogPost getBlogPost(String slug_) {
        BlogPost result_;
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<Object> requestEntity = new HttpEntity<>(headers);
            Map<String, Object> urlVariables = new HashMap<>();
            // The key must match {slug} in the template; for slug "hello-world" the request path
            // becomes rootUrl + "/slug:hello-world", with RestTemplate encoding the value.
            urlVariables.put("slug", slug_);
            ResponseEntity<BlogPost> responseEntity = restTemplate.exchange(this.rootUrl.concat("/slug:{slug}"), HttpMethod.GET, requestEntity, BlogPost.class, urlVariables);
            result_ = responseEntity.getBody();
        } catch (NestedRuntimeException e) {
            // Reached for RestClientException and its subclasses, which extend
            // NestedRuntimeException, such as HTTP 4xx/5xx statuses and I/O failures; with a
            // handler the error is reported and null is returned, otherwise it is rethrown
            // unchanged.
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                result_ = null;
            } else {
                throw e;
            }
        }
        return result_;
    }

    @Override
    public BlogPost getBlogPost(int postID_) {
        BlogPost result_;
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<Object> requestEntity = new HttpEntity<>(headers);
            Map<String, Object> urlVariables = new HashMap<>();
            // The int is boxed and expanded into "/{postID}", so postID 42 requests rootUrl +
            // "/42".
            urlVariables.put("postID", postID_);
            ResponseEntity<BlogPost> responseEntity = restTemplate.exchange(this.rootUrl.concat("/{postID}"), HttpMethod.GET, requestEntity, BlogPost.class, urlVariables);
            result_ = responseEntity.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                result_ = null;
            } else {
                throw e;
            }
        }
        return result_;
    }

    @Override
    public BlogPostList getPostsForCategory(String category_, int numResults_, int page_) {
        BlogPostList result_;
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<Object> requestEntity = new HttpEntity<>(headers);
            // RestTemplate matches placeholders by name, so insertion order is irrelevant;
            // category "news", 10 results and page 2 give
            // ?category=news&number=10&page=2&fields=...
            Map<String, Object> urlVariables = new HashMap<>();
            urlVariables.put("numResults", numResults_);
            urlVariables.put("page", page_);
            urlVariables.put("category", category_);
            ResponseEntity<BlogPostList> responseEntity = restTemplate.exchange(this.rootUrl.concat("/?category={category}&number={numResults}&page={page}&fields=ID,title,slug,categories,featured_image,date,content,metadata,short_URL"), HttpMethod.GET, requestEntity, BlogPostList.class, urlVariables);
            result_ = responseEntity.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                result_ = null;
            } else {
                throw e;
            }
        }
        return result_;
    }

    @Override
    public BlogPostList getPosts(int numResults_, int page_) {
        BlogPostList result_;
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<Object> requestEntity = new HttpEntity<>(headers);
            Map<String, Object> urlVariables = new HashMap<>();
            urlVariables.put("numResults", numResults_);
            urlVariables.put("page", page_);
            // This string, not the interface annotation, is what is actually sent, so its fields
            // list must stay in step with the one declared in BlogPostRestClient.
            ResponseEntity<BlogPostList> responseEntity = restTemplate.exchange(this.rootUrl.concat("/?number={numResults}&page={page}&fields=ID,title,slug,categories,featured_image,date,content,metadata,short_URL"), HttpMethod.GET, requestEntity, BlogPostList.class, urlVariables);
            result_ = responseEntity.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                // A null result here means callers must check the list itself before reading found
                // or posts.
                result_ = null;
            } else {
                throw e;
            }
        }
        return result_;
    }
}
