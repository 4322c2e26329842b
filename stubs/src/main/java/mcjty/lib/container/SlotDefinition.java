// Small working replacement for mcjty.lib's SlotDefinition.
package mcjty.lib.container;

public class SlotDefinition {
    private boolean input;
    private boolean output;
    public static SlotDefinition generic() { return new SlotDefinition(); }
    public SlotDefinition in() { input = true; return this; }
    public SlotDefinition out() { output = true; return this; }
}
