// Stand-in for Bukkit's FileConfiguration: the type of a plug-in's config.
package org.bukkit.configuration.file;

public abstract class FileConfiguration {
}
