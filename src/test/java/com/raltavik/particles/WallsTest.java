/*
 * Checks the life of a particle wall built from alice's WorldEdit selection: creating, showing,
 * listing, removing, changing, reloading and clearing. Before each test, alice selects a flat 3 by
 * 3 area from 0,64,0 to 2,66,0 (x 0 to 2, y 64 to 66, z 0), so a wall from it covers 9 blocks.
 * Walls are saved in the config file, and the tests read that file to check what was stored.
 */
package com.raltavik.particles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WallsTest extends ServerTest {

    @BeforeEach
    void select() throws Exception {
        start();
        // The selection is one block deep, so every block lies on a face and all 9 become wall
        // blocks.
        run("join alice op", "alice: //pos1 0,64,0", "alice: //pos2 2,66,0");
    }

    @Test
    void createMakesTheSelectionsShellASavedWall() throws Exception {
        assertHas(run("alice: /particles create flame"), "A particle wall is successfully created! It's ID is: 1");
        // Moving pos2 to z 2 makes a 3 by 3 by 3 cube whose faces hold 26 blocks. Its centre,
        // 1,65,1, is inside the cube, so the next lines find the face blocks but not the centre in
        // the config.
        assertHas(run("alice: //pos2 2,66,2", "alice: /particles create flame"), "It's ID is: 2");
        assertHas(config(), "ParticleEffect: FLAME", "world,1,65,0", "world,1,65,2");
        assertFalse(config().contains("world,1,65,1"));
        // Creating a wall leaves the world's blocks as they were: the test world holds air
        // wherever nothing was set.
        assertEquals(Material.AIR, Bukkit.getWorld("world").getBlockAt(1, 65, 0).getType());
        assertHas(run("alice: /particles create nope"), "You've filled in an invalid particle.");
        // bob has set no corners, so his session has no complete selection.
        assertHas(run("join bob op", "bob: /particles create flame"), "Please make sure you've selected a region.");
    }

    @Test
    void aWallShowsItsParticleAtItsBlocksEvery5Ticks() throws Exception {
        run("alice: /particles create flame");
        // Ticks 1 to 4 print nothing, and the fifth tick prints one line per block. The next five
        // ticks print another 9, which shows a period of 5.
        assertEquals("", run("tick 4"));
        String particles = run("tick");
        assertEquals(9, count(particles, "FLAME particle at world "));
        assertHas(particles, "at world 0,64,0", "at world 2,66,0");
        assertEquals(9, count(run("tick 5"), "FLAME particle"));
    }

    @Test
    void listShowsTenWallsAPage() throws Exception {
        // This creates 11 walls with ids 1 to 11, one more than a page holds.
        for(int i = 0; i < 11; i++)
            run("alice: /particles create flame");
        String first = run("alice: /particles list");
        assertHas(first, "All Particles(1/2)", "10: Particle effect: FLAME");
        // Id 11 belongs on page 2, so it must not appear on page 1.
        assertFalse(first.contains("11:"));
        assertHas(run("alice: /particles list 2"), "All Particles(2/2)", "11: Particle effect: FLAME");
        assertHas(run("alice: /particles list two"), "Only use /particles list <number>!");
    }

    @Test
    void removeStopsTheWallAndDropsItFromTheConfig() throws Exception {
        run("alice: /particles create flame", "alice: /particles create heart");
        assertHas(run("alice: /particles remove 1"), "Successfully removed particle ID: 1");
        // Only the removed wall's entry leaves the config; the HEART wall stays, as the next lines
        // show.
        assertFalse(config().contains("FLAME"));
        String particles = run("tick 5");
        assertEquals(0, count(particles, "FLAME"));
        assertEquals(9, count(particles, "HEART"));
        assertHas(run("alice: /particles list"), "2: Particle effect: HEART");
        // Ids are not reused: with wall 2 still present, the next wall gets 3, not 1.
        assertHas(run("alice: /particles create flame"), "It's ID is: 3");
        assertHas(run("alice: /particles remove 1"), "Can't find the particle wall with ID: 1");
        assertHas(run("alice: /particles remove one"), "Only use /particles remove <id>!");
    }

    @Test
    void changeSavesTheNewParticle() throws Exception {
        run("alice: /particles create flame");
        assertHas(run("alice: /particles change 1 heart"), "New particle effect has successfully been set.");
        assertHas(config(), "ParticleEffect: HEART");
        assertEquals(9, count(run("tick 5"), "HEART particle"));
        // No wall has id 2 here, so the change is refused.
        assertHas(run("alice: /particles change 2 heart"), "Unable to change particle with the specified ID");
        assertHas(run("alice: /particles change 1 nope"), "You have entered an invalid particle");
    }

    @Test
    void reloadAndRestartKeepTheWallsAndTheirIds() throws Exception {
        run("alice: /particles create flame", "alice: /particles create heart");
        assertHas(run("alice: /particles reload"), "Reloaded!");
        assertHas(run("alice: /particles list"), "1: Particle effect: FLAME", "2: Particle effect: HEART");
        // Two walls of 9 blocks each give 18 particles per showing.
        assertEquals(18, count(run("tick 5"), "particle at"));
        // Editing the file by hand and reloading shows that reload reads the config from disk.
        Files.write(configFile().toPath(), config().replace("FLAME", "PORTAL").getBytes("UTF-8"));
        assertHas(run("alice: /particles reload", "alice: /particles list"), "1: Particle effect: PORTAL");
        // This is a new server over the same folder, so the walls come back from the config. alice
        // must join again before she can type commands on it.
        start();
        assertEquals(18, count(run("tick 5"), "particle at"));
        assertHas(run("join alice op", "alice: /particles remove 1"), "Successfully removed particle ID: 1");
    }

    @Test
    void clearStopsAllWallsAndEmptiesTheConfig() throws Exception {
        run("alice: /particles create flame", "alice: /particles create heart");
        assertHas(run("alice: /particles clear"), "ParticleWalls cleared!");
        assertFalse(config().contains("ParticleEffect"));
        // Clearing also stops the running walls, not just the saved entries.
        assertEquals(0, count(run("tick 5"), "particle at"));
        assertHas(run("alice: /particles list"), "There are no Particle walls set!");
    }
}
