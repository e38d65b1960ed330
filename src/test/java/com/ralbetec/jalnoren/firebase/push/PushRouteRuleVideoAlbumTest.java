package com.ralbetec.jalnoren.firebase.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.ralbetec.jalnoren.firebase.push.route.PushRouteRuleVideoAlbum;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A video-album push opens the player only with a numeric album id and media id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushRouteRuleVideoAlbumTest {

    private static final Uri URI = Uri.parse("http://push-api.example/open?songviewcode=songAlbum");

    @Test
    public void anAlbumPushWithoutUsableIdsOpensNothing() {
        PushRouteRuleVideoAlbum rule = new PushRouteRuleVideoAlbum();

        Map query = new HashMap();
        assertFalse(rule.handle(null, query, URI));
        assertNull(rule.getExtras());

        query.put("id", "12");
        assertFalse(rule.handle(null, query, URI));
        assertEquals("12", rule.getExtras().get("AlbumID"));
        assertNull(rule.getExtras().get("MediaID"));

        query.put("mediaid", "first");
        assertFalse(rule.handle(null, query, URI));
        assertEquals("first", rule.getExtras().get("MediaID"));
    }
}
