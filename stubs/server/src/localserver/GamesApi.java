package localserver;

import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Games: the package games of data/games (one file a package id, e.g. 101.json, its zip and icon
 * under data/files): package info, file data and update checks, the engine's code files, the
 * mini-program package and price policy of the same games, and the game errors that the app
 * reports (stored).
 */
final class GamesApi {

    private static final String[] PICTURES = {"appIconUrl", "appIconDefaultUrl", "horizontalUrl",
            "horizontalDefaultUrl", "verticalUrl", "verticalDefaultUrl"};

    private GamesApi() {
    }

    static void register(Routes routes) {
        routes.on("PackageData/GetPackageInfoData", GamesApi::packageInfo);
        routes.on("PackageData/GetPackageFileData", GamesApi::fileData);
        routes.on("PackageData/CheckPackageUpdate", GamesApi::checkUpdate);
        routes.on("PackageData/GetCodeFileInfoData", GamesApi::codeFiles);
        routes.on("MiniProgram/Product/GetPackage", GamesApi::miniProgramPackage);
        routes.on("MiniProgram/Policy/Get", GamesApi::pricePolicies);
        routes.on("Bug/ErrorData", GamesApi::errors);
    }

    /** The game of this package id, or null when the data holds none. */
    static Map<String, Object> game(Store store, String id) {
        Object game = id != null && id.trim().matches("\\d+") ? store.data("games/" + id.trim() + ".json") : null;
        return game == null ? null : Json.map(game);
    }

    static Response notFound() {
        return Response.error("1001", "Package_NotFound");
    }

    /** The games of the ids asked for (PackageIDs "101,102"), with their pictures; none known is an error. */
    static Response packageInfo(Request request, Store store) {
        List<Object> packages = new ArrayList<>();
        for (String id : String.valueOf(request.param("PackageIDs")).split(",")) {
            Map<String, Object> game = game(store, id);
            if (game != null) {
                Map<String, Object> info = new LinkedHashMap<>(game);
                for (String picture : PICTURES) {
                    info.put(picture, store.fileUrl((String) game.get("icon")));
                }
                info.put("resourceTypeCode", request.param("ResourceTypeCode"));
                packages.add(info);
            }
        }
        return packages.isEmpty() ? notFound() : Response.ok(Json.obj("packageList", packages));
    }

    /** Where the game's package zip is served, with its size and MD5; the game has no sound package. */
    static Response fileData(Request request, Store store) throws Exception {
        String id = request.param("PackageID");
        Map<String, Object> game = game(store, id);
        if (game == null) {
            return notFound();
        }
        byte[] zip = Files.readAllBytes(store.data.resolve("files").resolve((String) game.get("file")));
        String lang = request.param("Lang");
        Map<String, Object> packageFile = Json.obj("verID", game.get("verID"), "fileID", Long.parseLong(id.trim()),
                "fileUrl", store.fileUrl((String) game.get("file")), "fileSize", zip.length, "fileMD5", md5(zip),
                "dimensionID", 1);
        Map<String, Object> langFile = Json.obj("lang", lang != null ? lang : game.get("lang"), "langFileID", 0,
                "fileSize", 0, "fileMD5", "");
        return Response.ok(Json.obj("fileDataInfo", Json.obj("packageID", game.get("packageID"),
                "resourceTypeCode", request.param("ResourceTypeCode"), "level", 0, "canRetry", 1,
                "packageFileInfo", packageFile, "langFileInfo", langFile)));
    }

