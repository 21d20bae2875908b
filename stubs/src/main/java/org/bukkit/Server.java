// Stand-in for Bukkit's Server interface.
package org.bukkit;

import java.util.Collection;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    /**
     * Elements typed Collection<?>, unlike Bukkit's Player-typed collection.
     */
    Collection<?> getOnlinePlayers();

    boolean getOnlineMode();

    String getVersion();

    String getName();
}
