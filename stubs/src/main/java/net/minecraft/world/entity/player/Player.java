// Stand-in for Minecraft's Player (inventory-backed equipment, recorded messages).
package net.minecraft.world.entity.player;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private GameType gameMode = GameType.SURVIVAL;
    public final InventoryMenu inventoryMenu = new InventoryMenu();
    public AbstractContainerMenu containerMenu = inventoryMenu;
    public final List<Component> messages = new ArrayList<>();
    @SuppressWarnings("unchecked")
    public Player(Level level, String name) { super((EntityType<? extends LivingEntity>) (EntityType<?>) EntityType.PLAYER, level); }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public void setGameMode(GameType mode) { gameMode = mode; abilities.instabuild = mode == GameType.CREATIVE; }
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
    private int slot(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedSlot() : slot == EquipmentSlot.OFFHAND ? Inventory.SLOT_OFFHAND : 36 + slot.getIndex(); }
    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return inventory.getItem(slot(slot)); }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) { inventory.setItem(slot(slot), stack); }
    /**
     * Fixed here; Minecraft reads the block interaction range attribute.
     */
    public double blockInteractionRange() { return 4.5; }
    public boolean canInteractWithBlock(BlockPos pos, double extra) { double r = blockInteractionRange() + extra; return new AABB(pos).distanceToSqr(getEyePosition()) < r * r; }
    public void sendSystemMessage(Component message) { messages.add(message); }
    /**
     * actionBar is ignored, so both message kinds land in messages.
     */
    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }
    public boolean addItem(ItemStack stack) { return inventory.add(stack); }
    public ItemEntity drop(ItemStack stack, boolean randomly) { return drop(stack, randomly, Prediction.SERVER_ONLY); }
    /**
     * Ignores randomly and prediction and gives the item no throw motion or thrower, unlike
     * Minecraft's drop.
     */
    public ItemEntity drop(ItemStack stack, boolean randomly, Prediction prediction) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack);
        if (!level().isClientSide()) level().addFreshEntity(item);
        return item;
    }
}
