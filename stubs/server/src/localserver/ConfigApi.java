package localserver;

/** Config, ads and hosts: config items by category (AppConfig/GetConfigPageData), ad places (ad/GetPlace), host lists (AreaData/Domain, OAuthApi/Domain). */
final class ConfigApi {

    private ConfigApi() {
    }

    static void register(Routes routes) {
    }
}
