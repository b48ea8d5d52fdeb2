// Stand-in for the Bukkit 1.13 API: chat colours, as the section sign and a code.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    AQUA('b'), GOLD('6'), GRAY('7'), GREEN('a'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + this.code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
