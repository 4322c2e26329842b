/*
 * Holds mutable settings in Value cells, whose volatile field lets a value set on one thread be
 * seen by readers on others.
 */
package mcjty.ariente.config;

import java.util.List;

/**
 * Power and processing settings, read through get() wherever they are used so a changed value
 * takes effect at once.
 */
public final class PowerConfiguration {
    /**
     * Defaults stay in force until set replaces them.
     */
    public static final Value<Long> SMELTER_POWER_PER_TICK = new Value<>(20L);
    public static final Value<Integer> SMELTER_SPEED = new Value<>(1);
    /** Mod namespaces whose items are preferred as automatic purifier outputs, first listed first. */
    public static final Value<List<? extends String>> PURIFIER_PREFERRED_OUTPUT_MODS = new Value<>(List.of("minecraft", "ariente"));

    private PowerConfiguration() {
    }

    /**
     * A single mutable cell: get returns whatever set stored last, with no check on the value.
     */
    public static final class Value<T> {
        private volatile T value;

        Value(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }
}
