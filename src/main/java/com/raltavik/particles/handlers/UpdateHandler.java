/*
 * Checks for a newer plugin release by fetching the first line from the Spigot legacy update
 * endpoint for a resource id and comparing it with the plugin description's version. All work
 * happens in the constructor, on the calling thread. The outcome goes into a static field that
 * getResult reads, so the last constructed instance decides it.
 */
package com.raltavik.particles.handlers;

import com.raltavik.particles.Particles;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public class UpdateHandler {

    /**
     * Handles the updatechecker for the plugin using the spigot api
     */

    private String localVersion;
    /**
     * Stays null until an UpdateHandler has been constructed.
     */
    private static UpdateResult result;
    private HttpURLConnection connection;

    public enum UpdateResult {
        NO_UPDATE, DISABLED, FAIL_SPIGOT, FAIL_NOVERSION, UPDATE_AVAILABLE
    }

    public UpdateHandler(Particles plugin, int resourceId, boolean isUpdateCheckerDisabled) {
        if (!isUpdateCheckerDisabled) {
            localVersion = plugin.getDescription().getVersion();
            initConnection(resourceId);
            initRemoteVersion();
        } else
            result = UpdateResult.DISABLED;
    }

    private void initConnection(int resourceId) {
        try {
            connection = (HttpURLConnection) new URL("https://api.spigotmc.org/legacy/update.php?resource="
                    + resourceId)
                    .openConnection();
        } catch (IOException e) {
            result = UpdateResult.FAIL_SPIGOT;
            e.printStackTrace();
        }
    }

    private void initRemoteVersion() {
        connection.setDoOutput(true);
        try {
            connection.setRequestMethod("GET");
        } catch (ProtocolException e) {
            result = UpdateResult.FAIL_SPIGOT;
            e.printStackTrace();
        }
        String version;
        try {
           version = new BufferedReader(new InputStreamReader(connection.getInputStream())).readLine();
        } catch (IOException e) {
            result = UpdateResult.FAIL_NOVERSION;
            e.printStackTrace();
            return;
        }
        // Responses longer than 7 characters are treated as not being a version.
        if (version.length() <= 7) {
            String remoteVersion = version.replace("[^A-Za-z]", "").replace("|", "");
            // Any difference counts as an update, even an older remote version; e.g. local 1.2
            // against remote 1.1 or 1.3 gives UPDATE_AVAILABLE in both cases.
            result = localVersion.equalsIgnoreCase(remoteVersion) ? UpdateResult.NO_UPDATE : UpdateResult.UPDATE_AVAILABLE;
        } else
            result = UpdateResult.FAIL_NOVERSION;
    }

    public static UpdateResult getResult() {
        return result;
    }
}
