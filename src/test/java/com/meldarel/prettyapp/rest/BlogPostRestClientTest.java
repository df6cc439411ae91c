/*
 * Calls BlogPostRestClient_ directly, with no activity, to check that posts fetched by slug and by
 * numeric ID decode into BlogPost fields, categories and metadata, and that an unknown slug
 * surfaces as an HTTP 404 error.
 */
package com.meldarel.prettyapp.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.meldarel.prettyapp.AppTestCase;
import com.meldarel.prettyapp.model.BlogPost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.springframework.web.client.HttpClientErrorException;

public class BlogPostRestClientTest extends AppTestCase {

    @Test
    public void decodesPostsBySlugAndById() {
        BlogPostRestClient client = new BlogPostRestClient_(RuntimeEnvironment.getApplication());

        // The slug holds a non-ASCII letter, so this call also exercises how the client puts it
        // into the request path.
        BlogPost bySlug = client.getBlogPost("labios-de-café");
        assertEquals(1021, bySlug.ID);
        assertEquals("Maquillaje de labios", bySlug.categories.get("Maquillaje de labios").name);
        assertNull(bySlug.findMetadataEntry("bd_video_url"));

        BlogPost byId = client.getBlogPost(1024);
        assertEquals("tutorial-ahumado", byId.slug);
        assertEquals("https://beautyblog.example/?p=1024", byId.shortURL);
        assertEquals("vid1024", byId.findMetadataEntry("bd_video_url").value);
        assertEquals(blogApi.url() + "/blogsite.example/cover.png", byId.featuredImageURL);

        // A 404 makes the client throw rather than return null, and the test also checks the
        // status code it carries.
        try {
            client.getBlogPost("no-such-post");
            fail("An unknown slug must fail");
        } catch (HttpClientErrorException e) {
            assertEquals(404, e.getStatusCode().value());
        }
    }
}
