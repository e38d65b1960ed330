package localserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * The certificate that the server shows for the app's hosts: made once with the JDK's keytool for
 * every name of the hosts file (server.p12), with a trust store that holds it (trust.p12), which the
 * app's JVM is pointed at (javax.net.ssl.trustStore). Made again when the hosts file changes.
 */
final class Tls {

    static final String PASSWORD = "changeit";

    private final SSLSocketFactory factory;

    Tls(Path dir, Path hostsFile) throws Exception {
        Files.createDirectories(dir);
        List<String> hosts = new ArrayList<>();
        for (String line : Files.readAllLines(hostsFile, StandardCharsets.UTF_8)) {
            String host = line.replaceAll("#.*", "").trim();
            if (!host.isEmpty()) {
                hosts.add(host);
            }
        }
        Path keys = dir.resolve("server.p12");
        Path trust = dir.resolve("trust.p12");
        Path made = dir.resolve("hosts.made");
        String names = String.join(",", hosts);
        if (!Files.isRegularFile(keys) || !Files.isRegularFile(trust) || !Files.isRegularFile(made)
                || !Files.readString(made).equals(names)) {
            Files.deleteIfExists(keys);
            Files.deleteIfExists(trust);
            StringBuilder san = new StringBuilder("SAN=");
            for (String host : hosts) {
                san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
            }
            Path cer = dir.resolve("server.cer");
            keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=local server", "-ext", san.toString(), "-keystore", keys.toString(),
                    "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
            keytool("-exportcert", "-alias", "server", "-keystore", keys.toString(), "-storepass", PASSWORD,
                    "-file", cer.toString());
            keytool("-importcert", "-noprompt", "-alias", "server", "-file", cer.toString(),
                    "-keystore", trust.toString(), "-storetype", "PKCS12", "-storepass", PASSWORD);
            Files.writeString(made, names);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        factory = context.getSocketFactory();
    }

    SSLSocketFactory factory() {
        return factory;
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        command.add(Path.of(System.getProperty("java.home"), "bin", "keytool").toString());
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
    }
}
