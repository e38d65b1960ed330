package localserver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Video: album detail and info (MediaV2 GetTopicDetail, GetTopicInfo), play, CDN and download
 * addresses (MediaV2 PlayUrl, DownloadUrl, DownloadUrl4Offline, IndexV3 CdnUrlV3, DownPolicy), from
 * data/albums: one file an album ({id, name, img, info, lang, videos: [{id, name, img, playLen,
 * file}]}, and its price: chargeType, price, vipPrice, priceInfo, free where the data gives none).
 * The addresses point back at the album's media files under data/files; an album or video that the
 * data does not hold answers an error code.
 */
final class VideoApi {

    static final String NO_ALBUM = "20001";
    static final String NO_VIDEO = "20002";

    private VideoApi() {
    }

    static void register(Routes routes) {
        routes.on("Oversea/MediaV2/GetTopicDetail", VideoApi::topicDetail);
        routes.on("Oversea/MediaV2/GetTopicInfo", VideoApi::topicInfo);
        routes.on("Oversea/MediaV2/PlayUrl", VideoApi::playUrl);
        routes.on("Oversea/MediaV2/DownloadUrl", VideoApi::playUrl);
        routes.on("Oversea/MediaV2/DownloadUrl4Offline", VideoApi::playUrl);
        routes.on("IndexV3/CdnUrlV3", VideoApi::cdnUrl);
        routes.on("IndexV3/DownPolicy", VideoApi::downPolicy);
    }

    /**
     * The album and one page of its videos: the page asked for, or at the first request (IsInit 1)
     * the page that holds the video asked for.
     */
    static Response topicDetail(Request request, Store store) {
        Map<String, Object> album = album(store, request.param("topicID"));
        if (album == null) {
            return Response.error(NO_ALBUM, "no album " + request.param("topicID"));
        }
        List<Object> videos = Json.list(album.get("videos"));
        int size = request.intParam(0, "pageSize");
        size = size > 0 ? size : Math.max(1, videos.size());
        int pageIndex = request.intParam(0, "pageIndex");
        for (int i = 0; i < videos.size() && request.intParam(0, "IsInit") == 1; i++) {
            if (String.valueOf(Json.map(videos.get(i)).get("id")).equals(request.param("mediaID"))) {
                pageIndex = i / size;
            }
        }
        List<Object> list = new ArrayList<>();
        for (int i = pageIndex * size; i >= 0 && i < Math.min(videos.size(), (pageIndex + 1) * size); i++) {
            Map<String, Object> video = Json.map(videos.get(i));
            list.add(Json.obj("ID", video.get("id"), "Name", video.get("name"), "Img", store.fileUrl(String.valueOf(video.get("img"))),
                    "Lang", album.get("lang"), "DefaultLang", album.get("lang"), "No", i + 1, "PlayLen", video.get("playLen"),
                    "MediaType", 1, "albumId", album.get("id"), "albumName", album.get("name"),
                    "albumImage", store.fileUrl(String.valueOf(album.get("img")))));
        }
        return Response.ok(Json.obj("Name", album.get("name"), "img", store.fileUrl(String.valueOf(album.get("img"))),
                "imgType", "1", "info", album.get("info"), "mediaCount", videos.size(),
                "chargeType", album.getOrDefault("chargeType", price(album, "price") > 0 ? 2 : 1), "price", price(album, "price"),
                "vipPrice", price(album, "vipPrice"), "priceInfo", album.get("priceInfo"),
                "sortType", request.intParam(0, "sortType"), "pageIndex", pageIndex, "pageSize", size,
                "sysTag", "", "source", "", "list", list));
    }

    /** The price of each album asked for that the data holds. */
    static Response topicInfo(Request request, Store store) {
        List<Object> prices = new ArrayList<>();
        for (Object id : Json.list(request.body().get("topicIDList"))) {
            Map<String, Object> album = album(store, String.valueOf(id));
            if (album != null) {
                prices.add(Json.obj("topicID", String.valueOf(id), "price", price(album, "price"), "priceInfo", album.get("priceInfo")));
            }
        }
        return prices.isEmpty() ? Response.error(NO_ALBUM, "no album of " + request.body().get("topicIDList"))
                : Response.ok(Json.obj("dataList", prices));
    }

    /** Where a video plays or downloads from: its media file, with its size and level. */
    static Response playUrl(Request request, Store store) throws Exception {
        Map<String, Object> video = video(store, request.param("videoID"));
        if (video == null) {
            return Response.error(NO_VIDEO, "no video " + request.param("videoID"));
        }
        String file = String.valueOf(video.get("file"));
        return Response.ok(Json.obj("PlayUrl", store.fileUrl(file), "FileSize", Files.size(media(store, file)),
                "FileType", 0, "BitType", 360, "Level", request.intParam(0, "level"), "CanRetry", 0, "CloudID", 1,
                "StandardType", 0, "Lang", video.get("lang"), "Duration", video.get("seconds")));
    }

    /** The CDN address of a video: its media file. */
    static Response cdnUrl(Request request, Store store) {
        Map<String, Object> video = video(store, request.param("videoID"));
        return video == null ? Response.error(NO_VIDEO, "no video " + request.param("videoID"))
                : Response.ok(store.fileUrl(String.valueOf(video.get("file"))));
    }

    /** The download policy of a video: its media file at the first level. */
    static Response downPolicy(Request request, Store store) {
        Map<String, Object> video = video(store, request.param("videoID"));
        if (video == null) {
            return Response.error(NO_VIDEO, "no video " + request.param("videoID"));
        }
        return Response.ok(Json.obj("videoId", video.get("id"), "PolicyID", "1", "Url", store.fileUrl(String.valueOf(video.get("file"))),
                "Level", 0, "DefinitionKey", "360", "AppKey", "", "AppSecret", ""));
    }

    static Map<String, Object> album(Store store, String id) {
        for (Object album : store.dataAll("albums")) {
            if (String.valueOf(Json.map(album).get("id")).equals(id)) {
                return Json.map(album);
            }
        }
        return null;
    }

    /** A price of the album (price, vipPrice), 0 when the data gives none. */
    static double price(Map<String, Object> album, String key) {
        return album.get(key) instanceof Number ? ((Number) album.get(key)).doubleValue() : 0;
    }

    /** A video by its id, with its album's language. */
    static Map<String, Object> video(Store store, String id) {
        for (Object album : store.dataAll("albums")) {
            for (Object video : Json.list(Json.map(album).get("videos"))) {
                if (String.valueOf(Json.map(video).get("id")).equals(id)) {
                    Json.map(video).put("lang", Json.map(album).get("lang"));
                    return Json.map(video);
                }
            }
        }
        return null;
    }

    private static Path media(Store store, String file) {
        return store.data.resolve("files").resolve(file);
    }
}
