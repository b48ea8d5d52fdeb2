// Stand-in for the Bukkit 1.13 API: the block types that the stand-ins use.
package org.bukkit;

public enum Material {
    AIR, GLASS, SPONGE, STONE
}
