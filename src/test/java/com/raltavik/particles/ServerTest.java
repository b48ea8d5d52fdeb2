/*
 * Gives the plug-in tests a server over a fresh temporary folder, the captured standard output and
 * a canned answer for every https request. The static block routes each https URL opened in the
 * JVM to a connection that answers with remoteVersion. capture runs before each test and redirects
 * System.out, and start then loads the plugin.yml texts and enables them. run types console lines,
 * and both return output, which also clears the buffer. start must come before run or output,
 * because server stays null until then.
 */
package com.raltavik.particles;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in on the stand-in server as its start command does, and reads what the server prints.
 */
abstract class ServerTest {

    /**
     * The plugin.yml text that start loads for WorldEdit.
     */
    static final String WORLDEDIT = WorldEditPlugin.DESCRIPTION;
    /**
     * The \A delimiter matches only at the start of input, so next() returns the whole resource as
     * one token.
     */
    static final String PARTICLES = new Scanner(ServerTest.class.getResourceAsStream("/plugin.yml"), "UTF-8").useDelimiter("\\A").next();
    private static final PrintStream STDOUT = System.out;

    // What the update server answers (null: it can't be reached); no test goes to the network
    static String remoteVersion;

    static {
        // The factory can be set only once per JVM, so it is set here in a static block. Returning
        // null for other protocols leaves their default handlers in place.
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                // HttpURLConnection is abstract in connect, disconnect and usingProxy, hence the
                // empty overrides.
                return new HttpURLConnection(url) {
                    @Override
                    public InputStream getInputStream() throws IOException {
                        // A null answer fails the read as an unreachable server would.
                        if(remoteVersion == null)
                            throw new IOException("offline");
                        return new ByteArrayInputStream(remoteVersion.getBytes());
                    }

                    @Override
                    public void connect() {
                    }

                    @Override
                    public void disconnect() {
                    }

                    @Override
                    public boolean usingProxy() {
                        return false;
                    }
                };
            }
        });
    }

    @TempDir
    File folder;
    /**
     * Set by start; run and output use this server.
     */
    CraftServer server;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void capture() {
        // remoteVersion is static, so it is reset here so that a value set in one test cannot leak
        // into the next.
        remoteVersion = "1.0.0";
        // Autoflush pushes each println into the buffer at once.
        System.setOut(new PrintStream(this.out, true));
    }

    @AfterEach
    void release() {
        System.setOut(STDOUT);
    }

    String start() throws Exception {
        return start(new CraftServer(this.folder), WORLDEDIT, PARTICLES);
    }

    /**
     * Loads the plug-ins from their plugin.yml and enables them, in this order.
     */
    String start(CraftServer server, String... plugins) throws Exception {
        // Calling start again replaces the server with a new one over the same folder, which is
        // how a test can restart with its saved config.
        this.server = server;
        for(String plugin : plugins)
            server.getPluginManager().loadPlugin(new ByteArrayInputStream(plugin.getBytes("UTF-8")));
        // Enabling happens only after every plug-in is loaded, in the given order.
        server.enablePlugins();
        return output();
    }

    /**
     * Types the lines at the server's console.
     */
    String run(String... lines) throws Exception {
        for(String line : lines)
            this.server.console(line);
        return output();
    }

    String output() {
        String output = this.out.toString();
        // Emptying the buffer makes the next call return only what was printed after this one.
        this.out.reset();
        return output;
    }

    File configFile() {
        return new File(this.folder, "plugins/4CR-Particles/config.yml");
    }

    String config() throws IOException {
        return new String(Files.readAllBytes(configFile().toPath()), "UTF-8");
    }

    static void assertHas(String output, String... parts) {
        for(String part : parts)
            assertTrue(output.contains(part), "no \"" + part + "\" in:\n" + output);
    }

    static int count(String output, String part) {
        // Pattern.quote keeps text such as "[admin]" from being read as a regex. The limit of -1
        // keeps trailing empty strings, so a match at the very end still counts: "a,b," split on
        // "," gives ["a","b",""], and 3 - 1 = 2.
        return output.split(Pattern.quote(part), -1).length - 1;
    }
}
