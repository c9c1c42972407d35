// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0, "mainhand"),
    OFFHAND(Type.HAND, 0, "offhand"),
    FEET(Type.HUMANOID_ARMOR, 1, "feet"),
    LEGS(Type.HUMANOID_ARMOR, 1, "legs"),
    CHEST(Type.HUMANOID_ARMOR, 1, "chest"),
    HEAD(Type.HUMANOID_ARMOR, 1, "head"),
    BODY(Type.ANIMAL_ARMOR, 1, "body");

    private final Type type;
    private final int countLimit;
    private final String name;

    EquipmentSlot(Type type, int countLimit, String name) {
        this.type = type;
        this.countLimit = countLimit;
        this.name = name;
    }

    public String getName() { return name; }

    public boolean isArmor() {
        return type == Type.HUMANOID_ARMOR || type == Type.ANIMAL_ARMOR;
    }

    /** Armor slots hold one item: splits that many off the stack (like ItemStack.split). Hands take the whole stack. */
    public ItemStack limit(ItemStack stack) {
        if (countLimit <= 0) return stack;
        int n = Math.min(countLimit, stack.getCount());
        ItemStack part = stack.copy();
        part.setCount(n);
        stack.shrink(n);
        return part;
    }

    public enum Type { HAND, HUMANOID_ARMOR, ANIMAL_ARMOR }
}
