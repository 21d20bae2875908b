/*
 * Plants crops from dispensers onto farmland. When a dispenser fires wheat seeds, carrots,
 * potatoes or beetroot seeds at farmland with air above it, the handler cancels the normal
 * dispense and schedules a one-tick task on the main thread. That task places the matching crop
 * block above the farmland and takes one of the item out of the dispenser's inventory. If the
 * space above already holds one of those crops, the dispense is cancelled so the item stays in the
 * dispenser. Every other case is left alone, so the item is dispensed as usual.
 */
package ch.lorvofen.diamonddispenserplanter.listeners;

import ch.lorvofen.diamonddispenserplanter.plugin.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Dispenser;
import org.bukkit.block.data.Directional;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Registered by Main in onEnable, and it keeps no state between events; all data comes from the
 * event and the dispenser's block state at that moment.
 */
public class OnDispenserActionListener implements Listener {

    /**
     * Looked up in the server's plugin registry when the listener is constructed, so Main must
     * already be loaded; this holds because Main creates the listener inside its own onEnable.
     */
    private Main plugin = Main.getPlugin(Main.class);

    @EventHandler
    public void onDispenserAction(BlockDispenseEvent event) {
        Block dispensingBlock = event.getBlock();
        ItemStack dispensedItem = event.getItem();
        // Only true dispensers are handled; any other block that raises this event is ignored.
        if (dispensingBlock.getType() == Material.DISPENSER) {
            // The cast holds because dispenser block data is directional; the facing gives the
            // block the dispenser shoots into.
            Directional facingDirection = (Directional) dispensingBlock.getBlockData();
            BlockFace outputFace = facingDirection.getFacing();
            Block targetBlock = dispensingBlock.getRelative(outputFace);

            if (targetBlock.getType() == Material.FARMLAND) {
                // The crop goes in the block directly above the farmland, not in the farmland
                // itself.
                final Block blockOverTarget = targetBlock.getRelative(0, 1, 0);
                // Both air kinds count as an empty planting spot; anything else, apart from the
                // crops checked below, lets the dispense go ahead.
                if (blockOverTarget.getType() == Material.CAVE_AIR || blockOverTarget.getType() == Material.AIR) {
                    // Items that are not one of these four plantables fall through without
                    // cancelling, so the dispenser throws them out normally.
                    if (dispensedItem.getType() == Material.WHEAT_SEEDS || dispensedItem.getType() == Material.CARROT || dispensedItem.getType() == Material.POTATO || dispensedItem.getType() == Material.BEETROOT_SEEDS) {

                        // The dispenser's state is read to reach its inventory, which is where the
                        // planted item must be taken from.
                        Dispenser dispenser = (Dispenser) event.getBlock().getState();
                        final Inventory dispenserInventory = dispenser.getInventory();

                        if (dispensedItem.getType() == Material.WHEAT_SEEDS) {
                            // Two paths depend on whether a matching item is still in the
                            // inventory when the event fires. If one is, its stack is captured now
                            // and reduced later; if not, the slot is looked up again when the task
                            // runs.
                            if (dispenserInventory.contains(Material.WHEAT_SEEDS)) {

                                int firstSeed = dispenserInventory.first(Material.WHEAT_SEEDS);
                                final ItemStack seedItemStack = dispenserInventory.getItem(firstSeed);
                                // Cancelling stops the seed from being thrown out as a dropped
                                // item, so the scheduled task alone decides what leaves the
                                // inventory.
                                event.setCancelled(true);
                                Server server = Bukkit.getServer();
                                // The block change and inventory edit run one tick (1L) later on
                                // the main thread, after the cancelled dispense has been handled.
                                server.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
                                    @Override
                                    public void run() {
                                        blockOverTarget.setType(Material.WHEAT);
                                        // With a stack of 5 seeds found in slot 0, the task plants
                                        // wheat and sets that stack to 4.
                                        seedItemStack.setAmount(seedItemStack.getAmount() - 1);
                                    }
                                }, 1L);

                            } else {
                                // No matching item was found at event time, so no stack can be
                                // captured here; the task searches for it again when it runs.
                                event.setCancelled(true);
                                Server server = Bukkit.getServer();
                                server.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
                                    @Override
                                    public void run() {
                                        blockOverTarget.setType(Material.WHEAT);
                                        // The slot is found at run time and the whole slot is
                                        // cleared rather than decremented.
                                        int firstSeed = dispenserInventory.first(Material.WHEAT_SEEDS);
                                        dispenserInventory.clear(firstSeed);
                                    }
                                }, 1L);
                            }
                        } else if (dispensedItem.getType() == Material.CARROT) {
                            if (dispenserInventory.contains(Material.CARROT)) {

                                int firstSeed = dispenserInventory.first(Material.CARROT);
                                final ItemStack seedItemStack = dispenserInventory.getItem(firstSeed);
                                event.setCancelled(true);
                                Server server = Bukkit.getServer();
                                server.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
                                    @Override
                                    public void run() {
                                        blockOverTarget.setType(Material.CARROTS);
                                        seedItemStack.setAmount(seedItemStack.getAmount() - 1);
                                    }
                                }, 1L);

                            } else {
                                event.setCancelled(true);
                                Server server = Bukkit.getServer();
                                server.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
                                    @Override
                                    public void run() {
                                        blockOverTarget.setType(Material.CARROTS);
                                        int firstSeed = dispenserInventory.first(Material.CARROT);
                                        dispenserInventory.clear(firstSeed);
                                    }
                                }, 1L);
                            }
                        } else if (dispensedItem.getType() == Material.POTATO) {
                            if (dispenserInventory.contains(Material.POTATO)) {

                                int firstSeed = dispenserInventory.first(Material.POTATO);
                                final ItemStack seedItemStack = dispenserInventory.getItem(firstSeed);
                                event.setCancelled(true);
                                Server server = Bukkit.getServer();
                                server.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
                                    @Override
                                    public void run() {
                                        blockOverTarget.setType(Material.POTATOES);
                                        seedItemStack.setAmount(seedItemStack.getAmount() - 1);
                                    }
                                }, 1L);

                            } else {
                                event.setCancelled(true);
                                Server server = Bukkit.getServer();
                                server.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
                                    @Override
                                    public void run() {
                                        blockOverTarget.setType(Material.POTATOES);
                                        int firstSeed = dispenserInventory.first(Material.POTATO);
                                        dispenserInventory.clear(firstSeed);
                                    }
                                }, 1L);
                            }
                        } else if (dispensedItem.getType() == Material.BEETROOT_SEEDS) {
                            if (dispenserInventory.contains(Material.BEETROOT_SEEDS)) {

                                int firstSeed = dispenserInventory.first(Material.BEETROOT_SEEDS);
                                final ItemStack seedItemStack = dispenserInventory.getItem(firstSeed);
                                event.setCancelled(true);
                                Server server = Bukkit.getServer();
                                server.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
                                    @Override
                                    public void run() {
                                        blockOverTarget.setType(Material.BEETROOTS);
                                        seedItemStack.setAmount(seedItemStack.getAmount() - 1);
                                    }
                                }, 1L);

                            } else {
                                event.setCancelled(true);
                                Server server = Bukkit.getServer();
                                server.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
                                    @Override
                                    public void run() {
                                        blockOverTarget.setType(Material.BEETROOTS);
                                        int firstSeed = dispenserInventory.first(Material.BEETROOT_SEEDS);
                                        dispenserInventory.clear(firstSeed);
                                    }
                                }, 1L);
                            }
                        }
                    }
                } else if (blockOverTarget.getType() == Material.WHEAT || blockOverTarget.getType() == Material.CARROTS || blockOverTarget.getType() == Material.POTATOES || blockOverTarget.getType() == Material.BEETROOTS) {
                    // A crop is already growing, so the dispense is cancelled to keep the item in
                    // the dispenser instead of throwing it onto the field.
                    event.setCancelled(true);
                }

            }

        }

    }
}
