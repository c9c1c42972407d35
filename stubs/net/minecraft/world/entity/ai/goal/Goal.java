// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean canUse();

    public boolean canContinueToUse() {
        return canUse();
    }

    public boolean isInterruptable() {
        return true;
    }

    public void start() {
    }

    public void stop() {
    }

    public void tick() {
    }

    public void setFlags(EnumSet<Flag> flagSet) {
        flags.clear();
        flags.addAll(flagSet);
    }

    public EnumSet<Flag> getFlags() {
        return flags;
    }

    /**
     * The stand-in's GoalSelector ticks every running goal every tick (the host ticks most goals every
     * other tick and halves their delays), so delays stay as given: same game time either way.
     */
    protected int adjustedTickDelay(int ticks) {
        return ticks;
    }

    public enum Flag { MOVE, LOOK, JUMP, TARGET }
}
