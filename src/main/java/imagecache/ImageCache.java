package imagecache;

import android.content.Context;

import com.ralbetec.jalnoren.core.BaseApplication;

/**
 * Keeps each album's cover address, so pages that later show the album offline (downloads,
 * records) have one.
 */
public class ImageCache {

    private static final ImageCache INSTANCE = new ImageCache();

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    public void putAlbumImage(int albumId, String imageUrl) {
        BaseApplication.getContext().getSharedPreferences("audio_album_image", Context.MODE_PRIVATE)
                .edit().putString(String.valueOf(albumId), imageUrl).apply();
    }
}
