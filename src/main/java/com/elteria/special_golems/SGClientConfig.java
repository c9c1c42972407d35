/*
 * Defines the client-side config spec with one boolean, help_messages, under a miscellaneous
 * section; the static block builds Client first so its define call is recorded before build()
 * freezes the spec.
 */
package com.elteria.special_golems;

import net.neoforged.neoforge.common.ModConfigSpec;

public class SGClientConfig {

    public static final Client CLIENT;
    public static final ModConfigSpec CLIENT_SPEC;
    private static final ModConfigSpec.Builder CLIENT_BUILDER = new ModConfigSpec.Builder();

    static {
        // Client must be constructed before build(), otherwise its value would not be registered
        // in CLIENT_SPEC.
        CLIENT = new Client(CLIENT_BUILDER);
        CLIENT_SPEC = CLIENT_BUILDER.build();
    }

    public static class Client {
        public final ModConfigSpec.ConfigValue<Boolean> HELP_MESSAGES;
        Client(ModConfigSpec.Builder builder) {
            builder.push("miscellaneous");

            builder.comment("Shows helpful messages when interacting with special golems.").comment(" All Default: true");
            this.HELP_MESSAGES = builder.define("help_messages", true);
            builder.pop();
        }
    }
}
