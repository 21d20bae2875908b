/*
 * Plants nether wart on soul sand fired from a dispenser, following the same pattern as the
 * farmland listener. A dispense of nether wart at soul sand with air above is cancelled, and a
 * one-tick task places the wart and removes one item from the dispenser. If wart already grows
 * there, the dispense is just cancelled.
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

public class OnDispenserActionListenerSoulsand implements Listener {

    private Main plugin = Main.getPlugin(Main.class);

    @EventHandler
    public void onDispenserAction(BlockDispenseEvent event) {
        Block dispensingBlock = event.getBlock();
        ItemStack dispensedItem = event.getItem();
        if (dispensingBlock.getType() == Material.DISPENSER) {
            Directional facingDirection = (Directional) dispensingBlock.getBlockData();
            BlockFace outputFace = facingDirection.getFacing();
            Block targetBlock = dispensingBlock.getRelative(outputFace);

            // Only soul sand directly in front of the dispenser is handled; every other target
            // dispenses normally.
            if (targetBlock.getType() == Material.SOUL_SAND) {
                final Block blockOverTarget = targetBlock.getRelative(0, 1, 0);
                if (blockOverTarget.getType() == Material.CAVE_AIR || blockOverTarget.getType() == Material.AIR) {
                    // Any item other than nether wart is not cancelled and dispenses as usual.
                    if (dispensedItem.getType() == Material.NETHER_WART) {

                        Dispenser dispenser = (Dispenser) event.getBlock().getState();
                        final Inventory dispenserInventory = dispenser.getInventory();

                        if (dispensedItem.getType() == Material.NETHER_WART) {
                            if (dispenserInventory.contains(Material.NETHER_WART)) {

                                int firstSeed = dispenserInventory.first(Material.NETHER_WART);
                                final ItemStack seedItemStack = dispenserInventory.getItem(firstSeed);
                                // The cancel keeps the wart from being thrown out; the delayed
                                // task below plants it and sets the captured stack one lower, for
                                // example 3 to 2.
                                event.setCancelled(true);
                                Server server = Bukkit.getServer();
                                server.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
                                    @Override
                                    public void run() {
                                        blockOverTarget.setType(Material.NETHER_WART);
                                        seedItemStack.setAmount(seedItemStack.getAmount() - 1);
                                    }
                                }, 1L);

                            } else {
                                // No wart was found at event time, so the task looks up the first
                                // wart slot when it runs and clears that whole slot.
                                event.setCancelled(true);
                                Server server = Bukkit.getServer();
                                server.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
                                    @Override
                                    public void run() {
                                        blockOverTarget.setType(Material.NETHER_WART);
                                        int firstSeed = dispenserInventory.first(Material.NETHER_WART);
                                        dispenserInventory.clear(firstSeed);
                                    }
                                }, 1L);
                            }
                        }
                    }
                } else if (blockOverTarget.getType() == Material.NETHER_WART) {
                    // Wart is already planted, so the item stays in the dispenser.
                    event.setCancelled(true);
                }

            }

        }

    }
}