    /**
     * The current version and MD5 of each installed package that the data holds, and its isHidden
     * (1: withdrawn, which the app refuses to open; 0 where the data gives none).
     */
    static Response checkUpdate(Request request, Store store) throws Exception {
        List<Object> infos = new ArrayList<>();
        for (Object item : Json.list(request.body().get("packageResultList"))) {
            Map<String, Object> asked = Json.map(item);
            Map<String, Object> game = game(store, String.valueOf(asked.get("packageID")));
            if (game != null) {
                byte[] zip = Files.readAllBytes(store.data.resolve("files").resolve((String) game.get("file")));
                infos.add(Json.obj("packageID", Long.parseLong((String) game.get("packageID")), "isHidden",
                        game.getOrDefault("isHidden", 0), "packageIdent", game.get("packageIdent"), "dimensionID", 1, "isForceUpdate", 0,
                        "packageFileInfo", Json.obj("verID", game.get("verID"), "fileMD5", md5(zip)),
                        "langFileInfo", Json.obj("lang", asked.get("lang"), "fileMD5", "")));
            }
        }
        return Response.ok(Json.obj("packageInfoList", infos));
    }

    /**
     * The engine's code files of the request's system type (data/games/code-files.json: codeFileID,
     * systemType, fileType, dimensionID, verID, file; an entry without a system type serves all, file
     * type and dimension 1 where the data gives none), with their address, size and MD5.
     */
    static Response codeFiles(Request request, Store store) throws Exception {
        List<Object> files = new ArrayList<>();
        for (Object item : Json.list(Json.map(store.data("games/code-files.json")).get("codeFileInfoList"))) {
            Map<String, Object> code = Json.map(item);
            if (code.get("systemType") instanceof Number type && type.intValue() != request.intParam(0, "SystemType")) {
                continue;
            }
            byte[] bytes = Files.readAllBytes(store.data.resolve("files").resolve((String) code.get("file")));
            files.add(Json.obj("codeFileID", code.get("codeFileID"), "fileType", code.getOrDefault("fileType", 1),
                    "dimensionID", code.getOrDefault("dimensionID", 1), "verID", code.get("verID"),
                    "fileUrlData", Json.write(List.of(store.fileUrl((String) code.get("file")))), "fileSize", bytes.length,
                    "fileMD5", md5(bytes)));
        }
        return Response.ok(Json.obj("codeFileInfoList", files));
    }

    /** The game as a mini-program package (ProgramID): its zip, pictures, direction and price type. */
    static Response miniProgramPackage(Request request, Store store) throws Exception {
        Map<String, Object> game = game(store, request.param("ProgramID"));
        if (game == null) {
            return notFound();
        }
        String icon = store.fileUrl((String) game.get("icon"));
        long size = Files.size(store.data.resolve("files").resolve((String) game.get("file")));
        return Response.ok(Json.obj("ProgramName", game.get("title"), "ProgramSubName", game.get("subTitle"),
                "Url", store.fileUrl((String) game.get("file")), "VerCode", String.valueOf(game.get("verID")),
                "VerID", game.get("verID"), "Logo", icon, "DefaultLogo", icon, "Slogan", List.of(game.get("description")),
                "StartUpImg", icon, "ClientTag", game.get("clientTag"), "Description", game.get("description"),
                "PriceType", String.valueOf(Json.map(game.get("priceInfo")).get("priceType")), "IsVip", game.get("isVip"),
                "PackageSize", size / 1048576.0, "Direction", game.get("direction"),
                "FiledData", Json.obj("Direction", game.get("direction"), "AppId", game.get("packageID"))));
    }

    /** The price type of each game asked for (ProgramID "101,102"); none known is an error. */
    static Response pricePolicies(Request request, Store store) {
        List<Object> policies = new ArrayList<>();
        for (String id : String.valueOf(request.param("ProgramID")).split(",")) {
            Map<String, Object> game = game(store, id);
            if (game != null) {
                policies.add(Json.obj("ProgramID", game.get("packageID"),
                        "PriceType", String.valueOf(Json.map(game.get("priceInfo")).get("priceType"))));
            }
        }
        return policies.isEmpty() ? notFound() : Response.ok(Json.obj("PolicyList", policies));
    }

    /** Stores each game error that the app reports, with the device that sent it. */
    static Response errors(Request request, Store store) {
        for (Object error : Json.list(request.json())) {
            store.append("game-errors", Json.obj("device", request.info("DeviceID"), "error", error));
        }
        return Response.ok(null);
    }

    static String md5(byte[] bytes) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes));
    }
}
