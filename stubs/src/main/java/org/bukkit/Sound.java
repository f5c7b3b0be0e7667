// Stand-in for the Bukkit API: the sounds that the plug-in's config.yml names.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP, BLOCK_NOTE_BLOCK_PLING, ENTITY_ENDERMAN_TELEPORT
}
