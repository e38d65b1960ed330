package localserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.Locale;
import java.util.Map;

/**
 * Account: e-mail codes (written to the mailbox), sign-in, register, password reset, token refresh,
 * device sign-in, sign-out, account deletion. Users are those of data/account/users.json (seeded,
 * without password: they sign in by code) and those a run registers (state users.json, passwords
 * as salted hashes); each sign-in issues a login signature (state sessions.json) that LoginAuto,
 * LoginRefresh and LoginOnlyDevice check against the AccountID and LoginSignature that the
 * request's ClientHeaderInfo carries; Loginout revokes it.
 */
final class AccountApi {

    /** How long an e-mail code stays valid. */
    static final long CODE_LIFE_MS = 10 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(Routes routes) {
        routes.on("OAuthApi/SendLoginEmailCaptcha", (r, s) -> sendCode(r, s, "login"));
        routes.on("OAuthApi/SendRegisterEmailCaptchaClient", (r, s) -> sendCode(r, s, "register"));
        routes.on("OAuthApi/ForgetPasswordEmailCaptchaClient", (r, s) -> sendCode(r, s, "forget"));
        routes.on("OAuthApi/LoginEmail", AccountApi::loginEmail);
        routes.on("OAuthApi/RegisterEmail", AccountApi::registerEmail);
        routes.on("OAuthApi/ForgetPasswordByEmail", AccountApi::forgetPassword);
        routes.on("OAuthApi/LoginAuto", AccountApi::loginAgain);
        routes.on("OAuthApi/LoginRefresh", AccountApi::loginAgain);
        routes.on("OAuthApi/LoginOnlyDevice", AccountApi::onlyDevice);
        routes.on("OAuthApi/Loginout", AccountApi::logout);
        routes.on("OAuthApi/ApplyDeleteAccount", AccountApi::applyDelete);
        routes.on("overseas/applyLogout/index", AccountApi::applyDelete);
    }

