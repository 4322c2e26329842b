// Small working replacement for mcjty.lib's SlotDefinition.
package mcjty.lib.container;

public class SlotDefinition {
    public static SlotDefinition generic() { return new SlotDefinition(); }
    public SlotDefinition in() { return this; }
    public SlotDefinition out() { return this; }
}
