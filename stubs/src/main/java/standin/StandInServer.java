// Stand-in for the Minecraft server: one world, a scheduler run by ticks, plug-in loading and dispensing; no players.
package standin;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Container;
import org.bukkit.block.data.Directional;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, BukkitScheduler {

    private final PluginManager pluginManager = new PluginManager();
    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private final JavaPluginLoader loader;
    private final World world = new World();
    private long currentTick;
    private int lastTaskId;

    public StandInServer(File pluginsFolder) {
        loader = new JavaPluginLoader(pluginsFolder);
        Bukkit.setServer(this);
    }

    /**
     * Plays the host's part once: loads and enables the plug-in, dispenses once, runs one tick, prints what happened.
     */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"));
        Plugin plugin = server.load(new File(args[0]));
        Material item = Material.valueOf(args[4]);
        Block dispenser = server.setUp(Material.valueOf(args[1]), Material.valueOf(args[2]), Material.valueOf(args[3]),
                item, Integer.parseInt(args[5]));
        boolean cancelled = server.dispense(dispenser);
        server.tick();
        System.out.println("cancelled: " + cancelled);
        System.out.println("above target: " + server.getBlockAt(1, 65, 0).getType());
        System.out.println(item + " left: " + server.count(dispenser, item));
        server.loader.disablePlugin(plugin);
    }

    public Plugin load(File file) throws Exception {
        Plugin plugin = loader.loadPlugin(file);
        loader.enablePlugin(plugin);
        return plugin;
    }

    public Block getBlockAt(int x, int y, int z) {
        return world.getBlockAt(x, y, z);
    }

    /**
     * Places the dispensing block at 0 64 0 facing EAST with the items in slot 0, the target east of it and the block
     * above the target.
     */
    public Block setUp(Material dispensing, Material target, Material above, Material item, int amount) {
        Block block = getBlockAt(0, 64, 0);
        block.setType(dispensing);
        block.setBlockData((Directional) () -> BlockFace.EAST);
        block.getRelative(BlockFace.EAST).setType(target);
        block.getRelative(1, 1, 0).setType(above);
        ((Container) block.getState()).getInventory().setItem(0, new ItemStack(item, amount));
        return block;
    }

    /**
     * Takes one item off the first non-empty slot and fires the event with a copy of it; a cancelled event puts it back.
     * Returns whether the event was cancelled.
     */
    public boolean dispense(Block block) throws ReflectiveOperationException {
        Inventory inventory = ((Container) block.getState()).getInventory();
        // This takes the first slot holding items, where a real dispenser picks a random non-empty
        // slot.
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (stack != null) {
                stack.setAmount(stack.getAmount() - 1);
                BlockDispenseEvent event = new BlockDispenseEvent(block, new ItemStack(stack.getType(), 1));
                pluginManager.callEvent(event);
                if (event.isCancelled()) {
                    stack.setAmount(stack.getAmount() + 1);
                }
                // An uncancelled dispense only uses up the item here; nothing leaves the dispenser
                // into the world as on a real server.
                return event.isCancelled();
            }
        }
        return false;
    }

    public int count(Block block, Material material) {
        Inventory inventory = ((Container) block.getState()).getInventory();
        int count = 0;
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            count += stack != null && stack.getType() == material ? stack.getAmount() : 0;
        }
        return count;
    }

    /**
     * Runs the tasks that are due.
     */
    public void tick() {
        currentTick++;
        List<Runnable> due = new ArrayList<>();
        tasks.removeIf(task -> task.getKey() <= currentTick && due.add(task.getValue()));
        due.forEach(Runnable::run);
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.add(new AbstractMap.SimpleEntry<>(currentTick + delay, task));
        return ++lastTaskId;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        scheduleSyncDelayedTask(plugin, task, 0);
        return new BukkitTask() { };
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Collection<?> getOnlinePlayers() {
        return Collections.emptyList();
    }

    @Override
    public boolean getOnlineMode() {
        // This is always offline, whatever a real server's setting.
        return false;
    }

    @Override
    public String getVersion() {
        // This is a fixed version string, where a real server reports its own build.
        return "1.0";
    }

    @Override
    public String getName() {
        return "bukkit-stand-in";
    }
}
