// Stand-in for the WorldEdit 7 API: each player's session.
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.entity.Player;

import java.util.HashMap;
import java.util.Map;

public class SessionManager {

    private final Map<String, LocalSession> sessions = new HashMap<>();

    public LocalSession get(Player player) {
        // Keyed by name here; WorldEdit keys sessions by the owner's session key.
        return this.sessions.computeIfAbsent(player.getName(), name -> new LocalSession());
    }
}
