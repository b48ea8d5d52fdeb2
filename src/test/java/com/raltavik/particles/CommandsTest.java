/*
 * Checks which /particles commands each kind of sender may see and use, the replies to denied or
 * malformed commands, and how the update check reaches ops. Each test starts the server, types
 * console lines with run and asserts on the text they printed. Because run empties the output
 * buffer after every read, each assertion sees only the replies to its own lines.
 */
package com.raltavik.particles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {

    @Test
    void helpAndCommandsFollowThePermissionsOfTheConfig() throws Exception {
        start();
        // As used here, each join line adds a player with the rights that follow the name (op, one
        // permission, the wildcard or none), and a line that starts with a name and a colon is
        // typed by that player.
        run("join admin op", "join boss particles.admin", "join star *", "join lister particles.list", "join guest");
        // Every help line is echoed prefixed with the player's name, so counting that prefix
        // counts the help entries: op, particles.admin and the wildcard each see all 8.
        assertEquals(8, count(run("admin: /particles help"), "[admin] /particles "));
        assertEquals(8, count(run("boss: /particles help"), "[boss] /particles "));
        assertEquals(8, count(run("star: /particles help"), "[star] /particles "));
        String lister = run("lister: /particles help");
        assertEquals(3, count(lister, "[lister] /particles "));
        assertHas(lister, "/particles list <number>");
        assertHas(run("lister: /particles list"), "There are no Particle walls set!");
        assertHas(run("lister: /particles create flame"), "You don't have permission to use this command!");
        // A player with no permission still gets 2 help entries, and the next line shows that
        // effects is one command open to them.
        assertEquals(2, count(run("guest: /particles help"), "[guest] /particles "));
        assertHas(run("guest: /particles effects"), "Possible Effects:", "FLAME, ", "DOLPHIN");
        assertHas(run("guest: /particles clear"), "You don't have permission to use this command!");
        assertHas(run("guest: /particles nope"), "You've made a mistake. Use /particles help for the right syntax.");
        // The guest lacks the right to change, yet a surplus argument gets the syntax reply, so
        // the argument count is checked before the permission.
        assertHas(run("guest: /particles change 1 flame now"), "You've made a mistake.");
    }

    @Test
    void theConsoleHasHelpAndReload() throws Exception {
        start();
        String help = run("particles help");
        // The console gets the help header and the reload entry.
        assertHas(help, "----- 4CR-Particles Help -----", "/particles reload: Reloads the values of 4CR-Particles");
        assertFalse(help.contains("You have to be a player"));
        assertHas(run("particles reload"), "Reloaded!");
        // From the console, list gives the syntax reply, while create gives the player-only reply.
        assertHas(run("particles list"), "You've made a mistake.");
        assertHas(run("particles create flame"), "You have to be a player to use this command!");
    }

    @Test
    void theUpdateCheckTellsOpsWhoJoin() throws Exception {
        // The check runs while the plug-in enables, so the answer must be set before start.
        remoteVersion = "9.9.9";
        assertHas(start(), "There is an update available");
        assertHas(run("join admin op"), "[admin] [4CR-Particles] An update is available.");
        assertFalse(run("join guest").contains("update"));
        remoteVersion = "1.0.0";
        assertHas(start(), "There is no update available.");
        assertFalse(run("join admin op").contains("update"));
        // An answer that is not a version number gives the error message instead of a result.
        remoteVersion = "<html>Not found</html>";
        assertHas(start(), "There was a mistake with the version.");
    }

    @Test
    void theUpdateCheckIsOffWhenTheConfigSaysSo() throws Exception {
        // The file is written before start, so the plug-in finds a config that only turns the
        // check off.
        configFile().getParentFile().mkdirs();
        Files.write(configFile().toPath(), "Updatechecker: false\n".getBytes());
        remoteVersion = "9.9.9";
        assertFalse(start().contains("update"));
        assertFalse(run("join admin op").contains("update"));
    }
}
