// Stand-in for Bukkit's plug-in loader: creates a plug-in's main class through its plugin.yml, as a server does.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPluginLoader {

    private final File pluginsFolder;

    public JavaPluginLoader(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    /**
     * Loads a plug-in jar, or folder of classes, in a class loader whose parent holds this API.
     */
    public Plugin loadPlugin(File file) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, JavaPlugin.class.getClassLoader());
        try (InputStream stream = loader.getResourceAsStream("plugin.yml")) {
            JavaPlugin.nextDescription = new PluginDescriptionFile(stream);
        }
        JavaPlugin.nextDataFolder = new File(pluginsFolder, JavaPlugin.nextDescription.getName());
        return (Plugin) Class.forName(JavaPlugin.nextDescription.getMain(), true, loader).newInstance();
    }

    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
    }

    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
    }
}
