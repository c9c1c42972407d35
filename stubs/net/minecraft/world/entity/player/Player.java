// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
// A player is a LivingEntity of EntityType.PLAYER named by a plain string; its UUID is derived from the
// name (offline-mode style). Creative/spectator flags are settable; creative and spectator players are
// invulnerable. displayClientMessage records into messages. Equipment in an EnumMap (no inventory).
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public final List<Component> messages = new ArrayList<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final String name;
    protected boolean creative;
    protected boolean spectator;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public String getPlayerName() {
        return name;
    }

    @Override
    public String getScoreboardName() {
        return name;
    }

    public abstract boolean isCreative();

    public abstract boolean isSpectator();

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    /** Records the message (overlay = action bar in the host). */
    public void displayClientMessage(Component message, boolean overlay) {
        messages.add(message);
    }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        // Covers every source, unlike Minecraft, where void and kill damage still hurt creative
        // players.
        return isCreative() || isSpectator() || super.isInvulnerableTo(source);
    }

    /** The player's name (a custom name, if set, wins). */
    @Override
    public Component getName() {
        // Minecraft's player ignores a custom name here.
        return hasCustomName() ? getCustomName() : Component.literal(name);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + name + "']";
    }
}
