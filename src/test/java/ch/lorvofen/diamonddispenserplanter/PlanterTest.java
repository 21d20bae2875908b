package ch.lorvofen.diamonddispenserplanter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import standin.StandInServer;

/**
 * Loads the plug-in through its plugin.yml on the stand-in server, with a dispenser at 0 64 0 facing the target.
 */
class PlanterTest {

    private static final File PLUGINS = new File("target/plugins");
    /**
     * JUnit makes a new instance for each test, and each server's constructor makes it the one
     * behind Bukkit's static calls.
     */
    private final StandInServer server = new StandInServer(PLUGINS);
    private Block dispenser;

    /**
     * Returns whether the plug-in cancelled the dispense, and keeps the dispensing block for the
     * later item count.
     */
    private boolean dispense(Material dispensing, Material target, Material above, Material item, int amount)
            throws Exception {
        server.load(new File("target/classes"));
        dispenser = server.setUp(dispensing, target, above, item, amount);
        return server.dispense(dispenser);
    }

    private Material aboveTarget() {
        return server.getBlockAt(1, 65, 0).getType();
    }

    @Test
    void enablingStartsTheStatistics() throws Exception {
        File statistics = new File(PLUGINS, "bStats/config.yml");
        // Deleting the file first means the check below proves that enabling wrote it, not that an
        // earlier run left it.
        statistics.delete();
        assertTrue(server.load(new File("target/classes")).isEnabled());
        assertTrue(new String(Files.readAllBytes(statistics.toPath()), "UTF-8").contains("serverUuid: "));
    }

    @ParameterizedTest
    @CsvSource({"FARMLAND, AIR, WHEAT_SEEDS, 12, WHEAT", "FARMLAND, AIR, CARROT, 2, CARROTS",
            "FARMLAND, AIR, POTATO, 2, POTATOES", "FARMLAND, CAVE_AIR, BEETROOT_SEEDS, 2, BEETROOTS",
            "FARMLAND, AIR, WHEAT_SEEDS, 1, WHEAT", "FARMLAND, AIR, CARROT, 1, CARROTS",
            "FARMLAND, AIR, POTATO, 1, POTATOES", "FARMLAND, AIR, BEETROOT_SEEDS, 1, BEETROOTS",
            "SOUL_SAND, AIR, NETHER_WART, 8, NETHER_WART", "SOUL_SAND, CAVE_AIR, NETHER_WART, 1, NETHER_WART"})
    void plantsTheCropOneTickLaterAndKeepsOneItemFewer(Material target, Material above, Material item, int amount,
            Material crop) throws Exception {
        assertTrue(dispense(Material.DISPENSER, target, above, item, amount));
        // Nothing is planted during the dispense itself; the crop appears only after the tick.
        assertEquals(above, aboveTarget());
        server.tick();
        assertEquals(crop, aboveTarget());
        assertEquals(amount - 1, server.count(dispenser, item));
    }

    @ParameterizedTest
    @CsvSource({"FARMLAND, WHEAT", "FARMLAND, CARROTS", "FARMLAND, POTATOES", "FARMLAND, BEETROOTS",
            "SOUL_SAND, NETHER_WART"})
    void aCropAboveHoldsAnyDispenseBack(Material target, Material crop) throws Exception {
        assertTrue(dispense(Material.DISPENSER, target, crop, Material.DIRT, 3));
        server.tick();
        assertEquals(crop, aboveTarget());
        assertEquals(3, server.count(dispenser, Material.DIRT));
    }

    @ParameterizedTest
    @CsvSource({"DISPENSER, FARMLAND, AIR, DIRT", "DISPENSER, SOUL_SAND, AIR, WHEAT_SEEDS",
            "DISPENSER, DIRT, AIR, WHEAT_SEEDS", "DISPENSER, FARMLAND, DIRT, WHEAT_SEEDS",
            "DROPPER, FARMLAND, AIR, WHEAT_SEEDS"})
    void anythingElseDispensesAsUsual(Material dispensing, Material target, Material above, Material item)
            throws Exception {
        assertFalse(dispense(dispensing, target, above, item, 3));
        server.tick();
        assertEquals(above, aboveTarget());
        assertEquals(2, server.count(dispenser, item));
    }
}
