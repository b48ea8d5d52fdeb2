/*
 * Holds one particle wall's numeric id, particle effect name and block locations, together with
 * the scheduled task that renders it.
 */
package com.raltavik.particles.misc;

import com.raltavik.particles.handlers.ParticleWallHandler;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

public class ParticleWall {

    private String particleName;
    /**
     * Stored by reference; the handler iterates this same list.
     */
    private List<Location> pBlocks;
    private int pId;
    private ParticleWallHandler pwh;

    public ParticleWall(int id, String particleName, List<Location> pBlocks) {
        this.pId = id;
        this.particleName = particleName;
        this.pBlocks = pBlocks;
    }

    public int getpId() {
        return pId;
    }

    public String getParticleName() {
        return particleName;
    }

    public List<Location> getpBlocks() {
        return pBlocks;
    }

    public void setParticleWallHandler(ParticleWallHandler particleWallHandler) {
        this.pwh = particleWallHandler;
    }

    /**
     * Exposed only as a BukkitRunnable, which is enough to schedule or cancel the task.
     */
    public BukkitRunnable getParticleWallHandler() {
        return pwh;
    }

    /**
     * Takes effect on the handler's next run, because the handler reads the name again each time.
     */
    public void setParticle(String arg) {
        this.particleName = arg;
    }
}
