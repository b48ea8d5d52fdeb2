// A server of another version than 1.13, for the test that the plug-in refuses it.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.File;

/**
 * This class differs from the 1.13 server only in its package name.
 */
public class CraftServer extends org.bukkit.craftbukkit.v1_13_R2.CraftServer {

    public CraftServer(File folder) {
        super(folder);
    }
}
