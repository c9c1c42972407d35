// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package com.mojang.serialization;

// Type only: nothing encodes or decodes here.
public interface Codec<A> {
    static <A> Codec<A> unit(A value) {
        // This ignores value; a real unit codec decodes to it.
        return new Codec<>() {
        };
    }
}
