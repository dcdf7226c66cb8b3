/*
 * Starts one local message server per JVM for tests and lets test code stand in for devices bound
 * to the app's message service. start makes a self-signed certificate with keytool, writes it as
 * PEM for the server and as a PKCS12 trust store set through the javax.net.ssl properties,
 * compiles the auth module, and launches erl, then waits until port 5222 accepts connections. The
 * system property im.server.dir marks a running server: later calls, even from another class
 * loader, only rewrite the auth-url file that the server reads. device and serveBinding create
 * service instances that are tracked in devices, and stopDevices destroys them.
 */
package com.belvavik.app.edp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.belvavik.app.common.IMessageAccess;
import com.belvavik.app.common.im.aidl.MessageAccessManager;
import com.belvavik.app.common.im.aidl.MessageAccessService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import server.BizServer;

/**
 * Test host: the message server, Debian's ejabberd with src/test/resources/ejabberd, on 127.0.0.1:5222 for the
 * JVM (the app's message host im.acmesoft.example points here through the hosts file); its logins are checked
 * by the given BizServer; its certificate is made here and trusted through the JVM's trust-store settings.
 */
public final class ImServer {
    /**
     * Every service instance made by device, kept so that stopDevices can destroy it; the list is
     * static, so it is shared across tests until it is cleared.
     */
    private static final List<ServiceController<MessageAccessService>> devices = new ArrayList<>();

    private ImServer() {
    }

