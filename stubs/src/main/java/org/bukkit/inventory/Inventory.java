// Stand-in for Bukkit's Inventory: slots of live stacks; an empty slot or a stack of amount 0 holds no item.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {

    private final ItemStack[] slots;

    public Inventory(int size) {
        slots = new ItemStack[size];
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int index) {
        ItemStack stack = slots[index];
        return stack == null || stack.getAmount() <= 0 ? null : stack;
    }

    /**
     * This stores the given stack itself, so later changes to it show in the slot; Bukkit copies
     * it.
     */
    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }

    public void clear(int index) {
        slots[index] = null;
    }

    public int first(Material material) {
        for (int index = 0; index < slots.length; index++) {
            ItemStack stack = getItem(index);
            if (stack != null && stack.getType() == material) {
                return index;
            }
        }
        return -1;
    }

    public boolean contains(Material material) {
        return first(material) >= 0;
    }
}
