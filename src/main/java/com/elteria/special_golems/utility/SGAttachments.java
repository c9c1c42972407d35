/*
 * Registers two integer data attachments under "special_golems", each reading as 0 on any holder
 * that has not set it, and hooks the register onto the mod event bus.
 */
package com.elteria.special_golems.utility;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class SGAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "special_golems");

    /**
     * Built without a serializer, so these counters are not saved with their holder and read as 0
     * again after a reload.
     */
    public static final Supplier<AttachmentType<Integer>> WATCHING_PRIORITY_COUNT = ATTACHMENT_TYPES.register("watching_priority_count", () -> AttachmentType.builder(() -> 0).build());
    public static final Supplier<AttachmentType<Integer>> SYNCHRONIZATION_COUNT = ATTACHMENT_TYPES.register("synchronization_count", () -> AttachmentType.builder(() -> 0).build());

    public static void register(IEventBus eventBus) {
        ATTACHMENT_TYPES.register(eventBus);
    }
}
