/*
 * Defines the server-side config: a static initializer builds one Server holder against a shared
 * builder and then freezes the builder into SERVER_SPEC, which the mod registers as its server
 * config. Server's constructor lays out four sections in order: per-golem summoning toggles, base
 * armor points, base armor toughness, and a miscellaneous pumpkin option. Every key must be
 * defined before build() is called, and each push is closed by a pop so that the next section is
 * not nested inside the last one. Other code reads a setting through its ConfigValue field at the
 * time it needs it.
 */
package com.elteria.special_golems;

import net.neoforged.neoforge.common.ModConfigSpec;

public class SGServerConfig {
    public static final Server SERVER;
    public static final ModConfigSpec SERVER_SPEC;
    /**
     * This initializer runs before the static block below because static initializers run in
     * source order, so the builder already exists when Server is constructed.
     */
    private static final ModConfigSpec.Builder SERVER_BUILDER = new ModConfigSpec.Builder();

    static {
        SERVER = new Server(SERVER_BUILDER);
        // build() comes after the Server constructor so that every define call is part of the
        // finished spec; keys defined after this point would not be in SERVER_SPEC.
        SERVER_SPEC = SERVER_BUILDER.build();
    }

    public static class Server {
        /**
         * Declared first but defined last, under the miscellaneous section, so its key is
         * miscellaneous.allow_carved_pumpkins.
         */
        public final ModConfigSpec.ConfigValue<Boolean> ALLOW_CARVED_PUMPKIN;
        public final ModConfigSpec.ConfigValue<Boolean> TERRACOTTA_SUMMONING;
        public final ModConfigSpec.ConfigValue<Boolean> CLAY_SUMMONING;
        public final ModConfigSpec.ConfigValue<Boolean> SNOW_SUMMONING;
        public final ModConfigSpec.ConfigValue<Boolean> IRON_SUMMONING;
        public final ModConfigSpec.ConfigValue<Boolean> GOLD_SUMMONING;
        public final ModConfigSpec.ConfigValue<Boolean> DIAMOND_SUMMONING;
        public final ModConfigSpec.ConfigValue<Boolean> EMERALD_SUMMONING;
        public final ModConfigSpec.ConfigValue<Integer> TERRACOTTA_ARMOR;
        public final ModConfigSpec.ConfigValue<Integer> CLAY_ARMOR;
        public final ModConfigSpec.ConfigValue<Integer> SNOW_ARMOR;
        public final ModConfigSpec.ConfigValue<Integer> IRON_ARMOR;
        public final ModConfigSpec.ConfigValue<Integer> GOLD_ARMOR;
        public final ModConfigSpec.ConfigValue<Integer> DIAMOND_ARMOR;
        public final ModConfigSpec.ConfigValue<Integer> EMERALD_ARMOR;
        public final ModConfigSpec.ConfigValue<Integer> TERRACOTTA_TOUGHNESS;
        public final ModConfigSpec.ConfigValue<Integer> CLAY_TOUGHNESS;
        public final ModConfigSpec.ConfigValue<Integer> SNOW_TOUGHNESS;
        public final ModConfigSpec.ConfigValue<Integer> IRON_TOUGHNESS;
        public final ModConfigSpec.ConfigValue<Integer> GOLD_TOUGHNESS;
        public final ModConfigSpec.ConfigValue<Integer> DIAMOND_TOUGHNESS;
        public final ModConfigSpec.ConfigValue<Integer> EMERALD_TOUGHNESS;

        Server(ModConfigSpec.Builder builder) {
            // A comment set just before push documents the section that follows, not a single key.
            builder.comment("Lets you summon special golems using Laslem's Pumpkin.").comment(" All Default: true");
            builder.push("golem_summoning");
            // Keys are nested by push, so this one is stored as
            // golem_summoning.terracotta_golem_summoning.
            TERRACOTTA_SUMMONING = builder.define("terracotta_golem_summoning",true);
            CLAY_SUMMONING = builder.define("clay_golem_summoning",true);
            SNOW_SUMMONING = builder.define("snow_golem_summoning",true);
            IRON_SUMMONING = builder.define("iron_golem_summoning",true);
            GOLD_SUMMONING = builder.define("gold_golem_summoning",true);
            DIAMOND_SUMMONING = builder.define("diamond_golem_summoning",true);
            EMERALD_SUMMONING = builder.define("emerald_golem_summoning",true);
            builder.pop();
            builder.comment("Edits the base amount of armor points a special golem will have when spawned.");
            builder.push("armor_points");
            // Accepts 0 to 100 inclusive; terracotta is the only golem with a nonzero armor
            // default (2).
            TERRACOTTA_ARMOR = builder.defineInRange("terracotta_golem_armor", 2,0,100);
            CLAY_ARMOR = builder.defineInRange("clay_golem_armor", 0,0,100);
            SNOW_ARMOR = builder.defineInRange("snow_golem_armor", 0,0,100);
            IRON_ARMOR = builder.defineInRange("iron_golem_armor", 0,0,100);
            GOLD_ARMOR = builder.defineInRange("gold_golem_armor", 0,0,100);
            DIAMOND_ARMOR = builder.defineInRange("diamond_golem_armor", 0,0,100);
            EMERALD_ARMOR = builder.defineInRange("emerald_golem_armor", 0,0,100);
            builder.pop();
            builder.comment("Edits the base amount of armor toughness a special golem will have when spawned.");
            builder.push("armor_toughness");
            TERRACOTTA_TOUGHNESS = builder.defineInRange("terracotta_golem_toughness", 2,0,100);
            // Clay has the highest toughness default (4), terracotta has 2, and every other golem
            // defaults to 0, all limited to 0 to 100.
            CLAY_TOUGHNESS = builder.defineInRange("clay_golem_toughness", 4,0,100);
            SNOW_TOUGHNESS = builder.defineInRange("snow_golem_toughness", 0,0,100);
            IRON_TOUGHNESS = builder.defineInRange("iron_golem_toughness", 0,0,100);
            GOLD_TOUGHNESS = builder.defineInRange("gold_golem_toughness", 0,0,100);
            DIAMOND_TOUGHNESS = builder.defineInRange("diamond_golem_toughness", 0,0,100);
            EMERALD_TOUGHNESS = builder.defineInRange("emerald_golem_toughness", 0,0,100);
            builder.pop();
            builder.push("miscellaneous");
            // Unlike the sections above, the comment is chained onto the define call, so it
            // documents this key rather than the section.
            ALLOW_CARVED_PUMPKIN = builder.comment("Lets you summon special golems using Carved Pumpkins, but every player becomes the owner.").comment(" Default: false").define("allow_carved_pumpkins",false);
            builder.pop();
        }
    }
}
