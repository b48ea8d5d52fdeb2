/*
 * Scheduled task that, on each run, spawns one particle of a wall's configured effect at every
 * non-null location in that wall's block list.
 */
package com.raltavik.particles.handlers;

import com.raltavik.particles.misc.ParticleWall;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.scheduler.BukkitRunnable;

public class ParticleWallHandler extends BukkitRunnable {

    private ParticleWall particleWall;

    public ParticleWallHandler(ParticleWall particleWall){
        this.particleWall = particleWall;
    }

    @Override
    public void run() {
        // The wall's list is read again on every run, so locations added to or removed from it
        // show up on the next tick.
        for(Location loc : particleWall.getpBlocks()){
            if(loc == null)
                continue;
            // The effect name is resolved by enum lookup each run; a name that is not a Particle
            // constant throws IllegalArgumentException.
            loc.getWorld().spawnParticle(Particle.valueOf(particleWall.getParticleName()), loc, 1);
        }
    }
}
