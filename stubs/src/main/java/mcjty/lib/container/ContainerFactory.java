// Small working replacement for mcjty.lib's ContainerFactory.
package mcjty.lib.container;

public class ContainerFactory {
    private final SlotDefinition[] slots;
    public ContainerFactory(int size) { slots = new SlotDefinition[size]; }
    /**
     * The x and y screen positions are ignored here, while mcjty.lib's ContainerFactory keeps them
     * for slot layout.
     */
    public ContainerFactory slot(SlotDefinition definition, int index, int x, int y) { slots[index] = definition; return this; }
    public ContainerFactory box(SlotDefinition definition, int first, int x, int y, int columns, int rows) {
        for (int i = 0; i < columns * rows; i++) slots[first + i] = definition;
        return this;
    }
    public int getContainerSize() { return slots.length; }
}
