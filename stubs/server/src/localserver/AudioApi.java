package localserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Audio: an album's detail with its audios (AudioV3 GetAlbumDetail), the latest audios of all
 * albums (AudioV3 LastestArea), an audio's play address (AudioV3 PlayUrl), and the audio pages
 * (today's albums, the scenes) that CommonV2 GetPageData asks and the pages group does not hold,
 * from data/audio: albums/ (one file an album: {id, name, subTitle, serialInfo, des, img, mark,
 * lang, audios: [{id, no, name, subTitle, file, img, seconds, isNew, added}]}) and pages/ (in the
 * pages group's form). The addresses point at the audio files and pictures under data/files; an
 * album or audio that the data does not hold answers an error code.
 */
final class AudioApi {

    static final String NO_ALBUM = "30001";
    static final String NO_AUDIO = "30002";

    private AudioApi() {
    }

    static void register(Routes routes) {
        routes.on("AudioV3/GetAlbumDetail", AudioApi::albumDetail);
        routes.on("AudioV3/LastestArea", AudioApi::latest);
        routes.on("AudioV3/PlayUrl", AudioApi::playUrl);
        // registered after PagesApi: answers the audio pages and hands every other page to it
        routes.on("Oversea/CommonV2/GetPageData", AudioApi::page);
    }

    /** The album asked for (AlbumID) with all its audios in their order. */
    static Response albumDetail(Request request, Store store) {
        Map<String, Object> album = album(store, request.param("AlbumID"));
        if (album == null) {
            return Response.error(NO_ALBUM, "no audio album " + request.param("AlbumID"));
        }
        List<Object> list = new ArrayList<>();
        for (Object audio : Json.list(album.get("audios"))) {
            list.add(audioRow(store, album, Json.map(audio)));
        }
        return Response.ok(Json.obj("AlbumID", album.get("id"), "AlbumName", album.get("name"), "AlbumDes", album.get("des"),
                "SubTitle", album.get("subTitle"), "SerialInfo", album.get("serialInfo"),
                "CoverUrl", store.fileUrl(String.valueOf(album.get("img"))), "AlbumMark", album.get("mark"), "List", list));
    }

    /** The audios of all albums, the latest added first, each with its album. */
    static Response latest(Request request, Store store) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object file : store.dataAll("audio/albums")) {
            Map<String, Object> album = Json.map(file);
            for (Object audio : Json.list(album.get("audios"))) {
                Map<String, Object> row = audioRow(store, album, Json.map(audio));
                row.put("AlbumID", album.get("id"));
                row.put("AlbumName", album.get("name"));
                row.put("added", Json.map(audio).get("added"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> String.valueOf(row.get("added"))).reversed());
        rows.forEach(row -> row.remove("added"));
        return Response.ok(new ArrayList<Object>(rows));
    }

    /** Where an audio (AudioID) plays from: its audio file. */
    static Response playUrl(Request request, Store store) {
        for (Object file : store.dataAll("audio/albums")) {
            for (Object audio : Json.list(Json.map(file).get("audios"))) {
                if (String.valueOf(Json.map(audio).get("id")).equals(request.param("AudioID"))) {
                    return Response.ok(Json.obj("Url", store.fileUrl(String.valueOf(Json.map(audio).get("file"))),
                            "CanRetry", 0, "PolicyID", 1, "Rate", 0));
                }
            }
        }
        return Response.error(NO_AUDIO, "no audio " + request.param("AudioID"));
    }

    /** An audio page by its id (pageID), its areas sliced; the other pages as the pages group answers them. */
    static Response page(Request request, Store store) {
        String id = request.param("pageID");
        for (Object file : store.dataAll("audio/pages")) {
            Map<String, Object> page = Json.map(file);
            if (String.valueOf(page.get("pageID")).equals(id)) {
                List<Object> areas = Json.list(page.get("areaData"));
                return Response.ok(Json.obj("pageID", page.get("pageID"), "areaCount", areas.size(), "abGroupNo", "",
                        "fieldData", page.get("fieldData"), "areaData", PagesApi.withFileUrls(PagesApi.slice(request, areas), store)));
            }
        }
        return PagesApi.page(request, store, "pageID", id);
    }

    private static Map<String, Object> audioRow(Store store, Map<String, Object> album, Map<String, Object> audio) {
        return Json.obj("AudioID", audio.get("id"), "AudioName", audio.get("name"), "SubTitle", audio.get("subTitle"),
                "No", audio.get("no"), "ContentUrl", store.fileUrl(String.valueOf(audio.get("file"))),
                "CoverUrl", store.fileUrl(String.valueOf(audio.get("img"))), "Duration", audio.get("seconds"),
                "HeadDuration", 0, "PublishType", 0, "Lang", album.get("lang"), "SourceType", 0, "IsNew", audio.get("isNew"));
    }

    private static Map<String, Object> album(Store store, String id) {
        for (Object file : store.dataAll("audio/albums")) {
            if (String.valueOf(Json.map(file).get("id")).equals(id)) {
                return Json.map(file);
            }
        }
        return null;
    }
}
