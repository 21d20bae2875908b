// Stand-in for Bukkit's Material: the blocks and items the plug-in knows, plus DROPPER and DIRT.
package org.bukkit;

public enum Material {
    AIR, CAVE_AIR, DIRT, DISPENSER, DROPPER, FARMLAND, SOUL_SAND,
    WHEAT_SEEDS, CARROT, POTATO, BEETROOT_SEEDS, WHEAT, CARROTS, POTATOES, BEETROOTS, NETHER_WART
}