    /**
     * Writes a new code to the mailbox ("address code"). A login or reset code goes only to a known
     * address, a register code only to a new one.
     */
    static synchronized Response sendCode(Request request, Store store, String purpose) {
        String email = email(request);
        if (email == null) {
            return Response.error("Email_Invalid", "not an e-mail address");
        }
        Map<String, Object> user = user(store, email);
        if (user == null && !"register".equals(purpose)) {
            return Response.error("Email_Not_Registered", "no account for " + email);
        }
        if (user != null && "register".equals(purpose)) {
            return Response.error("Email_Exists", "an account exists for " + email);
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        Map<String, Object> codes = Json.map(store.state("codes", null));
        codes.put(purpose + "|" + email, Json.obj("code", code, "expires", System.currentTimeMillis() + CODE_LIFE_MS));
        store.saveState("codes", codes);
        store.appendText("mailbox.txt", email + " " + code);
        return Response.ok(null);
    }

    /** Signs in by code (CaptchaNo) or by password (MD5 that the app sends). */
    static synchronized Response loginEmail(Request request, Store store) {
        String email = email(request);
        Map<String, Object> user = email == null ? null : user(store, email);
        if (user == null) {
            return Response.error("Email_Not_Registered", "no account for " + email);
        }
        if (user.get("applyDelete") != null) {
            return Response.error("ApplyDelete", "the account is being deleted");
        }
        String code = request.param("CaptchaNo");
        if (code != null) {
            Response refused = useCode(store, "login", email, code);
            if (refused != null) {
                return refused;
            }
        } else if (!passwordMatches(user, request.param("Password"))) {
            return Response.error("Password_Failure", "wrong password");
        }
        return Response.ok(signIn(request, store, user));
    }

    static synchronized Response registerEmail(Request request, Store store) {
        String email = email(request);
        String password = request.param("Password");
        if (email == null || password == null) {
            return Response.error("Param_Error", "e-mail and password are needed");
        }
        if (user(store, email) != null) {
            return Response.error("Email_Exists", "an account exists for " + email);
        }
        Response refused = useCode(store, "register", email, request.param("CaptchaNo"));
        if (refused != null) {
            return refused;
        }
        Map<String, Object> user = Json.obj("accountID", store.newId(), "email", email,
                "nickName", email.substring(0, email.indexOf('@')), "registerDate", System.currentTimeMillis(),
                "accountIDSignature", token());
        setPassword(user, password);
        saveUser(store, user);
        return Response.ok(signIn(request, store, user));
    }

    /** Sets the new password; the account's other sign-ins end and a new login signature is answered. */
    static synchronized Response forgetPassword(Request request, Store store) {
        String email = email(request);
        Map<String, Object> user = email == null ? null : user(store, email);
        String password = request.param("Password");
        if (user == null) {
            return Response.error("Email_Not_Registered", "no account for " + email);
        }
        if (password == null) {
            return Response.error("Param_Error", "a new password is needed");
        }
        Response refused = useCode(store, "forget", email, request.param("CaptchaNo"));
        if (refused != null) {
            return refused;
        }
        setPassword(user, password);
        saveUser(store, user);
        revokeAll(store, user);
        return Response.ok(Json.obj("loginSignature", signIn(request, store, user).get("loginSignature")));
    }

    /** LoginAuto and LoginRefresh: the signed-in user again, for a live login signature. */
    static synchronized Response loginAgain(Request request, Store store) {
        Map<String, Object> session = session(request, store);
        Map<String, Object> user = session == null ? null : userById(store, session.get("accountID"));
        if (user == null || user.get("applyDelete") != null) {
            return Response.error("Login", "please sign in again");
        }
        return Response.ok(userBean(user, request.info("LoginSignature"), session.get("stamp")));
    }

    /** "Login" when the signature is not live or the account signed in later on another device. */
    static synchronized Response onlyDevice(Request request, Store store) {
        Map<String, Object> session = session(request, store);
        if (session == null) {
            return Response.error("Login", "please sign in again");
        }
        for (Object other : Json.map(store.state("sessions", null)).values()) {
            Map<String, Object> s = Json.map(other);
            if (s.get("accountID").equals(session.get("accountID")) && s.get("revoked") == null
                    && !String.valueOf(s.get("device")).equals(String.valueOf(session.get("device")))
                    && ((Number) s.get("stamp")).longValue() > ((Number) session.get("stamp")).longValue()) {
                return Response.error("Login", "signed in on another device");
            }
        }
        return Response.ok(null);
    }

    static synchronized Response logout(Request request, Store store) {
        Map<String, Object> sessions = Json.map(store.state("sessions", null));
        Map<String, Object> session = session(request, store);
        if (session == null) {
            return Response.error("Login", "not signed in");
        }
        session.put("revoked", System.currentTimeMillis());
        sessions.put(request.info("LoginSignature"), session);
        store.saveState("sessions", sessions);
        return Response.ok(null);
    }

    /**
     * The deletion page (the in-app browser opens it from the parent centre, and from the account
     * page at applyLogout/index with the account's email): for a live sign-in (of that email, when
     * one is given) the account is marked for deletion and signed out everywhere (later sign-ins
     * answer ApplyDelete); else it asks to sign in.
     */
    static synchronized Response applyDelete(Request request, Store store) {
        Map<String, Object> session = session(request, store);
        Map<String, Object> user = session == null ? null : userById(store, session.get("accountID"));
        String email = request.param("email");
        String text;
        if (user == null || email != null && !email.equalsIgnoreCase(String.valueOf(user.get("email")))) {
            text = "Please sign in to apply for the deletion of your account.";
        } else {
            user.put("applyDelete", System.currentTimeMillis());
            saveUser(store, user);
            revokeAll(store, user);
            text = "The deletion of the account " + user.get("email") + " is recorded.";
        }
        return Response.text(200, "text/html; charset=UTF-8",
                "<html><body><h3>Account deletion</h3><p>" + text + "</p></body></html>");
    }

    /** The request's e-mail address, lower case; null when it has none that looks like one. */
    private static String email(Request request) {
        String email = request.param("Email");
        return email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? null : email.trim().toLowerCase(Locale.ROOT);
    }

    /** A user of the state, else of the data directory; null when neither holds the address. */
    static Map<String, Object> user(Store store, String email) {
        Object saved = Json.map(store.state("users", null)).get(email);
        if (saved != null) {
            return Json.map(saved);
        }
        for (Object seeded : Json.list(store.data("account/users.json"))) {
            if (email.equalsIgnoreCase(String.valueOf(Json.map(seeded).get("email")))) {
                return Json.map(seeded);
            }
        }
        return null;
    }

    static Map<String, Object> userById(Store store, Object accountId) {
        for (Object u : Json.map(store.state("users", null)).values()) {
            if (Json.map(u).get("accountID").equals(accountId)) {
                return Json.map(u);
            }
        }
        for (Object u : Json.list(store.data("account/users.json"))) {
            if (Json.map(u).get("accountID").equals(accountId)) {
                return user(store, String.valueOf(Json.map(u).get("email")).toLowerCase(Locale.ROOT));
            }
        }
        return null;
    }

    private static void saveUser(Store store, Map<String, Object> user) {
        Map<String, Object> users = Json.map(store.state("users", null));
        users.put(String.valueOf(user.get("email")).toLowerCase(Locale.ROOT), user);
        store.saveState("users", users);
    }

    /**
     * The live sign-in that the request's ClientHeaderInfo names (AccountID and LoginSignature, as
     * the app's account header sends them); null when it names none, an unknown or a revoked one.
     */
    static Map<String, Object> session(Request request, Store store) {
        String token = request.info("LoginSignature");
        Map<String, Object> session = token == null ? null : Json.map(Json.map(store.state("sessions", null)).get(token));
        if (session == null || session.isEmpty() || session.get("revoked") != null
                || !String.valueOf(session.get("accountID")).equals(request.info("AccountID"))) {
            return null;
        }
        return session;
    }

    /** A new login signature for the user on the request's device; answers the user as the app's UserBean. */
    private static Map<String, Object> signIn(Request request, Store store, Map<String, Object> user) {
        String token = token();
        long stamp = System.currentTimeMillis() / 1000;
        Map<String, Object> sessions = Json.map(store.state("sessions", null));
        sessions.put(token, Json.obj("accountID", user.get("accountID"), "device", request.info("DeviceID"), "stamp", stamp));
        store.saveState("sessions", sessions);
        return userBean(user, token, stamp);
    }

    private static void revokeAll(Store store, Map<String, Object> user) {
        Map<String, Object> sessions = Json.map(store.state("sessions", null));
        for (Object s : sessions.values()) {
            if (Json.map(s).get("accountID").equals(user.get("accountID")) && Json.map(s).get("revoked") == null) {
                Json.map(s).put("revoked", System.currentTimeMillis());
            }
        }
        store.saveState("sessions", sessions);
    }

    /** The user as the app's UserBean; no VIP fields: nothing here grants VIP. */
    private static Map<String, Object> userBean(Map<String, Object> user, String token, Object stamp) {
        return Json.obj("accountID", user.get("accountID"), "account", user.get("email"), "email", user.get("email"),
                "nickName", user.get("nickName"), "accountIDSignature", user.get("accountIDSignature"),
                "loginSignature", token, "loginStamp", stamp, "isPassword", user.get("password") == null ? 0 : 1,
                "registerDate", user.get("registerDate"), "appRegisterDate", user.get("registerDate"));
    }

    /** Null when the code is the one last sent for this purpose and address (it is then used up). */
    private static Response useCode(Store store, String purpose, String email, String code) {
        Map<String, Object> codes = Json.map(store.state("codes", null));
        Map<String, Object> sent = Json.map(codes.get(purpose + "|" + email));
        if (code == null || !code.equals(sent.get("code"))) {
            return Response.error("Incorrect_Captcha", "the code is not correct");
        }
        codes.remove(purpose + "|" + email);
        store.saveState("codes", codes);
        if (((Number) sent.get("expires")).longValue() < System.currentTimeMillis()) {
            return Response.error("Captcha_Expiry", "the code has expired");
        }
        return null;
    }

    private static void setPassword(Map<String, Object> user, String password) {
        String salt = token();
        user.put("salt", salt);
        user.put("password", hash(salt, password));
    }

    private static boolean passwordMatches(Map<String, Object> user, String password) {
        return password != null && user.get("password") != null
                && hash(String.valueOf(user.get("salt")), password).equals(user.get("password"));
    }

    private static String hash(String salt, String password) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                    .digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String token() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }
}
