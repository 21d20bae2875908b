/*
 * Plugin entry point. When enabled, it registers the farmland and soul sand planting listeners
 * with the server and starts bStats metrics reporting.
 */
package ch.lorvofen.diamonddispenserplanter.plugin;

import ch.lorvofen.diamonddispenserplanter.listeners.OnDispenserActionListener;
import ch.lorvofen.diamonddispenserplanter.listeners.OnDispenserActionListenerSoulsand;
import org.bstats.bukkit.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    FileConfiguration config = this.getConfig();

    @Override
    public void onEnable() {
        //Register all Listeners
        PluginManager pluginManager = Bukkit.getPluginManager();
        // Each listener's constructor looks this plugin up, so both are created here, after the
        // plugin has loaded.
        pluginManager.registerEvents(new OnDispenserActionListener(), this);
        pluginManager.registerEvents(new OnDispenserActionListenerSoulsand(), this);
        //plugin statistics
        int pluginId = 7758;
        // The metrics instance is not kept; constructing it with this plugin and the id is what
        // starts reporting.
        new Metrics(this, pluginId);
    }

    @Override
    public void onDisable() {
    }
}