    /**
     * synchronized keeps two callers in one class loader from launching the server twice; another
     * class loader has its own lock and relies on the system property instead.
     */
    public static synchronized void start(BizServer biz) {
        try {
            // one server for the JVM: a test class in another sandbox (class loader) only points it at its BizServer
            String running = System.getProperty("im.server.dir");
            if (running != null) {
                // The server reads the BizServer address from this file (passed as IM_AUTH_FILE
                // below), so rewriting the file points logins at the new BizServer while the same
                // process keeps running.
                Files.writeString(new File(running, "auth-url").toPath(), biz.baseUrl());
                return;
            }
            // a server of an earlier run may still be shutting down
            for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(500)) {
                try (Socket s = new Socket("127.0.0.1", 5222)) {
                    if (System.currentTimeMillis() > end) throw new IllegalStateException("127.0.0.1:5222 is taken");
                } catch (IOException free) {
                    break;
                }
            }
            File dir = Files.createTempDirectory("ejabberd").toFile();
            Files.writeString(new File(dir, "auth-url").toPath(), biz.baseUrl());
            Path conf = Paths.get("src/test/resources/ejabberd").toAbsolutePath();
            File p12 = new File(dir, "im.p12");
            // Runs keytool from the running JDK and makes a key pair whose validity of 2 days
            // covers one test run.
            run(dir, System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "im", "-keyalg", "RSA",
                    "-dname", "CN=im.acmesoft.example", "-ext", "SAN=dns:im.acmesoft.example", "-validity", "2",
                    "-storetype", "PKCS12", "-keystore", p12.getPath(), "-storepass", "secret1", "-keypass", "secret1");
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(p12)) {
                ks.load(in, "secret1".toCharArray());
            }
            Certificate cert = ks.getCertificate("im");
            // The server gets the certificate and the PKCS#8 private key together in one PEM file.
            Files.writeString(new File(dir, "im.pem").toPath(), pem("CERTIFICATE", cert.getEncoded())
                    + pem("PRIVATE KEY", ks.getKey("im", "secret1".toCharArray()).getEncoded()));
            KeyStore trust = KeyStore.getInstance("PKCS12");
            // load(null, null) starts an empty store, so the trust store holds only the generated
            // certificate.
            trust.load(null, null);
            trust.setCertificateEntry("im", cert);
            File trustFile = new File(dir, "trust.p12");
            try (FileOutputStream out = new FileOutputStream(trustFile)) {
                trust.store(out, "secret1".toCharArray());
            }
            // These JVM-wide properties make TLS that uses the default trust settings accept the
            // generated certificate; they take effect only if set before the default SSL context
            // is first created.
            System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "secret1");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

            File ejabberd = null;
            // Looks in each directory under /usr/lib for an entry whose name starts with
            // ejabberd-; when several match, the last one seen is used.
            for (File arch : new File("/usr/lib").listFiles()) {
                File[] found = arch.listFiles((d, n) -> n.startsWith("ejabberd-"));
                if (found != null && found.length > 0) ejabberd = found[0];
            }
            if (ejabberd == null) throw new IllegalStateException("ejabberd is not installed (apt-get install ejabberd)");
            // The module is compiled with the server's ebin on the path, and its .beam goes into
            // dir, which -pa later puts on erl's code path.
            run(dir, "erlc", "-pa", ejabberd + "/ebin", "-o", dir.getPath(), conf.resolve("ejabberd_auth_biz.erl").toString());
            // Every @DIR@ in the configuration is replaced with the temporary directory.
            Files.writeString(new File(dir, "ejabberd.yml").toPath(),
                    Files.readString(conf.resolve("ejabberd.yml")).replace("@DIR@", dir.getPath()));
            // -noinput runs erl without a shell, and -mnesia dir keeps the database in dir/spool,
            // quoted so Erlang reads it as a string; stdout and stderr both go to out.log.
            ProcessBuilder pb = new ProcessBuilder("erl", "-noinput", "-pa", dir.getPath(),
                    "-mnesia", "dir", "\"" + dir + "/spool\"", "-s", "ejabberd").directory(dir)
                    .redirectErrorStream(true).redirectOutput(new File(dir, "out.log"));
            Map<String, String> env = pb.environment();
            env.put("EJABBERD_CONFIG_PATH", dir + "/ejabberd.yml");
            env.put("EJABBERD_LOG_PATH", dir + "/ejabberd.log");
            env.put("ERL_LIBS", ejabberd.getParent());
            env.put("IM_AUTH_FILE", dir + "/auth-url");
            Process erl = pb.start();
            // The shutdown hook ends the server process when the JVM exits, since nothing else in
            // this code stops it.
            Runtime.getRuntime().addShutdownHook(new Thread(erl::destroy));
            // Waits up to 30 seconds, checking every 200 ms, for the port to accept; it fails
            // early if erl has already exited.
            for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(200)) {
                try (Socket s = new Socket("127.0.0.1", 5222)) {
                    break;
                } catch (IOException e) {
                    if (!erl.isAlive() || System.currentTimeMillis() > end) {
                        throw new IllegalStateException("ejabberd did not start, see " + dir + "/out.log");
                    }
                }
            }
            // The marker is set only after the port answers, so a failed start leaves no marker
            // and the next call tries again.
            System.setProperty("im.server.dir", dir.getPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device's part: binding MessageAccessService (as MessageAccessManager does) reaches a running instance of it. */
    public static void serveBinding() {
        Application app = RuntimeEnvironment.getApplication();
        // After this, bindService for MessageAccessService returns the given binder; each call
        // gets it from a fresh device.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageAccessService.class),
                device().asBinder());
    }

    /** A new instance of the app's message service, as another device or app binds it. */
    public static IMessageAccess device() {
        ServiceController<MessageAccessService> s = Robolectric.buildService(MessageAccessService.class).create();
        devices.add(s);
        // onBind with an intent that names the service returns its binder, and asInterface wraps
        // that binder for in-process calls.
        return IMessageAccess.Stub.asInterface(s.get().onBind(new Intent(RuntimeEnvironment.getApplication(), MessageAccessService.class)));
    }

    /** Ends what a test left on the message server: the app's message loop and every device's connection. */
    public static void stopDevices() {
        // The app's manager logs out before the services are destroyed; the argument is passed as
        // it stands.
        MessageAccessManager.getInstance().logout("out_null");
        for (ServiceController<MessageAccessService> s : devices) s.destroy();
        devices.clear();
    }

    private static void run(File dir, String... cmd) throws IOException, InterruptedException {
        // inheritIO shows the tool's output on the test console; a non-zero exit stops the start
        // with the command line in the message.
        Process p = new ProcessBuilder(cmd).directory(dir).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", cmd) + " failed");
    }

    private static String pem(String type, byte[] der) {
        // The MIME encoder breaks the Base64 text into 64-character lines joined by \n: 256 bytes
        // become 344 characters over 6 lines.
        return "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII))
                .encodeToString(der) + "\n-----END " + type + "-----\n";
    }
}
