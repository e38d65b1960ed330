package localserver;

/** VIP and pay: packages, pay channels, orders; an order is paid only when a store purchase token is reported. */
final class PayApi {

    private PayApi() {
    }

    static void register(Routes routes) {
    }
}
