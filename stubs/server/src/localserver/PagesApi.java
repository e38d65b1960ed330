package localserver;

/** Pages: the recommend and column pages (IndexV3/MediaV2/PlayV3 GetRecommendPage, CommonV2 GetPageData, GetCollectData, GetAreaInfoData, GetColumnDetail), sliced by pageIndex and pageSize. */
final class PagesApi {

    private PagesApi() {
    }

    static void register(Routes routes) {
    }
}
