/*
 * A powered machine that takes recyclable items from one input slot and, once enough progress has
 * built up, puts the recovered items into ten output slots. Each server tick re-reads the input's
 * recipe and plans where the recovered stacks would land. It draws power and advances progress
 * only when they all fit; on completion it takes the recipe's count from the input and writes the
 * planned slots. The hologram GUI, the player double-click transfers and the per-side automation
 * handlers all work on the same item handler. Progress is saved in the block's info tag and sent
 * to clients for display.
 */
package mcjty.ariente.blocks.utility;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import mcjty.ariente.Ariente;
import mcjty.ariente.api.ICityAI;
import mcjty.ariente.api.ICityEquipment;
import mcjty.ariente.blocks.ExtremeMachineTile;
import mcjty.ariente.compat.ArienteTOPDriver;
import mcjty.ariente.gui.GuiHelp;
import mcjty.ariente.gui.PlayerInventoryPanel;
import mcjty.ariente.power.IPowerReceiver;
import mcjty.ariente.power.IPowerUser;
import mcjty.ariente.power.PowerReceiverSupport;
import mcjty.ariente.recipes.ConstructorRecipe;
import mcjty.ariente.recipes.Recycling;
import mcjty.ariente.setup.Registration;
import mcjty.hologui.api.IGuiComponent;
import mcjty.hologui.api.IGuiComponentRegistry;
import mcjty.hologui.api.IGuiTile;
import mcjty.hologui.api.StyledColor;
import mcjty.lib.blocks.BaseBlock;
import mcjty.lib.blocks.RotationType;
import mcjty.lib.builder.BlockBuilder;
import mcjty.lib.builder.TooltipBuilder;
import mcjty.lib.container.ContainerFactory;
import mcjty.lib.container.GenericItemHandler;
import mcjty.lib.container.IItemHandler;
import mcjty.lib.container.IndexedStorage;
import mcjty.lib.container.SlotDefinition;
import mcjty.lib.varia.Lazy;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.StoragePreconditions;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public class RecyclerTile extends ExtremeMachineTile
        implements IGuiTile, IPowerReceiver, IPowerUser, ICityEquipment {

    public static final int SLOT_INPUT = 0;
    public static final int SLOT_OUTPUT = 1;
    public static final int OUTPUTS = 10;   // 1..10
    /**
     * Progress needed to finish one recycle; how many ticks that takes depends on
     * operationSpeed(), e.g. 40 powered ticks at a speed of 1.
     */
    public static final int RECYCLE_TICKS = 40;
    public static final int POWER_PER_TICK = 10;

    /**
     * Eleven slots in total: the input at 0 and a 5 by 2 output box starting at 1, the same layout
     * the two GUI grids show.
     */
    public static final Lazy<ContainerFactory> CONTAINER_FACTORY = Lazy.of(() -> new ContainerFactory(1 + OUTPUTS)
            .slot(SlotDefinition.generic().in(), SLOT_INPUT, 0, 0)
            .box(SlotDefinition.generic().out(), SLOT_OUTPUT, 0, 0, 5, 2));

    private final GenericItemHandler items = new GenericItemHandler(this, CONTAINER_FACTORY.get()) {
        @Override
        public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
            // Insertion is accepted only into slot 0, and only for items that have a recycling
            // recipe.
            return slot == SLOT_INPUT && Recycling.findRecipe(stack) != null;
        }

        @Override
        protected void onUpdate(int index, ItemStack stack) {
            // Every content change schedules a client sync so the hologram grids redraw.
            RecyclerTile.this.markDirtyClient();
        }
    };
    /**
     * One cached automation view per side, created lazily by getAutomationHandler.
     */
    private final Map<Direction, IItemHandler> sidedHandlers = new EnumMap<>(Direction.class);

    /**
     * Recipe the current progress belongs to; when the input's recipe differs, the next tick
     * resets progress.
     */
    private Identifier recipeId;
    private int progress;
    /**
     * Power drawn in the last tick, 0 when idle; reported through getUsingPower.
     */
    private long usingPower;

    public RecyclerTile(BlockPos pos, BlockState state) {
        super(Registration.RECYCLER_TILE.get(), pos, state);
    }

    public static BaseBlock createBlock(BlockBehaviour.Properties properties) {
        return new BaseBlock(new BlockBuilder()
                .properties(properties.mapColor(MapColor.METAL).strength(2.0f).requiresCorrectToolForDrops().sound(SoundType.METAL))
                .info(TooltipBuilder.key("message.ariente.shiftmessage"))
                .infoShift(TooltipBuilder.header())
                .topDriver(ArienteTOPDriver.DRIVER)
                .tileEntitySupplier(RecyclerTile::new)) {
            @Override
            public RotationType getRotationType() {
                return RotationType.HORIZROTATION;
            }
        };
    }

    @Override
    public InteractionResult onBlockActivated(BlockState state, Player player, InteractionHand hand, BlockHitResult hit) {
        Ariente.guiHandler.openHoloGui(level, worldPosition, player);
        return InteractionResult.SUCCESS;
    }

    public void tickServer() {
        // Keeps last tick's usage so that starting or stopping power draw triggers a client sync
        // at the end of the tick.
        long usedBefore = usingPower;
        usingPower = 0;

        ItemStack input = items.getStackInSlot(SLOT_INPUT);
        ConstructorRecipe recipe = Recycling.findRecipe(input);
        Identifier newRecipeId = recipe == null ? null : recipe.getId();
        // Swapping the input for a different recipe, or emptying it, discards partial progress
        // instead of carrying it over.
        if (!Objects.equals(newRecipeId, recipeId)) {
            recipeId = newRecipeId;
            progress = 0;
            markDirtyClient();
        }

        // The input must hold at least the recipe's destination count, which is the amount one
        // recycle consumes.
        if (recipe != null && input.getCount() >= recipe.getDestination().getCount()) {
            ItemStack[] outputs = planOutputs(recipe, input);
            // When the recovered items would not fit the outputs, nothing happens, not even power
            // use; planning first means a finished cycle writes exactly the stacks that were shown
            // to fit.
            if (outputs != null && PowerReceiverSupport.consumePower(level, worldPosition, powerCost(POWER_PER_TICK), true)) {
                usingPower = powerCost(POWER_PER_TICK);
                progress += operationSpeed();
                // E.g. at speed 1 the 40th powered tick completes; any progress above 40 is
                // dropped by the reset to 0.
                if (progress >= RECYCLE_TICKS) {
                    progress = 0;
                    // Takes the input first, then replaces all ten output slots with the plan made
                    // this tick, which already includes the recovered items.
                    items.extractItem(SLOT_INPUT, recipe.getDestination().getCount(), false);
                    for (int i = 0; i < OUTPUTS; i++) {
                        items.setStackInSlot(SLOT_OUTPUT + i, outputs[i]);
                    }
                }
                markDirtyQuick();
                // Full client syncs happen only when progress is divisible by 5, e.g. 5, 10, 15 at
                // speed 1, plus the completing tick where progress is back at 0.
                if (progress % 5 == 0) {
                    markDirtyClient();
                }
            }
        }
        if (usedBefore != usingPower) {
            markDirtyClient();
        }
    }

    /** Simulate dropping {@code recipe}'s recovered items into the output slots: stacks are first
     *  offered to slots already holding the same item, then to empty slots, each limited to the
     *  slot's limit and the item's max stack size. Returns the resulting slots, or {@code null}
     *  if the recovered items don't all fit. */
    @Nullable
    private ItemStack[] planOutputs(ConstructorRecipe recipe, ItemStack input) {
        // Works on copies so the real output slots stay untouched unless the caller commits the
        // result.
        ItemStack[] outputs = new ItemStack[OUTPUTS];
        for (int i = 0; i < OUTPUTS; i++) {
            outputs[i] = items.getStackInSlot(SLOT_OUTPUT + i).copy();
        }
        // Recovered stacks are placed one after another into the same copies, so later stacks see
        // the slots filled by earlier ones.
        for (ItemStack recovered : Recycling.recover(recipe, input)) {
            int remaining = recovered.getCount();
            // Pass 0 tops up matching stacks and pass 1 uses empty slots; e.g. 10 recovered ingots
            // with a slot holding 60 put 4 there, then 6 into the first empty slot.
            for (int pass = 0; pass < 2 && remaining > 0; pass++) {
                for (int i = 0; i < OUTPUTS && remaining > 0; i++) {
                    ItemStack target = outputs[i];
                    if ((pass == 0 && !target.isEmpty() && ItemStack.isSameItemSameComponents(target, recovered))
                            || (pass == 1 && target.isEmpty())) {
                        // The cap is the smaller of the slot limit and the item's stack size, so
                        // an item that stacks to 16 stops at 16 even where the slot allows 64.
                        int limit = Math.min(items.getSlotLimit(SLOT_OUTPUT + i), recovered.getMaxStackSize());
                        int add = Math.min(remaining, limit - target.getCount());
                        if (add > 0) {
                            // A fresh copy of the recovered stack with the combined count; in pass
                            // 0 the target has the same item and components, so nothing about it
                            // changes but the count.
                            ItemStack merged = recovered.copy();
                            merged.setCount(target.getCount() + add);
                            outputs[i] = merged;
                            remaining -= add;
                        }
                    }
                }
            }
            // Any leftover makes the whole plan fail, and stacks already placed in the copies are
            // discarded with it.
            if (remaining > 0) {
                return null;
            }
        }
        return outputs;
    }

    @Override
    public long getUsingPower() {
        return usingPower;
    }

    @Override
    public IGuiComponent<?> createGui(String tag, IGuiComponentRegistry registry) {
        // The help tag gets the shared recycler help screen; any other tag builds the machine
        // panel.
        if ("help".equals(tag)) {
            return GuiHelp.RECYCLER.createHelpGui(registry);
        }
        return GuiHelp.RECYCLER.createPanel(registry)
                .add(registry.text(0, 0, 8, 0.6).scale(0.7f).text(Component.translatable("block.ariente.recycler").getString())
                        .color(registry.color(StyledColor.LABEL)))
                .add(registry.text(0.4, 0.7, 2, 0.5).scale(0.4f).text(Component.translatable("message.ariente.recycler.input").getString()))
                .add(new RecyclerSlots(0.4, 1.3, items, SLOT_INPUT, 1, 1).name("inputslots")
                        .doubleClickEvent((c, player, e, xmouse, ymouse, stack, cursor) -> transferToPlayer(player, cursor)))
                .add(registry.text(2, 0.7, 5, 0.5).scale(0.4f).text(Component.translatable("message.ariente.recycler.output").getString()))
                .add(new RecyclerSlots(2, 1.3, items, SLOT_OUTPUT, 5, 2).name("outputslots")
                        .doubleClickEvent((c, player, e, xmouse, ymouse, stack, cursor) -> transferToPlayer(player, cursor)))
                .add(registry.text(0.4, 3.6, 7, 0.6).scale(0.4f)
                        .text(() -> Component.translatable("message.ariente.recycler.progress", progress * 100 / RECYCLE_TICKS).getString()))
                .add(new PlayerInventoryPanel(Component.translatable("message.ariente.recycler.insert_hint").getString())
                        .name("playerslots")
                        .filter((stack, cursor) -> Recycling.findRecipe(stack) != null)
                        .doubleClickEvent((c, player, e, xmouse, ymouse, stack, cursor) -> transferToMachine(player, cursor)));
    }

    // Moves the stack from the given player inventory slot into the input slot.
    public void transferToMachine(Player player, int slot) {
        // Indices 0 to 35 cover the main inventory and hotbar; insertItem returns what the input
        // could not take, and that goes back into the player's slot.
        if (canInteract(player) && slot >= 0 && slot < 36) {
            ItemStack held = player.getInventory().getItem(slot);
            player.getInventory().setItem(slot, items.insertItem(SLOT_INPUT, held, false));
            player.getInventory().setChanged();
            player.containerMenu.broadcastChanges();
        }
    }

    /**
     * Copies the slot's stack and offers it to the player; Inventory.add shrinks the copy by what
     * it stored, so the leftover written back is what stays in the machine. Slot 0, the input, is
     * allowed as well as outputs 1 to 10.
     */
    public void transferToPlayer(Player player, int slot) {
        if (canInteract(player) && slot >= 0 && slot < SLOT_OUTPUT + OUTPUTS) {
            ItemStack remaining = items.getStackInSlot(slot).copy();
            if (!remaining.isEmpty()) {
                player.getInventory().add(remaining);
                items.setStackInSlot(slot, remaining);
                player.getInventory().setChanged();
                player.containerMenu.broadcastChanges();
            }
        }
    }

    /**
     * Requires the server side, the same level, the block still present and the player within 8
     * blocks of its centre (64 is 8 squared); both transfer methods check this first.
     */
    private boolean canInteract(Player player) {
        return level != null && !level.isClientSide()
                && player.level() == level
                && !isRemoved()
                && player.distanceToSqr(worldPosition.getX() + 0.5, worldPosition.getY() + 0.5, worldPosition.getZ() + 0.5) <= 64.0;
    }

    @Override
    protected void saveInfo(CompoundTag tagCompound, HolderLookup.Provider provider) {
        super.saveInfo(tagCompound, provider);
        // Progress and recipe go into the info compound; the recipe id is left out when there is
        // none.
        CompoundTag nbt = getOrCreateInfo(tagCompound);
        nbt.putInt("recycleProgress", progress);
        if (recipeId != null) {
            nbt.putString("recycleRecipe", recipeId.toString());
        }
    }

    @Override
    protected void loadInfo(CompoundTag tagCompound, HolderLookup.Provider provider) {
        super.loadInfo(tagCompound, provider);
        CompoundTag infoTag = tagCompound.getCompoundOrEmpty("Info");
        // Clamped to 0..39, so a loaded value is never negative or already complete. A stale
        // recipe id does no harm, since the first tick compares it with the input's recipe and
        // resets progress on a mismatch.
        progress = Math.max(0, Math.min(RECYCLE_TICKS - 1, infoTag.getIntOr("recycleProgress", 0)));
        recipeId = Identifier.tryParse(infoTag.getStringOr("recycleRecipe", ""));
    }

    @Override
    public void saveClientDataToNBT(CompoundTag tagCompound, HolderLookup.Provider provider) {
        // The client copy carries the items and progress for the GUI grids and the percentage;
        // recipe and power use are not sent.
        tagCompound.put("Items", items.serializeNBT(provider));
        tagCompound.putInt("recycleProgress", progress);
    }

    @Override
    public void loadClientDataFromNBT(CompoundTag tagCompound, HolderLookup.Provider provider) {
        items.deserializeNBT(provider, tagCompound.getCompoundOrEmpty("Items"));
        progress = tagCompound.getIntOr("recycleProgress", 0);
    }

    public void syncToClient() {
        markDirtyClient();
    }

    @Override
    public IItemHandler getAutomationHandler(@Nullable Direction side) {
        // A null side gets the unrestricted handler; each direction gets one SidedHandler, created
        // on first request and reused afterwards.
        return side == null ? items : sidedHandlers.computeIfAbsent(side, SidedHandler::new);
    }

    /** City AI hooks: no state to persist. */
    @Override
    public Map<String, Object> save() {
        return null;
    }

    @Override
    public void load(Map<String, Object> data) {
    }

    @Override
    public void setup(ICityAI cityAI, Level world, boolean firstTime) {
    }

    /** Automation view of the recycler: output from below and from the back, input from the other sides. */
    private class SidedHandler implements IItemHandler, IndexedStorage<ItemVariant> {
        private final Direction side;

        private SidedHandler(Direction side) {
            this.side = side;
        }

        private boolean isOutput() {
            // Evaluated on every call from the current block state, so turning the block changes
            // which side is the output.
            return side == Direction.DOWN
                    || side == Registration.RECYCLER.get().getFrontDirection(getBlockState()).getOpposite();
        }

        private int mapped(int slot) {
            // Slots are checked against this side's view size: 10 on output sides, 1 otherwise.
            if (slot < 0 || slot >= size()) {
                throw new IndexOutOfBoundsException(slot);
            }
            // Output view slot n is machine slot n+1; every slot of an input view maps to the
            // input.
            return isOutput() ? SLOT_OUTPUT + slot : SLOT_INPUT;
        }

        public int size() {
            return getSlots();
        }

        @Override
        public ItemVariant getResource(int slot) {
            return items.getResource(mapped(slot));
        }

        public long getAmountAsLong(int slot) {
            return items.getAmountAsLong(mapped(slot));
        }

        @Override
        public long getCapacityAsLong(int slot, ItemVariant resource) {
            return items.getCapacityAsLong(mapped(slot), resource);
        }

        @Override
        public boolean isValid(int slot, ItemVariant resource) {
            // Output sides refuse insertion outright, whatever the underlying handler would
            // accept.
            return !isOutput() && items.isValid(mapped(slot), resource);
        }

        @Override
        public long insert(int slot, ItemVariant resource, long maxAmount, TransactionContext transaction) {
            // Blank resources and negative amounts are rejected before anything is delegated.
            StoragePreconditions.notBlankNotNegative(resource, maxAmount);
            return isValid(slot, resource) ? items.insert(mapped(slot), resource, maxAmount, transaction) : 0;
        }

        @Override
        public long extract(int slot, ItemVariant resource, long maxAmount, TransactionContext transaction) {
            StoragePreconditions.notBlankNotNegative(resource, maxAmount);
            // Extraction works only on output sides; input sides return 0, so unprocessed items
            // can't be pulled back out through this view.
            return isOutput() ? items.extract(mapped(slot), resource, maxAmount, transaction) : 0;
        }

        @Override
        public int getSlots() {
            return isOutput() ? OUTPUTS : 1;
        }

        @Override
        @Nonnull
        public ItemStack getStackInSlot(int slot) {
            // Out-of-range slots read as empty instead of throwing, unlike the transfer methods
            // that go through mapped.
            return slot >= 0 && slot < getSlots() ? items.getStackInSlot(isOutput() ? SLOT_OUTPUT + slot : SLOT_INPUT) : ItemStack.EMPTY;
        }

        @Override
        @Nonnull
        public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
            // Accepted stacks always go to the input slot; a rejected stack is returned unchanged,
            // meaning nothing was inserted.
            return isItemValid(slot, stack) ? items.insertItem(SLOT_INPUT, stack, simulate) : stack;
        }

        @Override
        @Nonnull
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            return isOutput() && slot >= 0 && slot < OUTPUTS ? items.extractItem(SLOT_OUTPUT + slot, amount, simulate) : ItemStack.EMPTY;
        }

        public int getSlotLimit(int slot) {
            // A fixed 64 for any in-range slot, independent of the machine handler's own limit.
            return slot >= 0 && slot < getSlots() ? 64 : 0;
        }

        public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
            // Only slot 0 of an input side accepts, and only recyclable items.
            return !isOutput() && slot == SLOT_INPUT && items.isItemValid(SLOT_INPUT, stack);
        }
    }
}
