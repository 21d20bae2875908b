// Stand-in for Bukkit's Block: a block of the stand-in world with its type, data and inventory.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.Inventory;

public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private final Inventory inventory = new Inventory(9);
    private Material type = Material.AIR;
    private BlockData data = new BlockData() { };

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public BlockData getBlockData() {
        return data;
    }

    public void setBlockData(BlockData data) {
        this.data = data;
    }

    public Block getRelative(int modX, int modY, int modZ) {
        return world.getBlockAt(x + modX, y + modY, z + modZ);
    }

    public Block getRelative(BlockFace face) {
        return getRelative(face.modX, face.modY, face.modZ);
    }

    /**
     * A dispenser's state is a Dispenser and a dropper's a Container, both holding the block's inventory.
     */
    public BlockState getState() {
        if (type == Material.DISPENSER) {
            return (Dispenser) () -> inventory;
        }
        return type == Material.DROPPER ? (Container) () -> inventory : new BlockState() { };
    }
}
