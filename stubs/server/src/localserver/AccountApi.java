package localserver;

/** Account: e-mail codes (written to the mailbox), sign-in, register, password reset, token refresh, device sign-in, sign-out, account deletion. */
final class AccountApi {

    private AccountApi() {
    }

    static void register(Routes routes) {
    }
}
