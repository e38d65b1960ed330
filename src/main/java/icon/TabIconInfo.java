package icon;

import android.text.TextUtils;

import com.opensource.svgaplayer.SVGADrawable;

/**
 * A downloaded home-tab icon: an SVGA movie, or an image URL for Glide.
 */
public class TabIconInfo {

    private final SVGADrawable drawable;
    private final String url;

    public TabIconInfo(SVGADrawable drawable, String url) {
        this.drawable = drawable;
        this.url = url;
    }

    public SVGADrawable getDrawable() {
        return drawable;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSvga() {
        return drawable != null;
    }

    /** Neither a movie nor a usable URL. */
    public boolean isInvalid() {
        return drawable == null && TextUtils.isEmpty(url);
    }
}
