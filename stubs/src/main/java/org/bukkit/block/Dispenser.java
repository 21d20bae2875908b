// Stand-in for Bukkit's Dispenser block state.
package org.bukkit.block;

public interface Dispenser extends Container {
}
